package com.telrivan.rmutrlearnnext.banner.holder;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change with depth: the page leaving to the left slides away as usual, while the page
 * underneath on the right stays in place, fading in and growing to full size.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            // Off screen.
            page.setAlpha(0f);
        } else if (position <= 0f) {
            // The page on the left moves normally.
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // The page on the right: undo the slide so it stays put, fade and shrink it.
            page.setAlpha(1f - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
