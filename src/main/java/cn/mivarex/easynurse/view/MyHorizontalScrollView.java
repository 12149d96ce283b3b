/*
 * A HorizontalScrollView adding only the attribute constructor that layout inflation uses.
 */
package cn.mivarex.easynurse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 首页曲线的横向滚动容器
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
