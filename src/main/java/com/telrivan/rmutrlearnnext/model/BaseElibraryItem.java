/*
 * Holds an int type tag set once by the constructor and only read afterward.
 */
package com.telrivan.rmutrlearnnext.model;

public class BaseElibraryItem {

    private int type;

    public BaseElibraryItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
