/*
 * Serves one RecordChildFragment per page, each given the record type at the same index of the
 * list passed in, under the "type" key. Fragments are cached by position, so each page is created
 * once and reused; the count is fixed at the list size given to the constructor.
 */
package com.hh.wallpaper.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hh.wallpaper.fragment.RecordChildFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordPageAdapter extends FragmentPagerAdapter {

    ArrayList<Integer> types = new ArrayList<>();
    private HashMap<Integer, Fragment> fragments = new HashMap<>();
    private int count;

    public RecordPageAdapter(FragmentManager fm, ArrayList<Integer> types) {
        super(fm);
        this.count = types.size();
        this.types = types;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * The Bundle is built on each call but attached only when the fragment is first created, so
     * later changes to types do not reach a cached page.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = fragments.get(position);
        Bundle bundle = new Bundle(); // 传递参数
        bundle.putInt("type", types.get(position));
        if (fragment == null) {
            fragment = new RecordChildFragment();
            fragment.setArguments(bundle);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "" + types.get(position);
    }

}
