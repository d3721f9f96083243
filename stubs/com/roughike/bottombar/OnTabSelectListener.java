/*
 * Small stand-in for the BottomBar library (com.roughike:bottom-bar), which no registry here
 * serves; written from this app's callers.
 */
package com.roughike.bottombar;

import androidx.annotation.IdRes;

/**
 * Told when a tab other than the current one becomes selected, with that tab's view id.
 */
public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
