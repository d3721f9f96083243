/*
 * Wraps a course detail as a list entry tagged TYPE_SCORE_DETAIL, the same tag
 * ScoreProgressDetailItem passes, so the tag alone does not tell the two apart.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;
import com.telrivan.rmutrlearnnext.json.CourseDetail;

public class ScoreNormalItem extends BaseElibraryItem {

    /**
     * Null until setCourseDetail is called.
     */
    private CourseDetail courseDetail;

    public ScoreNormalItem() {
        super(ElibraryType.TYPE_SCORE_DETAIL);
    }

    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }
}
