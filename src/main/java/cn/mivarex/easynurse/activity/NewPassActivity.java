/*
 * Collects a new password for either recovery or registration. The extra tt chooses the screen
 * title and the success toast. A valid pair of entries sends the user to the login screen.
 */
package cn.mivarex.easynurse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.util.TextUtil;

public class NewPassActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_forget;
	private EditText et_pass;
	private EditText et_pass2;
	private String tag;
	private Button btn_commit;

	@Override
	public void refresh(Object... params) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new_pass);

		tv_forget = (TextView) findViewById(R.id.login_find_tittle);
		et_pass = (EditText) findViewById(R.id.login_new_pass);
		et_pass2 = (EditText) findViewById(R.id.login_new_pass2);
		btn_commit = (Button) findViewById(R.id.login_find_commit);

		Intent intent = getIntent();
		// getExtras() returns null when the launching intent carries no extras, so callers must
		// always pass tt; values other than find or register leave the layout's title in place and
		// show no success toast.
		tag = intent.getExtras().getString("tt");
		if ("find".equals(tag)) {
			tv_forget.setText("找回密码");
		} else if ("register".equals(tag)) {
			tv_forget.setText("注册");
		}
		TextUtil.setFace(tv_forget, TextUtil.FaceType.WIDE);
		btn_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String pass = et_pass.getText().toString();
		String pass2 = et_pass2.getText().toString();
		if (v.getId() == R.id.login_find_commit) {
			// Each field must be exactly six characters, so 123456 passes while 12345 or 1234567
			// shows the error toast.
			if (TextUtils.isEmpty(pass) || TextUtils.isEmpty(pass2)
					|| pass.length() != 6 || pass2.length() != 6) {
				Toast.makeText(this, "密码不正确，请输入6位以上密码！", Toast.LENGTH_SHORT)
						.show();
			} else {
				if ("find".equals(tag)) {
					Toast.makeText(this, "修改密码成功", Toast.LENGTH_SHORT).show();
				} else if ("register".equals(tag)) {
					Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
				}

				// Starts login whatever the tag was, and leaves this activity on the back stack.
				Intent login = new Intent(this, MainLoginActivity.class);
				startActivity(login);
			}
		}
	}
}
