/*
 * Shows a popup with two radio buttons for the blood sugar unit and preselects the one matching
 * the unit stored under "sugar_unit" in the "unit" preferences. On save it closes, sends message
 * 291 to the Handler, passes the chosen label to the PriorityListener and writes that label back
 * to the preferences. Only the four-argument constructor builds the view.
 */
package cn.mivarex.easynurse.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.util.PriorityListener;

public class ChooseUnitDialog extends PopupWindow implements View.OnClickListener {
	private View rootView;
	private RadioButton rb_sugar_unit;
	private RadioButton rb_pressure_unit;
	private RadioGroup rg_type;
	private int type = 0;
	private Activity mActivity;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Handler handler;
	private PriorityListener listener;
	private Button saveButton;
	private int pos;

	public ChooseUnitDialog(Activity context) {
		super(context);
		mActivity = context;
	}

	public ChooseUnitDialog(Handler h, Activity context, int type,
			PriorityListener listener) {
		super(context);
		handler = h;
		mActivity = context;
		this.type = type;
		this.listener = listener;
		initView(context);
	}
	private void initView(Context cn) {
		initRemindView(cn);
		setContentView(rootView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);

	}

	// 初始化选择血糖单位的页面
	private void initRemindView(Context cn) {
		rootView = LayoutInflater.from(cn).inflate(
				R.layout.fragment_more_setting_dialogpop_unit, null);
		rb_sugar_unit = (RadioButton) rootView
				.findViewById(R.id.fragment_more_remind_rb_type_sugar);
		rb_pressure_unit = (RadioButton) rootView
				.findViewById(R.id.fragment_more_remind_rb_type_pressure);
		saveButton = (Button) rootView.findViewById(R.id.add_sugar_unit_save);
		// The preferences and their editor are opened once here and reused in onClick to save the
		// choice.
		preferences = mActivity.getSharedPreferences("unit", Context.MODE_PRIVATE);
		editor = preferences.edit();
		String unit_str = preferences.getString("sugar_unit",
				null);
		// A missing or empty stored unit leaves both buttons as laid out; "mmol/L" checks the
		// button with the pressure id and "mg/dl" the one with the sugar id.
		if (unit_str != null && unit_str.length() != 0) {
			if (unit_str.equals("mmol/L"))
				rb_pressure_unit.setChecked(true);
			else if (unit_str.equals("mg/dl"))
				rb_sugar_unit.setChecked(true);
		}
		saveButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add_sugar_unit_save) {
			// 发送消息
			StringBuffer sbBuffer = new StringBuffer();
			// The sugar-id button is tested first; with neither checked, the text sent and saved
			// is empty.
			if (rb_sugar_unit.isChecked())
				sbBuffer.append(rb_sugar_unit.getText());
			else if (rb_pressure_unit.isChecked())
				sbBuffer.append(rb_pressure_unit.getText());
			dismiss();
			handler.sendEmptyMessage(291);
			listener.refreshPriorityUI(sbBuffer.toString());
			// 保存到sharedPreferences
			editor.putString("sugar_unit", sbBuffer.toString());
			// commit writes the change synchronously before returning.
			editor.commit();
		}

	}

}
