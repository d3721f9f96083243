/*
 * Supplies the two pages of a course search pager. Each page is a SearchCourseFragment for the
 * same keyword, one labelled Date and one labelled Title, each with its own data string and
 * parameter.
 */
package com.telrivan.rmutrlearnnext.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.rmutrlearnnext.fragment.SearchCourseFragment;

public class SearchCoursePagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String mDate, mTitle, mKeyword, mDateParam, mTitleParam;

    public SearchCoursePagerAdapter(FragmentManager fm, int numOfTabs , String date, String title, String keyword, String dateParam, String titleParam) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.mDate = date;
        this.mTitle = title;
        this.mKeyword = keyword;
        this.mDateParam = dateParam;
        this.mTitleParam = titleParam;
    }

    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 pairs mDate with mDateParam, and position 1 pairs mTitle with mTitleParam.
        // Any other position returns null, so numOfTabs must not exceed 2.
        switch (position) {
            case 0:
                return SearchCourseFragment.newInstance(mDate,"Date", mKeyword, mDateParam);
            case 1:
                return SearchCourseFragment.newInstance(mTitle,"Title", mKeyword, mTitleParam);
            default:
                return null;
        }
    }


}
