/*
 * Feeds a ViewPager from two parallel lists. The fragment list gives the pages and the page count,
 * and the title at the same index labels each page.
 */
package com.hh.wallpaper.net.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter
{

	private ArrayList<String> titles; // 标题内容
	private ArrayList<Fragment> fragments; // 每个Fragment对象


	/**
	 * Both lists are kept by reference. The title list must be at least as long as the fragment
	 * list, or getPageTitle throws IndexOutOfBoundsException.
	 */
	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments){
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}


	@Override
	public CharSequence getPageTitle(int position)
	{
		return titles.get(position);
	}

}
