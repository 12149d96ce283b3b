/*
 * A ListView that measures at its full content height so it can sit inside a scroll view.
 */
package cn.mivarex.easynurse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView里的ListView，显示全部行
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受父容器限制，所有行都量进来
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec size can hold, since the top
		// two bits carry the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
