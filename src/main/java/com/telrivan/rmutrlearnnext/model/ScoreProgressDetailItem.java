package com.telrivan.rmutrlearnnext.model;

/**
 * Has no fields of its own; it passes 41, the same value as ScoreNormalItem.
 */
public class ScoreProgressDetailItem extends BaseElibraryItem {
    public ScoreProgressDetailItem() {
        super(41);
    }
}
