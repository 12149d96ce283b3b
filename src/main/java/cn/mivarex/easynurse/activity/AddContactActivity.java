/*
 * Shows and saves one contact's details, keyed by the slot position the caller passes as the "pos"
 * extra. onCreate opens a private preferences file named after that slot and fills the six text
 * fields from it when a name was saved before. It then hands the slot to a single listener for all
 * four buttons. The listener either closes the screen, opens the sugar or pressure screen, or
 * writes all six fields back to the same file and closes. Each slot has its own file, so slots do
 * not overwrite each other.
 */
package cn.mivarex.easynurse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.util.TextUtil;

public class AddContactActivity extends BaseActivity {

	private ImageView iv_back, iv_pressure, iv_suagr;
	private Button btn_save;
	private SharedPreferences preferences;

	private EditText et_name, et_mobile, et_phone, et_email, et_qq, et_addr;

	private int index = -1;
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_linkman);
		mTitle = (TextView) findViewById(R.id.tittle_content);
		TextUtil.setFace(mTitle, TextUtil.FaceType.WIDE);

		iv_back = (ImageView) getView(R.id.add_linkman_back);
		iv_pressure = (ImageView) getView(R.id.add_linkman_pressure);
		iv_suagr = (ImageView) getView(R.id.add_linkman_sugar);
		btn_save = (Button) getView(R.id.add_linkman_save);
		et_name = (EditText) getView(R.id.add_linkman_name);
		et_mobile = (EditText) getView(R.id.add_linkman_mobile);
		et_phone = (EditText) getView(R.id.add_linkman_phone);
		et_email = (EditText) getView(R.id.add_linkman_email);
		et_qq = (EditText) getView(R.id.add_linkman_qq);
		et_addr = (EditText) getView(R.id.add_linkman_address);

		// A missing extra gives slot 0, replacing the -1 start value; for example, pos 2 uses the
		// file "contactor_2".
		index = getIntent().getIntExtra("pos", 0);
		// 每个位置的联系人单独保存
		preferences = getSharedPreferences("contactor_" + index, MODE_PRIVATE);
		// Because the default is an empty string, a file with no saved name leaves every field as
		// the layout sets it.
		String sname = preferences.getString("name", "");
		if (preferences != null && sname != null && sname.length() != 0) {
			et_name.setText(preferences.getString("name", ""));
			et_mobile.setText(preferences.getString("telphone", ""));
			et_phone.setText(preferences.getString("homephone", ""));
			et_email.setText(preferences.getString("email", ""));
			et_qq.setText(preferences.getString("qq", ""));
			et_addr.setText(preferences.getString("address", ""));
		}

		// 监听按钮点击
		MyClickListener listener = new MyClickListener(index);
		iv_back.setOnClickListener(listener);
		iv_pressure.setOnClickListener(listener);
		iv_suagr.setOnClickListener(listener);
		btn_save.setOnClickListener(listener);

	}

	/**
	 * One instance serves all four buttons and tells them apart by view id.
	 */
	public class MyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.add_linkman_back:
				AddContactActivity.this.finish();
				break;
			case R.id.add_linkman_sugar:
				intent.setClass(AddContactActivity.this, SugarActivity.class);
				startActivity(intent);
				break;
			case R.id.add_linkman_pressure:
				intent.setClass(AddContactActivity.this, PressureActivity.class);
				startActivity(intent);
				break;
			case R.id.add_linkman_save:
				if (preferences == null)
					preferences = getSharedPreferences("contactor_" + index,
							MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();

				// Values are trimmed before they are stored, and commit writes synchronously, so
				// the data is saved before finish returns the user to the caller.
				editor.putString("name", et_name.getText().toString().trim());
				editor.putString("telphone", et_mobile.getText().toString()
						.trim());
				editor.putString("homephone",
						et_phone.getText().toString().trim());
				editor.putString("qq", et_qq.getText().toString().trim());
				editor.putString("email", et_email.getText().toString().trim());
				editor.putString("address", et_addr.getText().toString().trim());

				editor.commit();

				AddContactActivity.this.finish();
				break;

			}

		}

		/**
		 * Inside onClick this copy of the slot shadows the activity's field, so the save branch
		 * reopens the file using the value given to the constructor.
		 */
		int index = -1;

		public MyClickListener(int index) {
			this.index = index;
		}

	}

	@Override
	public void refresh(Object... param) {

	}

}
