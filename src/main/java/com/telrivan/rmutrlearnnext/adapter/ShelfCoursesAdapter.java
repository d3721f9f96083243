/*
 * Supplies the shelf tabs of a view pager, each one a ShelfCoursesDatabaseFragment built from one
 * JSON string and a status label. Positions 0 to 3 map to studying, pending, completed and
 * history, in that order. The tab count comes from the constructor, and any position past 3 gets
 * null from getItem.
 */
package com.telrivan.rmutrlearnnext.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.rmutrlearnnext.fragment.ShelfCoursesDatabaseFragment;

public class ShelfCoursesAdapter extends FragmentStatePagerAdapter {

    String mCheck,mJsonStudy,mJsonPending,mJsonComplete,mJsonHistory;
    int mNumOfTabs;

    public ShelfCoursesAdapter(FragmentManager fm, int NumOfTabs,String jsonStudy,String jsonPending,String jsonComplete,String jsonHistory,String check) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.mJsonStudy = jsonStudy;
        this.mJsonPending = jsonPending;
        this.mJsonComplete = jsonComplete;
        this.mJsonHistory = jsonHistory;
        this.mCheck = check;

    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return  ShelfCoursesDatabaseFragment.newInstance(mJsonStudy,"studying");
            case 1:
                return  ShelfCoursesDatabaseFragment.newInstance(mJsonPending,"pending");
            case 2:
                return  ShelfCoursesDatabaseFragment.newInstance(mJsonComplete,"completed");
            case 3:
                return  ShelfCoursesDatabaseFragment.newInstance(mJsonHistory,"history");
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
