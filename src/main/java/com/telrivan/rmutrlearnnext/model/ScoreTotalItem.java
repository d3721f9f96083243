package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.json.CourseDetail;

/**
 * Holds course detail and passes 42 to the base constructor, the same value ScoreProgressTotalItem
 * passes.
 */
public class ScoreTotalItem extends BaseElibraryItem {

    private CourseDetail courseDetail;

    public ScoreTotalItem() {
        super(42);
    }

    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }
}
