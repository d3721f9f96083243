/*
 * Wraps a whole rewards detail as a list entry tagged TYPE_REWARDS_REDEEM.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;
import com.telrivan.rmutrlearnnext.json.RewardsDetail;

public class RewardsRedeemItem extends BaseElibraryItem {

    /**
     * Package-private with no initializer: it is null until set, and other classes in this package
     * can write it without the setter.
     */
    RewardsDetail rewardsDetail;

    public RewardsRedeemItem() {
        super(ElibraryType.TYPE_REWARDS_REDEEM);
    }

    public RewardsDetail getRewardsDetail() {
        return rewardsDetail;
    }

    public void setRewardsDetail(RewardsDetail rewardsDetail) {
        this.rewardsDetail = rewardsDetail;
    }
}
