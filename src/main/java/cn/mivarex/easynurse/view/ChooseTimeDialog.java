/*
 * Shows a full-screen popup with hour and minute pickers. On confirm it sends the chosen time as a
 * zero-padded HH:mm string to the PriorityListener and then calls refreshBG(false). The
 * constructor stores the listener and activity before initView because initPicker reads the
 * activity's window manager. It then casts the activity to More_Remind_ADD to call
 * changeBG(View.VISIBLE), so the activity must be of that type. initView sets the window
 * properties and fills the pickers, and only then attaches the click listener to the confirm view.
 */
package cn.mivarex.easynurse.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.activity.More_Remind_ADD;
import cn.mivarex.easynurse.util.PriorityListener;

public class ChooseTimeDialog extends PopupWindow implements View.OnClickListener {
	private View rootView;
	private NumberPicker hourPicker;
	private NumberPicker minPicker;
	/**
	 * Labels run "00".."23" for hours and "00".."59" for minutes, each padded to two digits.
	 */
	private String[] hours = new String[24];
	private String[] mins = new String[60];
	private Activity mActivity;
	private PriorityListener listener;

	public ChooseTimeDialog(Activity context, PriorityListener listener) {
		this.listener = listener;
		mActivity = context;
		initView(context);
		((More_Remind_ADD) context).changeBG(View.VISIBLE);

	}

	private void initView(Context cn) {
		try {
			rootView = LayoutInflater.from(cn).inflate(
					R.layout.fragment_more_remind_dialogpop_time, null);
			setContentView(rootView);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		initPicker();
		initListener();

	}

	private void initListener() {
		rootView.findViewById(R.id.dialog_time_confirm).setOnClickListener(this);
	}

	private void initPicker() {
		WindowManager wManager = mActivity.getWindowManager();
		Display display = wManager.getDefaultDisplay();
		// The screen width in pixels sizes the layout parameters built below, where each picker
		// width is a quarter of it and the margins are further fractions of it.
		int screen_width = display.getWidth();

		for (int i = 0; i < hours.length; i++) {
			hours[i] = i < 10 ? "0" + i : i + "";
		}
		for (int i = 0; i < mins.length; i++) {
			mins[i] = i < 10 ? "0" + i : i + "";
		}
		hourPicker = (NumberPicker) rootView.findViewById(R.id.dialog_time_hour);
		minPicker = (NumberPicker) rootView.findViewById(R.id.dialog_time_min);

		LinearLayout.LayoutParams ph = new LinearLayout.LayoutParams(
				screen_width / 4, LayoutParams.WRAP_CONTENT);
		ph.setMargins(screen_width / 9, 0, screen_width / 9, 0);
		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
				screen_width / 4, LayoutParams.WRAP_CONTENT);
		pm.setMargins(screen_width / 2, 0, screen_width / 9, 0);
		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.linear_time);
		// The hour picker runs 1..24 while its labels start at "00", so onClick subtracts one to
		// turn the value back into the hour shown.
		hourPicker.setMaxValue(24);
		hourPicker.setMinValue(1);
		hourPicker.setFocusable(true);
		hourPicker.setFocusableInTouchMode(true);
		hourPicker.setDisplayedValues(hours);
		hourPicker.setValue(12);
		minPicker.setMaxValue(59);
		minPicker.setMinValue(0);
		minPicker.setFocusable(true);
		minPicker.setFocusableInTouchMode(true);
		minPicker.setDisplayedValues(mins);
		minPicker.setValue(30);

		minPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
			}

		});

		hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_time_confirm:
			// With the default picker value 12 this gives hour 11, so with minute 30 the result is
			// "11:30"; hour 5 and minute 7 give "05:07".
			int hour = hourPicker.getValue() -1;
			int min = minPicker.getValue();
			StringBuffer sbBuffer = new StringBuffer();
			String hourText = hour < 10 ? "0" + hour : hour + "";
			String minText = min < 10 ? "0" + min : min + "";
			sbBuffer.append(hourText).append(":").append(minText);
			System.err.println("data" + sbBuffer.toString());
			dismiss();
			// The time string reaches the listener before refreshBG(false), which follows the
			// changeBG call made at construction.
			listener.refreshPriorityUI(sbBuffer.toString());
			listener.refreshBG(false);
			break;
		}
	}

}
