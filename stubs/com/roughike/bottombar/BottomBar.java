/*
 * Small stand-in for the BottomBar library (com.roughike:bottom-bar), which no registry here
 * serves; written from this app's callers.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs. The tabs are the bar's direct child views in the layout, and a tab's id is its
 * view id. One tab is selected at a time (the first one at start) and shown selected and fully
 * opaque; the others are dimmed. A tap on a tab selects it and tells the select listener, or the
 * reselect listener when it was already selected.
 */
public class BottomBar extends LinearLayout {

    private static final float UNSELECTED_ALPHA = 0.6f;

    private int currentPosition;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
        }
        showSelection();
    }

    /**
     * Selects the tab at this index; an index with no tab leaves the selection as it is.
     */
    public void setDefaultTabPosition(int position) {
        if (position >= 0 && position < getChildCount()) {
            selectTab(position);
        }
    }

    /**
     * Tells the listener at once which tab is selected, then on every later selection.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && currentPosition < getChildCount()) {
            listener.onTabSelected(getChildAt(currentPosition).getId());
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    private void selectTab(int position) {
        int tabId = getChildAt(position).getId();
        if (position == currentPosition) {
            if (onTabReselectListener != null) {
                onTabReselectListener.onTabReSelected(tabId);
            }
            return;
        }
        currentPosition = position;
        showSelection();
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabId);
        }
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == currentPosition);
            tab.setAlpha(i == currentPosition ? 1f : UNSELECTED_ALPHA);
        }
    }
}
