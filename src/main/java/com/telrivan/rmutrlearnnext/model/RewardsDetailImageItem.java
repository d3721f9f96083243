/*
 * Carries a rewards detail's slide image list as a list entry, passing TYPE_REWARDS_DETAIL_IMAGE
 * to the base constructor.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;
import com.telrivan.rmutrlearnnext.json.RewardsDetail;

import java.util.List;

public class RewardsDetailImageItem extends BaseElibraryItem {

    /**
     * Null until setSlideImages is called; the getter returns the stored list itself.
     */
    private List<RewardsDetail.ResultBean.SlideImage> slideImages;

    public RewardsDetailImageItem() {
        super(ElibraryType.TYPE_REWARDS_DETAIL_IMAGE);
    }

    public List<RewardsDetail.ResultBean.SlideImage> getSlideImages() {
        return slideImages;
    }

    public void setSlideImages(List<RewardsDetail.ResultBean.SlideImage> slideImages) {
        this.slideImages = slideImages;
    }
}
