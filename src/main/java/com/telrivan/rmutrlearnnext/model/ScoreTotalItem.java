/*
 * Wraps a course detail as a list entry tagged TYPE_SCORE_TOTAL, a tag that ScoreProgressTotalItem
 * also passes.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;
import com.telrivan.rmutrlearnnext.json.CourseDetail;

public class ScoreTotalItem extends BaseElibraryItem {

    /**
     * Null until setCourseDetail is called.
     */
    private CourseDetail courseDetail;

    public ScoreTotalItem() {
        super(ElibraryType.TYPE_SCORE_TOTAL);
    }

    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }
}
