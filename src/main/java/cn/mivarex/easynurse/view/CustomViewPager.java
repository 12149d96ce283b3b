/*
 * A ViewPager adding nothing beyond the constructor that layout inflation calls with attributes.
 */
package cn.mivarex.easynurse.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 主界面的ViewPager
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
