/*
 * An item tagged TYPE_BOTTOM_BUTTON that carries a course id, a Chapter and a whole CourseDetail,
 * all null until set.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;
import com.telrivan.rmutrlearnnext.json.Chapter;
import com.telrivan.rmutrlearnnext.json.CourseDetail;

public class BottomButtonItem extends BaseElibraryItem {

    /**
     * These fields are public as well as having getters and setters, so direct writes reach the
     * same values without going through the setters.
     */
    public String mId_course;

    public String getmId_course() {
        return mId_course;
    }

    public void setmId_course(String mId_course) {
        this.mId_course = mId_course;
    }

    public Chapter chapter;

    public Chapter getChapter() {
        return chapter;
    }

    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
    }

    public CourseDetail courseDetail;

    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    public BottomButtonItem() {
        super(ElibraryType.TYPE_BOTTOM_BUTTON);
    }

}
