/*
 * Pairs an int image value with a title string as a list entry tagged TYPE_TITLE.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;

public class TitleItem extends BaseElibraryItem {

    /**
     * Defaults to 0 until setImage is called.
     */
    private int image;
    private String txtTitle;

    public TitleItem() {
        super(ElibraryType.TYPE_TITLE);
    }

    public int getImage() {
        return image;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }
}
