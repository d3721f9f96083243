/*
 * An item tagged TYPE_BANNER that wraps one Banner object; it stays null until setBanner is
 * called.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;
import com.telrivan.rmutrlearnnext.json.Banner;

public class BannerItem extends BaseElibraryItem {

    private Banner banner;

    public BannerItem() {
        super(ElibraryType.TYPE_BANNER);
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

}
