/*
 * An item tagged TYPE_BANNER_IMAGE that carries one int image value, which stays 0 until setImage
 * is called.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;

public class BannerImage extends BaseElibraryItem {

    private int image;

    public BannerImage() {
        super(ElibraryType.TYPE_BANNER_IMAGE);
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

}
