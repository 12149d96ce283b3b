/*
 * Builds the weekday popup from three parallel id arrays and keeps each row's checkbox and label
 * by index. Row taps toggle ticks, with the every-day row and the single days excluding each
 * other. Confirm builds the result text, dismisses the popup, sends message 291 to the handler,
 * and then passes the text to the listener.
 */
package cn.mivarex.easynurse.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.util.PriorityListener;

/**
 * Full-screen popup of weekday rows: row 0 is every day, rows 1 to 7 Monday to Sunday. On confirm
 * it reports "每  天", or the ticked days' labels joined by spaces.
 */
public class ChooseWeekDialog extends PopupWindow implements View.OnClickListener {
	/**
	 * The three id arrays are read together: index i names a row, its checkbox and its label, so
	 * their orders must match.
	 */
	private static final int[] ROW_IDS = { R.id.re_remind_0, R.id.re_remind_1, R.id.re_remind_2,
			R.id.re_remind_3, R.id.re_remind_4, R.id.re_remind_5, R.id.re_remind_6, R.id.re_remind_7 };
	private static final int[] CB_IDS = { R.id.cb_week_0, R.id.cb_week_1, R.id.cb_week_2,
			R.id.cb_week_3, R.id.cb_week_4, R.id.cb_week_5, R.id.cb_week_6, R.id.cb_week_7 };
	private static final int[] TV_IDS = { R.id.tv_week_0, R.id.tv_week_1, R.id.tv_week_2,
			R.id.tv_week_3, R.id.tv_week_4, R.id.tv_week_5, R.id.tv_week_6, R.id.tv_week_7 };
	private CheckBox[] cbs = new CheckBox[8];
	private TextView[] tvs = new TextView[8];
	private Handler handler;
	private PriorityListener listener;

	public ChooseWeekDialog(Handler h, Activity context, boolean[] initial, PriorityListener listener) {
		super(context);
		handler = h;
		this.listener = listener;
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.fragment_more_remind_dialogpop_week, null);
		for (int i = 0; i < 8; i++) {
			cbs[i] = (CheckBox) rootView.findViewById(CB_IDS[i]);
			// initial must have at least eight entries, with index 0 for every day, or this loop
			// throws.
			cbs[i].setChecked(initial[i]);
			tvs[i] = (TextView) rootView.findViewById(TV_IDS[i]);
			rootView.findViewById(ROW_IDS[i]).setOnClickListener(this);
		}
		rootView.findViewById(R.id.add_remind_week_confirm).setOnClickListener(this);
		setContentView(rootView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add_remind_week_confirm) {
			// Ticked days are joined in row order with single spaces. Two ticked days give their
			// labels with one space between them; none ticked gives an empty string.
			StringBuffer sb = new StringBuffer();
			for (int i = 1; i < 8; i++) {
				if (cbs[i].isChecked())
					sb.append(sb.length() == 0 ? "" : " ").append(tvs[i].getText());
			}
			dismiss();
			handler.sendEmptyMessage(291);
			listener.refreshPriorityUI(cbs[0].isChecked() ? "每  天" : sb.toString());
			return;
		}
		// A row toggles its tick; ticking every day clears the days, ticking a day clears every day.
		for (int i = 0; i < 8; i++) {
			if (v.getId() == ROW_IDS[i]) {
				cbs[i].toggle();
				for (int j = 0; j < 8; j++) {
					// True only when exactly one of i and j is the every-day row. For example,
					// ticking row 3 clears row 0 but leaves rows 1 to 7 alone. An untick clears
					// nothing.
					if (cbs[i].isChecked() && (i == 0) != (j == 0))
						cbs[j].setChecked(false);
				}
			}
		}
	}
}
