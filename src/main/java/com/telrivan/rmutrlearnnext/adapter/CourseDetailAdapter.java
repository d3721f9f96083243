/*
 * Builds the scrolling course screen from a flat list of typed items: a header with cover image,
 * title, expandable description and progress bar, a chapter count row, one expandable row per
 * chapter, and a bottom button row. getItemViewType returns each item's own type,
 * onCreateViewHolder inflates the matching layout and loads the fonts, and onBindViewHolder passes
 * each holder to the setup method for its class. Each chapter row hosts a nested ChapterAdapter
 * built from that chapter's own items. Binding order matters, because checkPre_chapter carries a
 * value from one chapter bind into the chapters bound after it.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.ElibraryType;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.holder.BottomButtonHolder;
import com.telrivan.rmutrlearnnext.holder.ChapterViewHolder;
import com.telrivan.rmutrlearnnext.holder.CourseDetailTitleViewHolder;
import com.telrivan.rmutrlearnnext.model.BaseElibraryItem;
import com.telrivan.rmutrlearnnext.model.BottomButtonItem;
import com.telrivan.rmutrlearnnext.model.ChapterItem;
import com.telrivan.rmutrlearnnext.model.ChapterNumberItem;
import com.telrivan.rmutrlearnnext.model.CourseDetailItem;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class CourseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Loaded in onCreateViewHolder and read by the setup methods; RecyclerView creates a holder
     * before it binds one, so both are set before their first use.
     */
    Typeface fontBold, fontNormal ;
    public Gson gson;
    public Observable<Response<Object>> responseObservable;
    public Subscription subscription;
    CourseDetailItem courseDetail ;
    public String mCheck ;
    boolean checkPosition = false ;
    /**
     * Holds the user status of the last "pre" chapter bound and is passed into every
     * ChapterAdapter built after that; chapters bound before any "pre" chapter receive the
     * starting value 0.
     */
    int checkPre_chapter = 0 ;
    int num_chapter ;
    String Jwt, status_chapter ;

    /**
     * Holder for the chapter count row; its single TextView is filled by setupChapterNumber.
     */
    public class ChapterNumberViewHolder extends RecyclerView.ViewHolder {
        protected TextView itemTitle;
        public ChapterNumberViewHolder(View view) {
            super(view);
            itemTitle = (TextView) view.findViewById(R.id.txtTitle);
        }
    }
    private FragmentActivity mActivity;
    /**
     * Starts empty, so getItemCount returns 0 and nothing is drawn until setItemList supplies
     * items.
     */
    private List<BaseElibraryItem> itemList = new ArrayList<>();

    public CourseDetailAdapter(FragmentActivity mActivity, String check) {
        this.mActivity = mActivity;
        this.mCheck = check ;
    }

    /**
     * Fills the header row and keeps the course and its chapter count in fields; the header
     * expands or collapses on each tap of its title area.
     */
    private void setupTitle(final CourseDetailTitleViewHolder courseDetailTitleViewHolder, CourseDetailItem courseDetail) {
        this.courseDetail = courseDetail;
        // The chapter count is the size of the chapter data_result list.
        this.num_chapter = courseDetail.getChapter().getData_result().size() ;
        Glide.with(mActivity)
                .load(courseDetail.getCover_image())
                .asBitmap()
                .error(R.color.colorbanner)
                .placeholder(R.color.colorbanner)
                .into(courseDetailTitleViewHolder.banner_image);
        courseDetailTitleViewHolder.txtTitle.setTypeface(fontBold);
        courseDetailTitleViewHolder.txtTitle.setText(courseDetail.getTitle());
        courseDetailTitleViewHolder.txtAuthor.setText(courseDetail.getPublish());
        courseDetailTitleViewHolder.txtAuthor.setTypeface(fontNormal);
        // The description is trimmed and every "<p>" tag is removed before the rest is rendered as
        // HTML; the movement method on the next line makes its links tappable.
        courseDetailTitleViewHolder.txtDetail.setText( Html.fromHtml(courseDetail.getDescription().trim().replaceAll("<p>", "")) );
        courseDetailTitleViewHolder.txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
        if(courseDetailTitleViewHolder.txtDetail.getLineCount() >= 0 ){
            courseDetailTitleViewHolder.imgShow.setVisibility(View.VISIBLE);
        }
        courseDetailTitleViewHolder.layout_detail_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The expanded state is the holder's own: its description shows while expanded,
                // so a new holder starts collapsed.
                if (courseDetailTitleViewHolder.linear_detail_des.getVisibility() != View.VISIBLE) {
                    // Lifts any line limit so the whole description shows while expanded.
                    courseDetailTitleViewHolder.txtDetail.setMaxLines(Integer.MAX_VALUE);
                    checkPosition = true ;
                    courseDetailTitleViewHolder.layout_detail_title.setBackgroundResource(R.drawable.bg_course_detail_title_act) ;
                    courseDetailTitleViewHolder.txtTitle.setTextColor(mActivity.getResources().getColor(R.color.colorWhite));
                    courseDetailTitleViewHolder.txtAuthor.setTextColor(mActivity.getResources().getColor(R.color.colorWhite));
                    courseDetailTitleViewHolder.imgShow.setImageResource(R.drawable.ic_arrow_up);
                    courseDetailTitleViewHolder.linear_detail_des.setVisibility(View.VISIBLE);
                } else {
                    // Collapsing restores the black-on-plain header and hides the description
                    // block again.
                    courseDetailTitleViewHolder.layout_detail_title.setBackgroundResource(R.drawable.bg_course_detail_title) ;
                    courseDetailTitleViewHolder.txtTitle.setTextColor(mActivity.getResources().getColor(R.color.colorBlack));
                    courseDetailTitleViewHolder.txtAuthor.setTextColor(mActivity.getResources().getColor(R.color.colorBlack));
                    courseDetailTitleViewHolder.linear_detail_des.setVisibility(View.GONE);
                    courseDetailTitleViewHolder.imgShow.setImageResource(R.drawable.ic_arrow_down);
                }

                courseDetailTitleViewHolder.txtDetail.setFocusable(true);
                courseDetailTitleViewHolder.txtDetail.setFocusableInTouchMode(true);
            }
        });



        // Only the permissions "success" and "login" show the progress block; any other value
        // hides it.
        String permission = courseDetail.getCourseDetail().getData_result().getPermission();
        if (permission.equals("success") || permission.equals("login") == true) {
            courseDetailTitleViewHolder.layoutProgress.setVisibility(View.VISIBLE);
            // The progress number is shown as a percentage, so a progress of 45 fills the bar to
            // 45 and displays "45%".
            String progress = String.valueOf(courseDetail.getProgress());
            courseDetailTitleViewHolder.progressbar.setProgress(courseDetail.getProgress());
            courseDetailTitleViewHolder.txt_progress.setText(progress + "%");
        } else {
            courseDetailTitleViewHolder.layoutProgress.setVisibility(View.GONE);
        }
    }

    private void setupChapterNumber(final ChapterNumberViewHolder chapterNumberViewHolder, ChapterNumberItem chapterNumberItem) {
        // A count of 5 shows "5 Chapters"; bold is applied on top of the view's current typeface.
        chapterNumberViewHolder.itemTitle.setText(chapterNumberItem.getNumber() + " Chapters");
        chapterNumberViewHolder.itemTitle.setTypeface(chapterNumberViewHolder.itemTitle.getTypeface(), Typeface.BOLD);
    }

    /**
     * Fills one chapter row, builds its nested item list and wires the tap that expands or
     * collapses it.
     */
    private void setupChapter(final ChapterViewHolder chapterViewHolder, final ChapterItem chapterItem, final int position) {
        // The displayed number is the adapter position minus one: with the header at 0 and the
        // count row at 1, the chapter at position 2 shows "1".
        chapterViewHolder.txtListNumber.setText(position - 1 + "");
        chapterViewHolder.txtListNumber.setTypeface(fontBold);
        chapterViewHolder.txtTitle.setText(chapterItem.getChapterResultBeen().getTitle());
        chapterViewHolder.txtTitle.setTypeface(fontBold);
        chapterViewHolder.txtDetail.setVisibility(View.GONE);
        chapterViewHolder.txtDetail.setTypeface(fontNormal);
        // Only chapters of type "pre" update checkPre_chapter; other chapters leave it as the last
        // "pre" bind set it.
        if(chapterItem.getChapterResultBeen().getType().equals("pre")){
            if(chapterItem.getChapterResultBeen().getUser_chapter_status()==2){
                checkPre_chapter = 2 ;
            }else{
                checkPre_chapter = chapterItem.getChapterResultBeen().getUser_chapter_status() ;
            }
        }

        // A new ChapterAdapter is made on every bind, with index position-2 (0 for the first
        // chapter in the layout above) and the current checkPre_chapter value.
        final ChapterAdapter chapterAdapter = new ChapterAdapter(mActivity, chapterItem, position-2, checkPre_chapter, chapterItem.getChapterItemsList(), chapterItem.getCourseDetail(), chapterItem.getChapter(), chapterItem.getChapterResultBeen().getTitle());
        chapterViewHolder.recyclerView.setAdapter(chapterAdapter);
        chapterAdapter.notifyDataSetChanged();

        chapterViewHolder.imgShow.setVisibility(View.VISIBLE);
        chapterViewHolder.txtStatusUser.setVisibility(View.VISIBLE) ;
        // Each bind resets the badge to its collapsed grey style.
        chapterViewHolder.txtStatusUser.setBackgroundResource(R.drawable.bg_status_grey) ;
        chapterViewHolder.txtStatusUser.setTextColor( mActivity.getResources().getColor(R.color.colorGrey_600) );
        // Statuses 0 to 3 each get their own label; any other value hides the badge that was just
        // made visible.
        switch (chapterItem.getUserChapterStatus()) {

            case 0:
                chapterViewHolder.txtStatusUser.setText("Not started");
                break;
            case 1:
                chapterViewHolder.txtStatusUser.setText("On going");
                break;
            case 2:
                chapterViewHolder.txtStatusUser.setText("Completed");
                break;
            case 3:
                chapterViewHolder.txtStatusUser.setText("Expired");
                break;
            default:
                chapterViewHolder.txtStatusUser.setVisibility(View.GONE);
                break;
        }


        chapterViewHolder.layout_detail_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each row is expanded while its own item list shows, so a tap on another
                // chapter expands that one.
                if (chapterViewHolder.layout_course_list.getVisibility() != View.VISIBLE) {
                    chapterViewHolder.layout_course_list.setVisibility(View.VISIBLE);
                    chapterViewHolder.layout_chapter.setBackgroundColor(mActivity.getResources().getColor(R.color.colorGreyLight)) ;
                    chapterViewHolder.txtTitle.setTextColor(mActivity.getResources().getColor(R.color.colorWhite));
                    chapterViewHolder.txtStatusUser.setVisibility(View.VISIBLE);
                    chapterViewHolder.txtStatusUser.setBackgroundResource(R.drawable.bg_status);
                    chapterViewHolder.txtStatusUser.setTextColor(mActivity.getResources().getColor(R.color.colorWhite));
                    chapterViewHolder.imgShow.setImageResource(R.drawable.ic_arrow_up);

                    String desc = chapterItem.getChapterResultBeen().getDescription() ;
                    // The description shows only when it is non-null, non-empty and not the
                    // literal text "null"; otherwise the detail line stays hidden.
                    if ( desc!=null && desc.isEmpty() == false && desc.equals("null") == false ) {
                        chapterViewHolder.txtDetail.setVisibility(View.VISIBLE);
                        chapterViewHolder.txtDetail.setText(desc);
                    }else{
                        chapterViewHolder.txtDetail.setVisibility(View.GONE);
                    }
                } else {
                    // Collapsing hides the item list and the description and puts the badge back
                    // into the grey style used at bind time.
                    chapterViewHolder.txtDetail.setVisibility(View.GONE);
                    chapterViewHolder.layout_course_list.setVisibility(View.GONE);
                    chapterViewHolder.layout_chapter.setBackgroundColor(mActivity.getResources().getColor(R.color.colorWhite));
                    chapterViewHolder.txtTitle.setTextColor(mActivity.getResources().getColor(R.color.colorBlack));
                    chapterViewHolder.txtStatusUser.setVisibility(View.VISIBLE);
                    chapterViewHolder.txtStatusUser.setBackgroundResource(R.drawable.bg_status_grey);
                    chapterViewHolder.txtStatusUser.setTextColor( mActivity.getResources().getColor(R.color.colorGrey_600) );
                    chapterViewHolder.imgShow.setImageResource(R.drawable.ic_arrow_down);
                }

            }
        });

    }


    /**
     * The final button is always hidden; the item itself is not read.
     */
    private void setupBottomButton(BottomButtonHolder bottomButtonHolder, BottomButtonItem item) {

        bottomButtonHolder.layout_bt_final.setVisibility(View.GONE) ;
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's own type picks the layout in onCreateViewHolder, so it must match one of the
        // four types handled there or creation throws.
        return itemList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders are not returned to the recycle pool, so rows leaving the screen get freshly
        // inflated views when they come back instead of reused ones.
        holder.setIsRecyclable(false);
        BaseElibraryItem item = itemList.get(position);
        if (holder instanceof CourseDetailTitleViewHolder) {
            setupTitle((CourseDetailTitleViewHolder) holder, (CourseDetailItem) item);
        } else if (holder instanceof ChapterNumberViewHolder) {
            setupChapterNumber((ChapterNumberViewHolder) holder, (ChapterNumberItem) item);
        } else if (holder instanceof ChapterViewHolder) {
            setupChapter((ChapterViewHolder) holder, (ChapterItem) item, position);
        } else if (holder instanceof BottomButtonHolder) {
            setupBottomButton((BottomButtonHolder) holder, (BottomButtonItem) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Jwt = MySharedPreferences.getInstance(mActivity, "my_user_prefs").getString("jwt", "");

        // Both typefaces are created again from asset paths held in string resources each time a
        // holder is created.
        this.fontBold = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getResources().getString(R.string.app_font_csprajad_bold));
        this.fontNormal = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getResources().getString(R.string.app_font));

        // 36: title, 38: chapter count, 37: chapter, 43: bottom button
        if (viewType == ElibraryType.TYPE_COURSE_DETAIL_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_course_detail_title, parent, false);
            return new CourseDetailTitleViewHolder(view);

        } else if (viewType == ElibraryType.TYPE_CHAPTER_NUMBER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chapter_number, parent, false);
            return new ChapterNumberViewHolder(view);

        } else if (viewType == ElibraryType.TYPE_CHAPTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chapter_list, parent, false);
            return new ChapterViewHolder(view);

        } else if (viewType == ElibraryType.TYPE_BOTTOM_BUTTON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_bottom_button, parent, false);
            return new BottomButtonHolder(view);
        }
        // A view type matching none of the four branches ends in an exception rather than a null
        // holder.
        throw new NullPointerException("View Type " + viewType + " doesn't match with any existing order detail type");
    }

    /**
     * Only the list reference is replaced; the RecyclerView sees the new items once the adapter is
     * notified or attached.
     */
    public void setItemList(List<BaseElibraryItem> itemList) {
        this.itemList = itemList;
    }

}
