/*
 * A Scroller whose startScroll always uses its own duration, 250 by default or the value set
 * through setmDuration, in place of the caller's.
 */
package cn.mivarex.easynurse.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定时长的Scroller，ViewPager切换页面用
 */
public class FixedSpeedScroller extends Scroller {

	private int mDuration = 250;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// 忽略传入的时长，统一使用mDuration
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	/**
	 * Affects only scrolls started after this call.
	 */
	public void setmDuration(int duration) {
		mDuration = duration;
	}
}
