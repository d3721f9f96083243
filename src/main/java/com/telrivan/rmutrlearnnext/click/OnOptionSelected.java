/*
 * Callback that receives two integers, a parent and a position, and returns nothing.
 */
package com.telrivan.rmutrlearnnext.click;

public interface OnOptionSelected {
    void onOptionSelected(int parent,int position);
}
