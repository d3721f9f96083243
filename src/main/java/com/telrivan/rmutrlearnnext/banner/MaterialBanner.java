/*
 * Builds a banner of swipeable pages. The constructor adds a full-size ViewPager; setPages gives
 * it an adapter that makes one page view per BannerData item through a fresh holder from the
 * creator; setIndicator adds a circle indicator at the bottom centre, above the pager in drawing
 * order. The match flag decides, through placeIndicator, whether the pager's bottom margin is the
 * indicator's height or zero. Pages and indicator can be set in either order, because each setter
 * links the indicator to the pager when both exist. Page clicks and page changes each go to a
 * single listener that the matching setter replaces.
 */
package com.telrivan.rmutrlearnnext.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrivan.rmutrlearnnext.banner.holder.ImageHolderView;
import com.telrivan.rmutrlearnnext.banner.holder.ViewHolderCreator;
import com.telrivan.rmutrlearnnext.banner.view.indicator.CirclePageIndicator;
import com.telrivan.rmutrlearnnext.json.BannerData;

import java.util.List;

/**
 * Swipeable banner: a ViewPager of banner pages with a page indicator at the bottom. When match
 * is set the indicator lies over the pages; otherwise the pages end above it.
 */
public class MaterialBanner extends FrameLayout {

    /**
     * Created and added in the constructor before any indicator, so an indicator added later draws
     * over it.
     */
    private final ViewPager viewPager;
    private CirclePageIndicator indicator;
    /**
     * False by default, so the pages end above the indicator until setMatch(true) is called.
     */
    private boolean match;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Read when a page is clicked, not when the page is made, so a listener set after setPages
     * still gets the clicks.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public MaterialBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Converts dp to pixels for this screen's density.
     */
    public static float dip2Pix(Context context, float dp) {
        // For example, 8 dp on a screen of density 2 gives 16 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public boolean isMatch() {
        return match;
    }

    public void setMatch(boolean match) {
        this.match = match;
        // Re-applies the pager margin at once, so the flag takes effect without adding the
        // indicator again.
        placeIndicator();
    }

    public void setTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
    }

    /**
     * Shows one page per item, each made by a holder from the creator.
     */
    public MaterialBanner setPages(final ViewHolderCreator<ImageHolderView> creator, final List<BannerData> data) {
        // Each call installs a new adapter, which replaces the earlier pages; the adapter keeps
        // the caller's list and reads its size on every getCount call.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check
                // matches a page to its key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                // A new holder for each page, because a holder keeps only the one ImageView it
                // last created.
                ImageHolderView holder = creator.createHolder();
                View page = holder.createView(container.getContext());
                holder.updateUI(container.getContext(), data.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // Gives the adapter index of the clicked page, for example 0 for the
                            // first item of data.
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // When the indicator was set first, it is linked again so that it reads the new adapter's
        // page count and current page.
        if (indicator != null) {
            indicator.setViewPager(viewPager);
        }
        return this;
    }

    public MaterialBanner setIndicator(CirclePageIndicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        // Linking before placeIndicator lets the indicator know the page count and current page
        // before it is measured.
        indicator.setViewPager(viewPager);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        placeIndicator();
        return this;
    }

    /**
     * Leaves room under the pages for the indicator unless it lies over them.
     */
    private void placeIndicator() {
        int bottom = 0;
        if (!match && indicator != null) {
            // Measured without limits because it may not have been laid out yet; the height is 2 *
            // radius + stroke + padding, for example 2 * 6 + 2 = 14 px with no padding.
            indicator.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            bottom = indicator.getMeasuredHeight();
        }
        // These are the FrameLayout params given in the constructor, so the cast holds.
        LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        params.bottomMargin = bottom;
        viewPager.setLayoutParams(params);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Removes only the listener set by the previous call, so each call leaves exactly one
        // listener from this setter.
        if (onPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(onPageChangeListener);
        }
        onPageChangeListener = listener;
        viewPager.addOnPageChangeListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
