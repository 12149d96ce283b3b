/*
 * Feeds ViewPager pages straight from a caller-built list of BaseFragment; a position indexes that
 * list and the page count is its size.
 */
package cn.mivarex.easynurse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.mivarex.easynurse.base.BaseFragment;

import java.util.ArrayList;

/**
 * 主界面四个fragment的适配器
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The caller's list itself is kept, so page order is that list's order.
	 */
	private ArrayList<BaseFragment> frags;

	public MainFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> frags) {
		super(fm);
		this.frags = frags;
	}

	@Override
	public Fragment getItem(int position) {
		return frags.get(position);
	}

	@Override
	public int getCount() {
		return frags.size();
	}
}
