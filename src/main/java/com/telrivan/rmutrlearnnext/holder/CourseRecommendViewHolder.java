package com.telrivan.rmutrlearnnext.holder;

import android.view.View;

/**
 * Caches the "recommended courses" section row. It has the same views as the "all courses"
 * section (txtTitle, txtAll and the nested lists), so it reuses CourseAllViewHolder, including the
 * layout manager set there.
 */
public class CourseRecommendViewHolder extends CourseAllViewHolder {

    public CourseRecommendViewHolder(View view) {
        super(view);
    }
}
