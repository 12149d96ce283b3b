/*
 * Shows a full-screen popup with one height picker and, on confirm, closes and hands the chosen
 * number as text to the PriorityListener. The constructor casts the activity to More_Info to call
 * changeBG(View.VISIBLE), so it can only be built from that activity. initView inflates the
 * layout, wires the confirm button and sets the window properties, then initPicker fills the
 * picker.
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
import cn.mivarex.easynurse.activity.More_Info;
import cn.mivarex.easynurse.util.PriorityListener;

public class ChooseHeightDialog extends PopupWindow implements View.OnClickListener {
	private View rootView;
	private Button btn_confirm;
	private String data;
	private NumberPicker heighPicker;
	/**
	 * One label for each picker value, since the range 0..199 set below has exactly 200 entries.
	 */
	private String[] heigh = new String[200];
	private Activity mActivity;
	private PriorityListener listener;

	public ChooseHeightDialog(Activity context, PriorityListener listener) {
		super(context);
		mActivity = context;
		initView(context);
		this.listener = listener;
		((More_Info) mActivity).changeBG(View.VISIBLE);
	}

	private void initView(Context cn) {
		rootView = LayoutInflater.from(cn).inflate(
				R.layout.fragment_more_remind_dialogpop_height, null);
		btn_confirm = (Button) rootView.findViewById(R.id.dialog_height_confirm);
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
		heighPicker = (NumberPicker) rootView.findViewById(R.id.dialog_height);
		for (int i = 0; i < heigh.length; i++) {
			// Values under ten get a leading zero, so 7 shows as "07" and 165 as "165".
			heigh[i] = i < 10 ? "0" + i : i + "";
		}
		heighPicker.setMaxValue(199);
		heighPicker.setMinValue(0);
		heighPicker.setFocusable(true);
		heighPicker.setFocusableInTouchMode(true);
		heighPicker.setDisplayedValues(heigh);
		heighPicker.setValue(165);

		heighPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_height_confirm:
			// The raw picker value is sent without padding, so the default gives "165" and a value
			// of 7 gives "7" although it was shown as "07".
			int height = heighPicker.getValue();
			dismiss();
			StringBuffer sb = new StringBuffer();
			sb.append(height);
			listener.refreshPriorityUI(sb.toString());
			break;
		}
	}

}
