/*
 * Asks for a phone number to start registration. Back closes the screen. The next button checks
 * the number's length, asks the user to confirm in a dialog, and on confirmation opens
 * VerifyActivity with the number and a register tag.
 */
package cn.mivarex.easynurse.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class RegisterPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_back;
	private Button btn_next;
	private EditText et_phone;

	@Override
	public void refresh(Object... params) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_phonefind);

		TextView tv_title = (TextView) findViewById(R.id.fragment_login_find_tittle);
		tv_title.setText("注册");
		TextUtil.setFace(tv_title, TextUtil.FaceType.WIDE);

		btn_back = (Button) findViewById(R.id.fragment_login_find_back);
		btn_next = (Button) findViewById(R.id.login_find_next_step);
		et_phone = (EditText) findViewById(R.id.login_find_number);

		btn_back.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read on every click, including back, though back ignores it.
		final String number = et_phone.getText().toString();
		// Back is tested first so it closes the screen even when the field is empty; any other
		// click is treated as next.
		if (v.getId() == R.id.fragment_login_find_back) {
			finish();
		} else if (TextUtils.isEmpty(number) || number.length() != 11) {
			Toast.makeText(this, "手机号码不正确，请输入11位手机号！", Toast.LENGTH_SHORT)
					.show();
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this); // 先得到构造器
			dialog.setTitle("提示"); // 设置标题
			dialog.setMessage("我们将发送验证码到这个手机" + number);
			dialog.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							dialog.cancel();
						}
					});
			dialog.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Re-reads the field when the user confirms rather than reusing the
							// number shown in the message.
							String number = et_phone.getText().toString();
							Intent verify = new Intent(RegisterPhoneActivity.this,
									VerifyActivity.class);
							verify.putExtra("number", number);
							// VerifyActivity receives the number under key number and the literal
							// register under key tag.
							verify.putExtra("tag", "register");
							startActivity(verify);
						}
					});
			dialog.show();
		}
	}
}
