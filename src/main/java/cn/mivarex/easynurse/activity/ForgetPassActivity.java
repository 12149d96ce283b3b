/*
 * Starts a phone verification flow. The user enters a phone number, which is checked for length
 * and then confirmed in a dialog before the verification screen opens with it. One click handler
 * serves both buttons, and any click other than the next button closes the screen.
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

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener{
	
	private Button btn_back,btn_next;
	private TextView tv_title;
	private EditText et_phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_phonefind);
		
		tv_title = (TextView) findViewById(R.id.fragment_login_find_tittle);
		TextUtil.setFace(tv_title, TextUtil.FaceType.WIDE);
		
		btn_next = (Button)findViewById(R.id.login_find_next_step);
		btn_back = (Button)findViewById(R.id.fragment_login_find_back);
		
		et_phone = (EditText) findViewById(R.id.login_find_number);
		
		btn_next.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}
	@Override
	public void refresh(Object... param) {

	}
	@Override
	public void onClick(View v) {
		String number = et_phone.getText().toString();
		if(v.getId() == R.id.login_find_next_step){
			// An empty entry or any length other than 11 fails; for example, 10 digits shows the
			// toast and no dialog.
			if(TextUtils.isEmpty(number)||number.length()!=11){
				Toast.makeText(ForgetPassActivity.this, "手机号码不正确，请输入11位手机号！", Toast.LENGTH_SHORT).show();
			}else{
				AlertDialog.Builder dialog=new AlertDialog.Builder(ForgetPassActivity.this);
				dialog.setTitle("提示");
				dialog.setMessage("我们将发送验证码到这个手机"+number);
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Either call closes the dialog, and nothing else happens on cancel.
						dialog.dismiss();
						dialog.cancel();
					}
				});
				dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The field is read again when confirm is tapped instead of reusing the
						// checked value. This screen is not finished, so going back from
						// VerifyActivity returns here.
						String number = et_phone.getText().toString();
						Intent intent = new Intent(ForgetPassActivity.this,VerifyActivity.class);
						intent.putExtra("number", number);
						intent.putExtra("tag", "find");
						startActivity(intent);
					}
				});
				dialog.show();
			}
		}else{
			finish();
		}
	}

}
