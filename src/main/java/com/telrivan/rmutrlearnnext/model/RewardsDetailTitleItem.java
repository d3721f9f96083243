/*
 * Wraps a rewards detail's result bean as a list entry tagged TYPE_REWARDS_DETAIL_TITLE through
 * the base constructor.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;
import com.telrivan.rmutrlearnnext.json.RewardsDetail;

public class RewardsDetailTitleItem extends BaseElibraryItem {

    /**
     * Null until setResultBean is called.
     */
    private RewardsDetail.ResultBean resultBean;

    public RewardsDetailTitleItem() {
        super(ElibraryType.TYPE_REWARDS_DETAIL_TITLE);
    }

    public RewardsDetail.ResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(RewardsDetail.ResultBean resultBean) {
        this.resultBean = resultBean;
    }
}
