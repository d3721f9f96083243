/*
 * Supplies the three tabs of a course detail pager: lessons, teacher and score structure, each a
 * fragment built with its localized tab title and the course id. The tab count comes from the
 * constructor, while getItem only handles positions 0 to 2.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.fragment.CourseDetailFragment;
import com.telrivan.rmutrlearnnext.fragment.ScoreStructureFragment;
import com.telrivan.rmutrlearnnext.fragment.TeacherFragment;

public class CourseDetailPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    Context mContext;
    String mId_course ;

    /**
     * The context is kept only to read the tab title strings when fragments are created.
     */
    public CourseDetailPagerAdapter(FragmentManager fm, Context context, int NumOfTabs , String id_course) {
        super(fm);
        this.mContext = context;
        this.mNumOfTabs = NumOfTabs;
        this.mId_course = id_course ;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0, 1 and 2 get null instead of a fragment.
        switch (position) {
            case 0:
                return CourseDetailFragment.newInstance((mContext.getResources().getString(R.string.tab_lesson)),  mId_course);
            case 1:
                return TeacherFragment.newInstance((mContext.getResources().getString(R.string.tab_teacher)),  mId_course);
            case 2:
                return ScoreStructureFragment.newInstance((mContext.getResources().getString(R.string.tab_score_structure)) , mId_course);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
