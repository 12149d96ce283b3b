/*
 * Shows a full-screen popup with three pickers for year, month and day of birth. When the confirm
 * button is pressed it closes and passes the chosen date, as one year-month-day string, to the
 * PriorityListener given at construction. The constructor stores the listener and the activity,
 * then calls initView. initView inflates the layout, wires the confirm button and sets the window
 * properties, and then initPicker fills and configures the pickers, so they exist before any click
 * reaches onClick. The value-change listeners on the pickers do nothing, so the date is read only
 * at confirm time.
 */
package cn.mivarex.easynurse.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.util.PriorityListener;

public class ChooseBirthDialog extends PopupWindow implements View.OnClickListener {
	private View rootView;
	private Button btn_confirm;

	private NumberPicker dayPicker;
	private NumberPicker monthPicker;
	private NumberPicker yearPicker;
	/**
	 * Label arrays whose lengths match the number of values in each picker's range below: 31 days,
	 * 12 months and 2100 years.
	 */
	private String[] day = new String[31];
	private String[] month = new String[12];
	private String[] year = new String[2100];
	private PriorityListener listener;
	private Activity mActivity;

	public ChooseBirthDialog(Activity context, PriorityListener listener) {
		super(context);
		mActivity = context;
		this.listener = listener;
		initView(context);
	}

	private void initView(Context cn) {
		rootView = LayoutInflater.from(cn).inflate(
				R.layout.fragment_more_remind_dialogpop_birth, null);
		btn_confirm = (Button) rootView.findViewById(R.id.dialog_birth_confirm);

		btn_confirm.setOnClickListener(this);
		setContentView(rootView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// A background drawable is set so that, on Android versions where PopupWindow needs one,
		// outside touches and the back key can close the focusable popup.
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		initPicker();

	}

	private void initPicker() {
		yearPicker = (NumberPicker) rootView
				.findViewById(R.id.dialog_birth_year);
		monthPicker = (NumberPicker) rootView
				.findViewById(R.id.dialog_birth_month);
		dayPicker = (NumberPicker) rootView.findViewById(R.id.dialog_birth_day);

		// The day and month labels run from 1 and are zero-padded to two digits, for example 5
		// becomes "05"; the arrays are sized to the picker ranges set below.
		for (int i = 0; i < day.length; i++) {
			day[i] = i < 9 ? "0" + (i + 1) : (i + 1) + "";
		}
		for (int i = 0; i < month.length; i++) {
			month[i] = i < 9 ? "0" + (i + 1) : (i + 1) + "";
		}
		// Year labels are the bare index with no padding, so index 0 reads "0" and index 2099
		// reads "2099".
		for (int i = 0; i < year.length; i++) {
			year[i] = i + "";
		}
		dayPicker.setMaxValue(31);
		dayPicker.setMinValue(1);
		dayPicker.setFocusable(true);
		dayPicker.setFocusableInTouchMode(true);
		dayPicker.setDisplayedValues(day);
		// Together with the month value set further down, the dialog opens at day 15, month 6 and
		// picker year 1950.
		dayPicker.setValue(15);
		yearPicker.setMaxValue(2100);
		yearPicker.setMinValue(1);
		yearPicker.setFocusable(true);
		yearPicker.setFocusableInTouchMode(true);
		yearPicker.setDisplayedValues(year);
		yearPicker.setValue(1950);
		monthPicker.setMaxValue(12);
		monthPicker.setMinValue(1);
		monthPicker.setFocusable(true);
		monthPicker.setFocusableInTouchMode(true);
		monthPicker.setDisplayedValues(month);
		monthPicker.setValue(6);

		yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
			}

		});

		monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
			}

		});

		dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_birth_confirm:
			// The month picker runs 1..12 and the day picker 1..31, each value as shown.
			int month = monthPicker.getValue();
			int day = dayPicker.getValue();

			// The year picker runs 1..2100 and is shown through year[], whose entry at index i is
			// i, so subtracting one maps 1950 to 1949.
			int year = yearPicker.getValue() - 1;
			// The popup is dismissed before the result is delivered, so the listener runs with the
			// window already closed.
			dismiss();
			StringBuffer sb = new StringBuffer();
			// The numbers are appended without zero padding, so a value such as 1949-6-15 can come
			// out.
			sb.append(year).append("-").append(month).append("-").append(day);
			// The listener receives the whole date as a single string; month 12, day 3 and picker
			// year 2000 would give "1999-12-3".
			listener.refreshPriorityUI(sb.toString());
			break;
		}
	}

}
