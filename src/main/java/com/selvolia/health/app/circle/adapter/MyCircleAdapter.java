/*
 * Gives a view pager two pages titled "已加入" and "已关注". Each page is a new MyCircleItemFragment
 * whose arguments carry the matching status, "1" or "2", under the key "status".
 */
package com.selvolia.health.app.circle.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvolia.health.app.circle.fragment.MyCircleItemFragment;

public class MyCircleAdapter extends FragmentPagerAdapter {

    /**
     * title and status are parallel arrays. getCount uses title's length, so both must keep the
     * same length.
     */
    String[] title = {"已加入", "已关注"};
    String[] status = {"1", "2"};

    private MyCircleItemFragment myCircleItemFragment;

    public MyCircleAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on each call; the field keeps only the most recent one.
        myCircleItemFragment = new MyCircleItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status[position]);
        myCircleItemFragment.setArguments(bundle);
        return myCircleItemFragment;
    }




    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

}
