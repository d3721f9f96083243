/*
 * Carries no data of its own and only tags an entry TYPE_SCORE_TOTAL.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;

public class ScoreProgressTotalItem extends BaseElibraryItem {
    public ScoreProgressTotalItem() {
        super(ElibraryType.TYPE_SCORE_TOTAL);
    }
}
