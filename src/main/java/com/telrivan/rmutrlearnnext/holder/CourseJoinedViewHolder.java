package com.telrivan.rmutrlearnnext.holder;

import android.view.View;

/**
 * Caches the "joined courses" section row. It has the same views as the "all courses" section
 * (txtTitle, txtAll, tv_course_empty and the nested lists), so it reuses CourseAllViewHolder,
 * including the layout manager set there.
 */
public class CourseJoinedViewHolder extends CourseAllViewHolder {

    public CourseJoinedViewHolder(View view) {
        super(view);
    }
}
