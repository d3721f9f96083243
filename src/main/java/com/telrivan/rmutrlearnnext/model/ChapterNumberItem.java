package com.telrivan.rmutrlearnnext.model;

/**
 * Type code 38. It carries a public int number whose default is 0.
 */
public class ChapterNumberItem extends BaseElibraryItem {

    public int number;

    public ChapterNumberItem() {
        super(38);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

}
