package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.json.CourseDetail;

/**
 * Holds course detail and passes 41 to the base constructor, the same value
 * ScoreProgressDetailItem passes.
 */
public class ScoreNormalItem extends BaseElibraryItem {

    private CourseDetail courseDetail;

    public ScoreNormalItem() {
        super(41);
    }

    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }
}
