/*
 * Holds one announcement string as a list entry tagged TYPE_TEACHER_TALK.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;

public class TeacherTalkItem extends BaseElibraryItem {


    /**
     * Package-private, so same-package code can set it without the setter; it is null until set.
     */
    String announcement;

    public TeacherTalkItem() {
        super(ElibraryType.TYPE_TEACHER_TALK);
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }
}
