/*
 * Supplies the two tabs of a course list pager, each a CourseFragment given a label, the fixed key
 * "Date" or "Title", and its own parameter string. The tab count comes from the constructor.
 */
package com.telrivan.rmutrlearnnext.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.rmutrlearnnext.fragment.CourseFragment;

public class CoursePagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    String mDate , mTitle , mDateParam , mTitleParam ;

    public CoursePagerAdapter(FragmentManager fm, int NumOfTabs , String date , String title , String dateParam , String titleParam) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.mDate = date ;
        this.mTitle = title ;
        this.mDateParam = dateParam ;
        this.mTitleParam = titleParam ;
    }

    @Override
    public Fragment getItem(int position) {

        // Position 0 pairs the date label with the key "Date", position 1 pairs the title label
        // with "Title"; other positions get null.
        switch (position) {
            case 0:
                return CourseFragment.newInstance(mDate,"Date",mDateParam);
            case 1:
                return CourseFragment.newInstance(mTitle,"Title",mTitleParam);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
