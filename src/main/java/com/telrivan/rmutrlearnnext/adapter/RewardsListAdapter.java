/*
 * Supplies the two pages of a rewards history pager. Each page is a RewardsHistoryFragment given
 * its data string and a mode label, which RewardsHistoryAdapter later compares against.
 */
package com.telrivan.rmutrlearnnext.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.rmutrlearnnext.fragment.RewardsHistoryFragment;

public class RewardsListAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String mRedempion, mEarning;

    public RewardsListAdapter(FragmentManager fm, int numOfTabs , String redempion, String earning) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.mRedempion = redempion;
        this.mEarning = earning;
    }

    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 is the redemption history and page 1 is the earning history. Any other position
        // yields null, so numOfTabs must not exceed 2.
        switch (position) {
            case 0:
                return RewardsHistoryFragment.newInstance(mRedempion,"REDEMPION HISTORY");
            case 1:
                return RewardsHistoryFragment.newInstance(mEarning,"EARNING HISTORY");
            default:
                return null;
        }
    }


}
