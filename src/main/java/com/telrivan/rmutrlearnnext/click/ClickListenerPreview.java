/*
 * Callback for an item click that receives the clicked view, its position and a list of strings.
 */
package com.telrivan.rmutrlearnnext.click;

import android.view.View;

import java.util.ArrayList;

public interface ClickListenerPreview {
    public void itemClicked(View view, int position, ArrayList<String> mArray);
}
