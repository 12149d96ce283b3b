/*
 * Draws a line chart of DrinkCurveModel points. Each point gets a column of equal width and a
 * height scaled against the largest value. Its timeDate label is drawn centred below it, with each
 * point joined to the one before.
 */
package cn.mivarex.easynurse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.mivarex.easynurse.model.DrinkCurveModel;

import java.util.ArrayList;

/**
 * 首页折线图：每个点的值连成线，下方写上时间标签
 */
public class DrinkCurveView extends View {

	private ArrayList<DrinkCurveModel> data = new ArrayList<DrinkCurveModel>();
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DrinkCurveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		linePaint.setColor(Color.parseColor("#ED6159"));
		linePaint.setStrokeWidth(2 * density);
		textPaint.setColor(Color.parseColor("#55575C"));
		textPaint.setTextSize(12 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(ArrayList<DrinkCurveModel> list) {
		// Copies the list, so later changes to the caller's list only show after setData is called
		// again.
		data = new ArrayList<DrinkCurveModel>(list);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data.isEmpty())
			return;
		// Starting at 1 keeps the divisor positive even when every value is zero or less.
		int max = 1;
		for (DrinkCurveModel m : data)
			max = Math.max(max, m.value);
		float step = getWidth() / (float) data.size();
		// 底部留出标签的位置
		float bottom = getHeight() - textPaint.getTextSize() * 2;
		float top = textPaint.getTextSize();
		float px = 0, py = 0;
		for (int i = 0; i < data.size(); i++) {
			// The centre of column i. For example, with width 300 and three points, x is 50, 150
			// and 250.
			float x = step * i + step / 2;
			// For example, value 50 with max 100 sits halfway between top and bottom, and the
			// maximum value reaches top.
			float y = bottom - (bottom - top) * data.get(i).value / max;
			if (i > 0)
				canvas.drawLine(px, py, x, y, linePaint);
			canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 2, linePaint);
			canvas.drawText(data.get(i).timeDate, x, getHeight() - textPaint.getTextSize() / 2, textPaint);
			px = x;
			py = y;
		}
	}
}
