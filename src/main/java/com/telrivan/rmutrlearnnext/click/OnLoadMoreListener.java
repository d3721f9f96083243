/*
 * Callback that takes no arguments and returns nothing, invoked through onLoadMore.
 */
package com.telrivan.rmutrlearnnext.click;

public interface OnLoadMoreListener {
    void onLoadMore();
}
