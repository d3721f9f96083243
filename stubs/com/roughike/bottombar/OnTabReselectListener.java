/*
 * Small stand-in for the BottomBar library (com.roughike:bottom-bar), which no registry here
 * serves; written from this app's callers.
 */
package com.roughike.bottombar;

import androidx.annotation.IdRes;

/**
 * Told when the tab that is already selected is tapped again, with that tab's view id.
 */
public interface OnTabReselectListener {
    void onTabReSelected(@IdRes int tabId);
}
