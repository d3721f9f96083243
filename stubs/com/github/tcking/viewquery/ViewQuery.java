/*
 * Small stand-in for the ViewQuery library (com.github.tcking:viewquery), which no registry here
 * serves; written from this app's callers.
 */
package com.github.tcking.viewquery;

import android.view.View;

/**
 * Finds views under a root view: new ViewQuery(root).id(R.id.x).view().
 */
public class ViewQuery {

    private final View root;
    private View view;

    public ViewQuery(View root) {
        this.root = root;
        this.view = root;
    }

    /**
     * Makes the view with this id under the root the current view (null when there is none).
     */
    public ViewQuery id(int id) {
        view = root.findViewById(id);
        return this;
    }

    /**
     * The current view, as the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T view() {
        return (T) view;
    }
}
