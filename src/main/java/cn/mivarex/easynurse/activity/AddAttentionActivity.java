/*
 * Lets the user type a phone number, reveal a hidden result row by tapping search, and toggle a
 * follow button between its two labels. onCreate wires one click handler to the back button, the
 * search icon and the follow button, and onClick dispatches on the view id. All state lives in the
 * widgets. The follow state is read back from the button's own text on each click, and nothing is
 * stored or sent anywhere else.
 */
package cn.mivarex.easynurse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.util.TextUtil;

public class AddAttentionActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btn_back, btn_attention;
	private ImageView iv_search;
	private EditText et_phone;
	private RelativeLayout rl_adapter;
	private String btn;
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_attention);

		mTitle = (TextView) findViewById(R.id.tittle_content);
		TextUtil.setFace(mTitle, TextUtil.FaceType.WIDE);

		btn_back = (Button) findViewById(R.id.activity_add_attention_back);
		btn_attention = (Button) findViewById(R.id.add_attention_btn);
		iv_search = (ImageView) findViewById(R.id.add_addention_search);
		et_phone = (EditText) findViewById(R.id.add_attention_phone);
		rl_adapter = (RelativeLayout) findViewById(R.id.attention_adapter);
		// The result row stays hidden until a search passes the length check.
		rl_adapter.setVisibility(View.GONE);

		btn_back.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		btn_attention.setOnClickListener(this);
	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void onClick(View v) {
		// The label is read once, before any change, so both checks below compare against the old
		// text and a click flips the label exactly once.
		btn = btn_attention.getText().toString();
		String phone_number = et_phone.getText().toString();
		switch (v.getId()) {
		case R.id.activity_add_attention_back:
			finish();
			break;

		case R.id.add_addention_search:
			// Only the length is tested: 11 characters show the row, while 10 or 12 show the
			// toast.
			if (phone_number.length() == 11) {
				rl_adapter.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(AddAttentionActivity.this, "请输入正确的手机号！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.add_attention_btn:
			if (btn.equals("＋加关注")) {
				btn_attention.setText("√已关注");
				btn_attention.setBackgroundResource(R.drawable.add_attention_input);
				btn_attention.setTextColor(getResources().getColor(
						R.color.dark_blue));
			}
			if (btn.equals("√已关注")) {
				btn_attention.setText("＋加关注");
				btn_attention.setBackgroundResource(R.drawable.icon_121);
				btn_attention.setTextColor(getResources().getColor(R.color.whit));
			}
			break;
		}
	}

}
