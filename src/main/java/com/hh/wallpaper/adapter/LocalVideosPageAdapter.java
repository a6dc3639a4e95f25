/*
 * Serves one CategoryFragment per page, cached by position, with page titles read from a string
 * array at the same index.
 */
package com.hh.wallpaper.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.hh.wallpaper.fragment.CategoryFragment;

import java.util.HashMap;

public class LocalVideosPageAdapter extends FragmentPagerAdapter {

    String[] titles;
    private HashMap<Integer, Fragment> fragments;
    private int count;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Unlike HomePageAdapter, the category id here is the page position itself, stored as a
     * String, e.g. position 2 gives "2". It is attached only when the fragment is first created.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = fragments.get(position);
        Bundle bundle = new Bundle(); // 传递参数
        bundle.putString("categoryId", "" + position);
        if (fragment == null) {
            fragment = new CategoryFragment();
            fragment.setArguments(bundle);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    protected LocalVideosPageAdapter() {
        super(null);
    }

}
