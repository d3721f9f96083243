/*
 * An item tagged TYPE_CHAPTER_NUMBER that carries an int number, public and 0 until set.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;

public class ChapterNumberItem extends BaseElibraryItem {

    public int number;

    public ChapterNumberItem() {
        super(ElibraryType.TYPE_CHAPTER_NUMBER);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

}
