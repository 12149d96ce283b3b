/*
 * Keeps one static list of live BaseActivity instances, filled and emptied by BaseActivity's
 * create and destroy hooks. Through it, code can look up an activity by class or finish them all.
 */
package cn.mivarex.easynurse.util;

import cn.mivarex.easynurse.base.BaseActivity;

import java.util.ArrayList;

/**
 * Activity管理器
 */
public class ActivityManager {

	private static ActivityManager manager = new ActivityManager();

	private static ArrayList<BaseActivity> activities = new ArrayList<BaseActivity>();

	private ActivityManager() {
	}

	public static ActivityManager getInstance() {
		return manager;
	}

	public void addActivity(BaseActivity activity) {
		// The contains check keeps the same activity from being listed twice.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(BaseActivity activity) {
		activities.remove(activity);
	}

	/**
	 * 根据Class类型获取相应的Activity
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BaseActivity> T getActivity(Class<T> cls) {
		for (int i = 0; i < activities.size(); i++) {
			// Needs an exact class match, so a subclass of cls is not returned. The first match
			// wins, and null means none was found.
			if (activities.get(i).getClass() == cls) {
				return (T) activities.get(i);
			}
		}
		return null;
	}

	/**
	 * 关闭并清除所有Activity
	 */
	public static void clearAll() {
		// Loops over a copy, so removals from the list while finishing cannot disturb the
		// iteration.
		for (BaseActivity activity : new ArrayList<BaseActivity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
