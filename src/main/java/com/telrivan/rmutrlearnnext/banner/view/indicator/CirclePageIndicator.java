/*
 * Draws one outlined circle per page of a linked ViewPager and fills the circle of the current
 * page. setViewPager links a pager and registers a listener that records the selected page and
 * redraws. onMeasure and onDraw both work out the row size from the page count, radius, stroke
 * width and gap, so the drawn row fits the measured size. With no pager or no adapter the count is
 * 0: the row has zero width and no circles are drawn.
 */
package com.telrivan.rmutrlearnnext.banner.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of circles, one per page of a ViewPager: every circle is outlined, the current page's
 * circle is filled.
 */
public class CirclePageIndicator extends View {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Circle radius in pixels; the stroke width is added to each circle's size on top of it.
     */
    private float radius = 6f;
    /**
     * Gap between two circles, in pixels.
     */
    private int between = 10;
    private ViewPager viewPager;
    private int currentPage;
    /**
     * One instance for the whole view, so it can be removed from the previous pager when a new one
     * is linked.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        super(context);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setBetween(int between) {
        this.between = between;
        requestLayout();
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        // Takes the current item at once, because the listener reports only later page selections.
        currentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(pageListener);
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        float stroke = strokePaint.getStrokeWidth();
        // Row width example: 3 pages, radius 6, stroke 2 and gap 10 give 3 * 14 + 2 * 10 = 62 px
        // plus padding; Math.max keeps the gap term at 0 when there are no pages.
        int width = (int) Math.ceil(count * (2 * radius + stroke) + Math.max(0, count - 1) * between)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius + stroke) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size within the limits the parent sets.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float stroke = strokePaint.getStrokeWidth();
        float step = 2 * radius + stroke + between;
        float rowWidth = count * (2 * radius + stroke) + Math.max(0, count - 1) * between;
        // Centres the row and starts at the first circle's centre, half a stroke in from its edge:
        // with a view width of 100 and a row width of 62, x starts at 19 + 6 + 1 = 26.
        float x = (getWidth() - rowWidth) / 2f + radius + stroke / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The fill is drawn before the outline, so the outline stays visible on top of it.
            if (i == currentPage) {
                canvas.drawCircle(x, y, radius, fillPaint);
            }
            canvas.drawCircle(x, y, radius, strokePaint);
            x += step;
        }
    }
}
