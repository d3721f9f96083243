/*
 * Wraps a course detail as a list entry tagged TYPE_TEACHER.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;
import com.telrivan.rmutrlearnnext.json.CourseDetail;

public class TeacherItem extends BaseElibraryItem {

    /**
     * Null until setCourseDetail is called; the same CourseDetail type also backs ScoreNormalItem
     * and ScoreTotalItem.
     */
    private CourseDetail courseDetail;

    public TeacherItem() {
        super(ElibraryType.TYPE_TEACHER);
    }

    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }
}
