/*
 * Builds a full-screen popup around a NumberPicker labelled 00 to 199 and starting at 60. On
 * confirm it dismisses itself and hands the picker's value to the listener. initView inflates the
 * layout and sets the window options before calling initPicker, so the picker is looked up only
 * after rootView exists.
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

/**
 * Full-screen popup with a single weight picker; on confirm it passes the value as a plain number
 * string.
 */
public class ChooseWeightDialog extends PopupWindow implements View.OnClickListener {
	private View rootView;
	private Button btn_confirm;
	private NumberPicker weightPicker;
	/**
	 * One label per picker value, from 0 to 199.
	 */
	private String[] weight = new String[200];
	private PriorityListener listener;

	public ChooseWeightDialog(Activity context, PriorityListener listener) {
		super(context);
		this.listener = listener;
		initView(context);
	}

	private void initView(Context cn) {
		rootView = LayoutInflater.from(cn).inflate(
				R.layout.fragment_more_remind_dialogpop_weight, null);
		btn_confirm = (Button) rootView.findViewById(R.id.dialog_weight_confirm);
		btn_confirm.setOnClickListener(this);
		setContentView(rootView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		initPicker();
	}

	private void initPicker() {
		weightPicker = (NumberPicker) rootView.findViewById(R.id.dialog_weight);
		for (int i = 0; i < weight.length; i++) {
			// Values below 10 get a leading zero, so 5 shows as "05" while the reported value
			// stays 5.
			weight[i] = i < 10 ? "0" + i : i + "";
		}
		// The range 0..199 matches the 200 labels, so the picker value and its label agree.
		weightPicker.setMaxValue(199);
		weightPicker.setMinValue(0);
		weightPicker.setFocusable(true);
		weightPicker.setFocusableInTouchMode(true);
		weightPicker.setDisplayedValues(weight);
		// Set only after the range and labels are in place.
		weightPicker.setValue(60);

		// The change listener is empty; the value is read only when confirm is tapped.
		weightPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
			}

		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_weight_confirm) {
			dismiss();
			listener.refreshPriorityUI(String.valueOf(weightPicker.getValue()));
		}
	}

}
