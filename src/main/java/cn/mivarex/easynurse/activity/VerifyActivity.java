/*
 * Shows the phone number passed in the intent with a code field, and starts a countdown on the
 * hint view as soon as the screen opens. The back button finishes the screen. The confirm button
 * opens NewPassActivity only when some code text has been typed.
 */
package cn.mivarex.easynurse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.util.TextUtil;
import cn.mivarex.easynurse.util.TimeCount;

/**
 * Verification step of registration and recovery; the "tag" extra tells which and is passed on
 * to NewPassActivity as "tt".
 */
public class VerifyActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read once in onCreate. Only the exact value "register" picks the register title. Any other
	 * value, or a missing extra, picks the recovery title.
	 */
	private String tag;
	private EditText et_code;
	private TimeCount timeCount;

	@Override
	public void refresh(Object... params) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_code);

		tag = getIntent().getStringExtra("tag");
		TextView tv_title = (TextView) findViewById(R.id.fragment_login_find_tittle);
		tv_title.setText("register".equals(tag) ? "注册" : "找回密码");
		TextUtil.setFace(tv_title, TextUtil.FaceType.WIDE);

		TextView tv_number = (TextView) findViewById(R.id.login_verify_phone_number);
		tv_number.setText(getIntent().getStringExtra("number"));
		et_code = (EditText) findViewById(R.id.login_find_number);
		TextView tv_hint = (TextView) findViewById(R.id.login_verify_hint);

		findViewById(R.id.fragment_login_find_back).setOnClickListener(this);
		findViewById(R.id.login_find_verify).setOnClickListener(this);
		tv_hint.setOnClickListener(this);

		// Kept in a field because each tap on the hint calls start on this same instance again.
		timeCount = new TimeCount(60000, 1000, tv_hint, 0);
		timeCount.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_login_find_back:
			finish();
			break;
		case R.id.login_verify_hint:
			timeCount.start();
			break;
		case R.id.login_find_verify:
			// An empty field shows a toast and the screen stays put. Any non-empty text is
			// accepted here without further checks.
			if (TextUtils.isEmpty(et_code.getText().toString())) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, NewPassActivity.class);
				intent.putExtra("tt", tag);
				startActivity(intent);
			}
			break;
		}
	}
}
