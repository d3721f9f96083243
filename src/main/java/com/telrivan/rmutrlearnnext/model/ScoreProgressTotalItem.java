package com.telrivan.rmutrlearnnext.model;

/**
 * Has no fields of its own; it passes 42, the same value as ScoreTotalItem.
 */
public class ScoreProgressTotalItem extends BaseElibraryItem {
    public ScoreProgressTotalItem() {
        super(42);
    }
}
