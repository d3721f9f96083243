/*
 * Carries no data of its own and only tags an entry TYPE_SCORE_DETAIL.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;

public class ScoreProgressDetailItem extends BaseElibraryItem {
    public ScoreProgressDetailItem() {
        super(ElibraryType.TYPE_SCORE_DETAIL);
    }
}
