/*
 * Builds the e-learning home screen as one RecyclerView that mixes six section kinds: a title,
 * recommended, joined and all-course strips, a banner carousel and a single banner image. Each
 * item's getType picks the layout in onCreateViewHolder, and onBindViewHolder picks a setup method
 * from the holder's class, casting the item to the matching model. The course strips get nested
 * adapters whose tile taps come back to onPositiveViewClick, which opens the course detail screen.
 * Banner binding shares the list and circlePageIndicator fields: setupBanner creates the indicator
 * first, then initData refills list and hands both to banner().
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrivan.rmutrlearnnext.ElibraryType;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.activity.CourseActivity;
import com.telrivan.rmutrlearnnext.activity.CourseDetailActivity;
import com.telrivan.rmutrlearnnext.banner.MaterialBanner;
import com.telrivan.rmutrlearnnext.banner.holder.ImageHolderView;
import com.telrivan.rmutrlearnnext.banner.holder.ViewHolderCreator;
import com.telrivan.rmutrlearnnext.banner.view.indicator.CirclePageIndicator;
import com.telrivan.rmutrlearnnext.holder.BannerImageHolder;
import com.telrivan.rmutrlearnnext.holder.BannerViewHolder;
import com.telrivan.rmutrlearnnext.holder.CourseAllViewHolder;
import com.telrivan.rmutrlearnnext.holder.CourseJoinedViewHolder;
import com.telrivan.rmutrlearnnext.holder.CourseRecommendViewHolder;
import com.telrivan.rmutrlearnnext.holder.TitleViewHolder;
import com.telrivan.rmutrlearnnext.json.Banner;
import com.telrivan.rmutrlearnnext.json.BannerData;
import com.telrivan.rmutrlearnnext.model.BannerImage;
import com.telrivan.rmutrlearnnext.model.BannerItem;
import com.telrivan.rmutrlearnnext.model.BaseElibraryItem;
import com.telrivan.rmutrlearnnext.model.CourseAllItem;
import com.telrivan.rmutrlearnnext.model.CourseJoinedItem;
import com.telrivan.rmutrlearnnext.model.CourseRecommendItem;
import com.telrivan.rmutrlearnnext.model.TitleItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ElearningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageRecommendAdapter.OnItemClickListener, ImageJoinedAdapter.OnItemClickListener {

    /**
     * onCreateViewHolder reloads Token and Jwt from preferences each time a holder is created.
     * onPositiveViewClick overwrites typeDetail and id_course with the last tapped course.
     */
    String Token, Jwt, typeDetail, id_course;
    private FragmentActivity mActivity;
    /**
     * Starts empty, so getItemCount is 0 until setItemList is called; the list passed in
     * replaces this one by reference.
     */
    private List<BaseElibraryItem> itemList = new ArrayList<>();
    /**
     * Banner page data, refilled by initData and handed to the banner in banner(). The same list
     * object is cleared and reused on every banner bind.
     */
    private List<BannerData> list = new ArrayList<>();
    /**
     * Replaced with a new indicator on each banner bind by initIndicator.
     */
    private CirclePageIndicator circlePageIndicator;
    private OnItemClickListener onItemClickListener;
    /**
     * Loaded in onCreateViewHolder. RecyclerView always creates a holder before binding it, so the
     * field is set before setupAll or setupJoined reads it.
     */
    Typeface font_bold;

    public ElearningAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Copies five fields of each banner result into a new BannerData. Clearing first keeps a
     * rebind from adding the pages again: three results give exactly three pages on every bind.
     * The method ends by attaching them through banner().
     */
    private void initData(Banner banner, MaterialBanner materialBanner) {
        list.clear();
        for (int i = 0; i < banner.getResult().size(); i++) {
            BannerData bannerData = new BannerData();
            bannerData.setAid(banner.getResult().get(i).getAid());
            bannerData.setCid(banner.getResult().get(i).getCid());
            bannerData.setTitle(banner.getResult().get(i).getTitle());
            bannerData.setCover_image_actual(banner.getResult().get(i).getCover_image_actual());
            bannerData.setCover_image_thumb(banner.getResult().get(i).getCover_image_thumb());
            list.add(bannerData);
        }
        banner(materialBanner);
    }

    private void initIndicator() {
        circlePageIndicator = new CirclePageIndicator(mActivity);
        circlePageIndicator.setStrokeColor(Color.WHITE);
        circlePageIndicator.setFillColor(Color.WHITE);
        // Converts a 3 dp radius to pixels for the screen density. The spacing of 20 is passed as
        // it is.
        circlePageIndicator.setRadius(MaterialBanner.dip2Pix(mActivity, 3));
        circlePageIndicator.setBetween(20);
    }

    /**
     * Binds the "all courses" section. With no course list it shows the empty message, hides the
     * list and blanks the "see all" link; the click listener is only attached when there is data.
     */
    private void setupAll(CourseAllViewHolder holder, CourseAllItem item) {
        holder.txtTitle.setTypeface(font_bold);
        //แสดงข้อความขีดเส้นใต้
        SpannableString spannableString = new SpannableString(mActivity.getString(R.string.txt_see_all));
        // The underline runs from index 0 to the full length, so it covers the whole "see all"
        // text.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE | Spanned.SPAN_PARAGRAPH);
        holder.txtAll.setText(spannableString);

        if (item.getResultBeen() == null) {
            //ไม่พบข้อมูลหลักสูตร
            holder.tv_course_empty.setVisibility(View.VISIBLE);
            holder.recycler.setVisibility(View.GONE);
            // A recycled holder may still carry the link and listener from a bind that had data,
            // so both are cleared here.
            holder.txtAll.setText("");
            holder.txtAll.setOnClickListener(null);
        } else {
            holder.tv_course_empty.setVisibility(View.GONE);
            holder.recycler.setVisibility(View.VISIBLE);
            // A new nested adapter is made on each bind. Its tile taps reach this class through
            // onPositiveViewClick.
            ImageRecommendAdapter imageRecommendAdapter = new ImageRecommendAdapter(mActivity, item.getResultBeen());
            holder.recycler.setAdapter(imageRecommendAdapter);
            imageRecommendAdapter.setOnItemClickListener(this);

            holder.txtAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_course = new Intent(mActivity, CourseActivity.class);
                    // The three "see all" links send the same Aid and Position. Only the Title
                    // extra differs: all, joined or recommend.
                    intent_course.putExtra("Title", "all");
                    intent_course.putExtra("Aid", "1");
                    intent_course.putExtra("Position", 0);
                    mActivity.startActivity(intent_course);
                }
            });
        }
    }

    private void setupBanner(BannerViewHolder holder, BannerItem item) {
        // Must come before initData, because initData ends in banner(), which passes
        // circlePageIndicator to the banner.
        initIndicator();
        initData(item.getBanner(), holder.materialBanner);
    }

    private void setupBannerImage(BannerImageHolder holder, BannerImage item) {
        // The colorbanner colour is shown while the image loads and again if loading fails.
        Glide.with(mActivity).load(item.getImage())
                .error(R.color.colorbanner).placeholder(R.color.colorbanner)
                .into(holder.bannerImage);
    }

    /**
     * The "see all" text is only set and made clickable when there is course data. In the empty
     * case the list and the "see all" link of an earlier bind are cleared.
     */
    private void setupJoined(CourseJoinedViewHolder holder, CourseJoinedItem item) {
        holder.txtTitle.setTypeface(font_bold);
        if (item.getResultBeen() == null) {
            //ไม่พบข้อมูลหลักสูตร
            holder.tv_course_empty.setVisibility(View.VISIBLE);
            // Removing the adapter drops any course tiles left from an earlier bind of this
            // holder.
            holder.recyclerView.setAdapter(null);
            holder.txtAll.setText("");
            holder.txtAll.setOnClickListener(null);
        } else {
            holder.tv_course_empty.setVisibility(View.GONE);
            ImageJoinedAdapter imageJoinedAdapter = new ImageJoinedAdapter(mActivity, item.getResultBeen());
            holder.recyclerView.setAdapter(imageJoinedAdapter);
            imageJoinedAdapter.setOnItemClickListener(this);
            //แสดงข้อความขีดเส้นใต้
            SpannableString spannableString = new SpannableString(mActivity.getString(R.string.txt_see_all));
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE | Spanned.SPAN_PARAGRAPH);
            holder.txtAll.setText(spannableString);
            holder.txtAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_course = new Intent(mActivity, CourseActivity.class);
                    intent_course.putExtra("Title", "joined");
                    intent_course.putExtra("Aid", "1");
                    intent_course.putExtra("Position", 0);
                    mActivity.startActivity(intent_course);
                }
            });
        }
    }

    /**
     * Binds the recommended strip without an empty branch, so the "see all" link and its listener
     * are set on every bind.
     */
    private void setupRecommend(CourseRecommendViewHolder holder, CourseRecommendItem item) {
        ImageRecommendAdapter imageRecommendAdapter = new ImageRecommendAdapter(mActivity, item.getResultBeen());
        holder.recyclerView.setAdapter(imageRecommendAdapter);
        imageRecommendAdapter.setOnItemClickListener(this);
        // Loads the bold font from assets on each bind into a local variable, which hides the
        // field of the same name.
        Typeface font_bold = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getResources().getString(R.string.app_font_csprajad_bold));
        holder.txtTitle.setTypeface(font_bold);
        //แสดงข้อความขีดเส้นใต้
        SpannableString spannableString = new SpannableString(mActivity.getString(R.string.txt_see_all));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE | Spanned.SPAN_PARAGRAPH);
        holder.txtAll.setText(spannableString);

        holder.txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_course = new Intent(mActivity, CourseActivity.class);
                intent_course.putExtra("Title", "recommend");
                intent_course.putExtra("Aid", "1");
                intent_course.putExtra("Position", 0);
                mActivity.startActivity(intent_course);
            }
        });
    }

    private void setupTitle(TitleViewHolder holder, TitleItem item) {
        holder.txtTitle.setText(item.getTxtTitle());
    }

    /**
     * Scales only the alpha channel and keeps red, green and blue. For example, colour 0x80FF0000
     * has alpha 128; with factor 0.5, round(64.0) = 64, which gives 0x40FF0000.
     */
    public int adjustAlpha(@ColorInt int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public void banner(MaterialBanner materialBanner) {
        // The creator makes one ImageHolderView(1) per page, with list as the page data.
        // setIndicator is chained on whatever setPages returns.
        materialBanner.setPages(new ViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView(1);
            }
        }, list).setIndicator(circlePageIndicator);
        materialBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        materialBanner.setOnItemClickListener(new MaterialBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the model itself, so it must be one of the ElibraryType constants
        // handled in onCreateViewHolder.
        final BaseElibraryItem item = itemList.get(position);
        return item.getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each cast assumes the item at this position is the model that belongs to the holder
        // kind, which holds while getType matches the holder built for it. A holder of any other
        // class is left unbound.
        final BaseElibraryItem item = itemList.get(position);
        if (holder instanceof TitleViewHolder) {
            setupTitle((TitleViewHolder) holder, (TitleItem) item);
        } else if (holder instanceof CourseRecommendViewHolder) {
            setupRecommend((CourseRecommendViewHolder) holder, (CourseRecommendItem) item);
        } else if (holder instanceof CourseJoinedViewHolder) {
            setupJoined((CourseJoinedViewHolder) holder, (CourseJoinedItem) item);
        } else if (holder instanceof CourseAllViewHolder) {
            setupAll((CourseAllViewHolder) holder, (CourseAllItem) item);
        } else if (holder instanceof BannerViewHolder) {
            setupBanner((BannerViewHolder) holder, (BannerItem) item);
        } else if (holder instanceof BannerImageHolder) {
            setupBannerImage((BannerImageHolder) holder, (BannerImage) item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Token and Jwt read as an empty string when the keys are missing from "my_user_prefs".
        MySharedPreferences share = MySharedPreferences.getInstance(mActivity, "my_user_prefs");
        Token = share.getString("token", "");
        Jwt = share.getString("jwt", "");
        font_bold = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getResources().getString(R.string.app_font_csprajad_bold));
        View view;
        if (viewType == ElibraryType.TYPE_TITLE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_title_learning, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == ElibraryType.TYPE_COURSE_RECOMMEND) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_course_recommend, parent, false);
            return new CourseRecommendViewHolder(view);
        } else if (viewType == ElibraryType.TYPE_COURSE_JOINED) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_course_joined, parent, false);
            return new CourseJoinedViewHolder(view);
        } else if (viewType == ElibraryType.TYPE_COURSE_ALL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_course_all, parent, false);
            return new CourseAllViewHolder(view);
        } else if (viewType == ElibraryType.TYPE_BANNER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_banner, parent, false);
            return new BannerViewHolder(view);
        } else if (viewType == ElibraryType.TYPE_BANNER_IMAGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_banner_image, parent, false);
            return new BannerImageHolder(view);
        }
        // Reached only by a viewType that matches none of the six constants, so every item's
        // getType must return one of them.
        throw new NullPointerException("View Type " + viewType + " doesn't match with any existing order detail type");
    }

    @Override
    public void onPositiveViewClick(String baseType, String id) {
        typeDetail = baseType;
        id_course = id;
        Intent intent_course = new Intent(mActivity, CourseDetailActivity.class);
        intent_course.putExtra("type", typeDetail);
        intent_course.putExtra("id_course", id);
        intent_course.putExtra("authority", "course");
        mActivity.startActivity(intent_course);
    }

    public interface OnItemClickListener {
        void onCourseClick(String baseType, String id);
    }

    /**
     * Keeps the listener in onItemClickListener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItemList(List<BaseElibraryItem> itemList) {
        // Keeps the caller's list by reference. The adapter calls no notify method itself, so
        // after a change the caller must notify it.
        this.itemList = itemList;
    }
}
