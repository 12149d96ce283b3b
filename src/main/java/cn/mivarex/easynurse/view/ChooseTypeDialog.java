/*
 * Builds the type-selection popup and, on save, closes it, sends message 291 to the given Handler
 * and passes the chosen label text to the PriorityListener. Only the constructors that take a
 * Handler call initView. initView inflates the layout through initRemindView, which shows the
 * controls for the given type and, for the reminder type, restores earlier checkbox choices from
 * the "remind_info_" preferences file for pos. It then sets the window properties. In onClick the
 * type again decides which controls are read, and nothing in this class writes the preferences
 * back.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.mivarex.easynurse.EasynurseConst;
import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.util.PriorityListener;

/**
 * Popup for choosing a reminder type. With FLAG_INFO_TYPE it offers a single choice between
 * diabetes kinds; with FLAG_REMIND_TYPE it offers blood sugar and blood pressure checkboxes.
 * Any other type leaves the radio group hidden and the checkbox layout in its layout state.
 */
public class ChooseTypeDialog extends PopupWindow implements View.OnClickListener {
	public static final String FIRST_RUN = "first";
	private boolean first;
	private View rootView;
	private RadioButton rb_type_sugar;
	private RadioButton rb_type_pressureBox;
	private CheckBox cb_type_sugar;
	private CheckBox cb_type_pressureBox;
	private TextView title;// 显示类型的Title
	private RadioGroup rg_type;
	private int type = 0;
	private Activity mActivity;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Handler handler;
	private LinearLayout radiogroup_lyt;// 一型二型选择的布局
	private LinearLayout checkbox_lyt;// 血压血糖复选框的布局
	private PriorityListener listener;
	private TextView tv_sugar;
	private TextView tv_pressure;
	private Button saveButton;
	/**
	 * Suffix of the preferences file name; only the five-argument constructor sets it, so with the
	 * four-argument one it stays 0 and the file read is "remind_info_0".
	 */
	private int pos;

	/**
	 * This constructor stores only the activity and builds no view, so no content view is set.
	 */
	public ChooseTypeDialog(Activity context) {
		super(context);
		mActivity = context;
	}
	public ChooseTypeDialog(Handler h, Activity context, int type,
			int pos, PriorityListener listener) {
		super(context);
		handler = h;
		mActivity = context;
		this.type = type;
		this.listener = listener;
		this.pos = pos;
		initView(context);
	}
	public ChooseTypeDialog(Handler h, Activity context, int type,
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

	// 初始化选择类型的页面
	private void initRemindView(Context cn) {
		rootView = LayoutInflater.from(cn).inflate(
				R.layout.fragment_more_remind_dialogpop_type, null);
		title = (TextView) rootView.findViewById(R.id.dialog_title_type);
		tv_sugar = (TextView) rootView
				.findViewById(R.id.fragment_more_remind_type_tv_sugar);
		tv_pressure = (TextView) rootView
				.findViewById(R.id.fragment_more_remind_type_pressure);
		radiogroup_lyt = (LinearLayout) rootView
				.findViewById(R.id.type_radiogroup_lyt);
		// The radio group starts hidden and is shown only for the info type below.
		radiogroup_lyt.setVisibility(View.GONE);

		checkbox_lyt = (LinearLayout) rootView
				.findViewById(R.id.type_checkbox_lyt);
		rb_type_sugar = (RadioButton) rootView
				.findViewById(R.id.fragment_more_remind_rb_type_sugar);
		rb_type_pressureBox = (RadioButton) rootView
				.findViewById(R.id.fragment_more_remind_rb_type_pressure);
		cb_type_sugar = (CheckBox) rootView
				.findViewById(R.id.fragment_more_remind_cb_type_sugar);
		cb_type_pressureBox = (CheckBox) rootView
				.findViewById(R.id.fragment_more_remind_cb_type_pressure);
		saveButton = (Button) rootView.findViewById(R.id.add_remind_save);
		rg_type = (RadioGroup) rootView.findViewById(R.id.type_radiogroup);
		// In the info type the radio button labels are swapped relative to their ids: the pressure
		// id shows type one and the sugar id shows type two.
		if (type == EasynurseConst.FLAG_INFO_TYPE) {
			radiogroup_lyt.setVisibility(View.VISIBLE);
			checkbox_lyt.setVisibility(View.GONE);
			title.setText("请选择糖尿病类型");
			rb_type_pressureBox.setText("一型糖尿病");
			rb_type_sugar.setText("二型糖尿病");
		} else if (type == EasynurseConst.FLAG_REMIND_TYPE) {
			radiogroup_lyt.setVisibility(View.GONE);
			checkbox_lyt.setVisibility(View.VISIBLE);
			// Only the reminder type reads stored state, and a saved "type" string decides which
			// checkboxes start checked.
			preferences = mActivity.getSharedPreferences("remind_info_"+pos, Context.MODE_PRIVATE);
			editor = preferences.edit();
			String type_str = preferences.getString("type",
					null);
			if (type_str != null) {// 之前已经填写过了
				// A stored value containing "/" means both were chosen, matching the joined form
				// onClick builds; any other unmatched value leaves the checkboxes as laid out.
				if (type_str.contains("/")) {
					cb_type_sugar.setChecked(true);
					cb_type_pressureBox.setChecked(true);
				} else if (type_str.equals("血糖")) {
					cb_type_sugar.setChecked(true);
					cb_type_pressureBox.setChecked(false);
				} else if (type_str.equals("血压")) {
					cb_type_sugar.setChecked(false);
					cb_type_pressureBox.setChecked(true);
				}
			}
		}
		saveButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add_remind_save) {
			// 发送消息
			StringBuffer sbBuffer = new StringBuffer();
			if (type == EasynurseConst.FLAG_INFO_TYPE) {
				// The pressure-id button, labelled as type one, is tested first; with neither
				// checked the text sent is an empty string.
				if (rb_type_pressureBox.isChecked())
					sbBuffer.append(rb_type_pressureBox.getText());
				else if (rb_type_sugar.isChecked())
					sbBuffer.append(rb_type_sugar.getText());
			} else if (type == EasynurseConst.FLAG_REMIND_TYPE) {
				// Both checked gives the two label texts joined by "/", the form initRemindView
				// recognises; one checked gives that label alone, and none gives an empty string.
				if (cb_type_sugar.isChecked() && cb_type_pressureBox.isChecked())
					sbBuffer.append(tv_sugar.getText() + "/"
							+ tv_pressure.getText());
				else if (cb_type_sugar.isChecked())
					sbBuffer.append(tv_sugar.getText());
				else if (cb_type_pressureBox.isChecked())
					sbBuffer.append(tv_pressure.getText());
			}
			dismiss();
			// On every save click the dismissal, the handler message and the listener call run in
			// this order, whatever was chosen.
			handler.sendEmptyMessage(291);
			listener.refreshPriorityUI(sbBuffer.toString());
		}

	}

}
