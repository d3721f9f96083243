package com.telrivan.rmutrlearnnext.model;

/**
 * Holds announcement text and passes 40 to the base constructor.
 */
public class TeacherTalkItem extends BaseElibraryItem {


    String announcement;

    public TeacherTalkItem() {
        super(40);
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }
}
