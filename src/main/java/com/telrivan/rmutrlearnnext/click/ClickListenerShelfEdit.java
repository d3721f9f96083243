/*
 * Callback for an item click that receives the clicked view, its position and a list of
 * string-to-string maps.
 */
package com.telrivan.rmutrlearnnext.click;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public interface ClickListenerShelfEdit {
    public void itemClicked(View view, int position, ArrayList<HashMap<String, String>> mArray);
}
