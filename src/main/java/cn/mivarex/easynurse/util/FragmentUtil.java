/*
 * Keeps one shared, eagerly created list of fragments without duplicates by equals, looked up by
 * runtime class. addSingleFragment empties the list first, leaving only that fragment. The
 * current-fragment number is a separate int, 0 until set, never checked against the list.
 */
package cn.mivarex.easynurse.util;

import cn.mivarex.easynurse.base.BaseFragment;

import java.util.ArrayList;

/**
 * Fragment管理器
 * 
 * 
 */

public class FragmentUtil {

	private static FragmentUtil manager = new FragmentUtil();

	private FragmentUtil() {
	}

	/** Fragment容器 */
	private ArrayList<BaseFragment> frags = new ArrayList<BaseFragment>();
	
	private int currentFrag;

	public static FragmentUtil getInstance() {
		return manager;
	}

	public void addFragment(BaseFragment frag) {

		if (!frags.contains(frag)) {
			frags.add(frag);
		}
	}

	/**
	 * 根据Class类型获取相应的Fragment
	 */
	@SuppressWarnings("unchecked")
	public <T extends BaseFragment> T getFragment(Class<T> cls) {

		for (int i = 0; i < frags.size(); i++) {
			// Exact class match: a subclass instance is not returned for its parent class, and the
			// first match wins.
			if (frags.get(i).getClass() == cls) {
				return (T) frags.get(i);
			}
		}
		return null;

	}

	public BaseFragment getFirstFragment() {

		return frags.size() > 0 ? frags.get(0) : null;
	}

	public void addSingleFragment(BaseFragment frag) {
		cleanFragment();
		addFragment(frag);
	}

	/**
	 * 清除所有Fragment
	 */
	public void cleanFragment() {
		frags.clear();
	}

	public void setCurrentFragment(int frag) {
		this.currentFrag = frag;
	}
	
	public int getCurrentFragment() {
		return currentFrag;
	}
}
