/*
 * Serves one CategoryFragment per page, each given the category id at the same index of the list
 * passed in. Fragments are cached by position in a map, so repeated requests for a page return the
 * same instance. The page count is taken from the list size once, at construction.
 */
package com.hh.wallpaper.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hh.wallpaper.fragment.CategoryFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class HomePageAdapter extends FragmentPagerAdapter {

    ArrayList<Integer> categoryIds;
    private HashMap<Integer, Fragment> fragments = new HashMap<>();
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
     * A new Bundle is built on every call, but it is attached only when the fragment is created,
     * so a cached fragment keeps the id it was first given.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = fragments.get(position);
        Bundle bundle = new Bundle(); // 传递参数
        bundle.putInt("categoryId", categoryIds.get(position));
        if (fragment == null) {
            fragment = new CategoryFragment();
            fragment.setArguments(bundle);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "" + categoryIds.get(position);
    }

    public HomePageAdapter(FragmentManager fm, ArrayList<Integer> categoryIds) {
        super(fm);
        this.count = categoryIds.size();
        this.categoryIds = categoryIds;
    }

}
