/*
 * Displays the phone-entry layout titled for password recovery, with only the back button wired to
 * close the screen. RegisterPhoneActivity uses the same layout with a registration title and its
 * own next-step handling. Here the number field and next-step button get no handlers.
 */
package cn.mivarex.easynurse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.util.TextUtil;

public class PhoneFindActivity extends BaseActivity {
	private TextView tv_title;

	@Override
	public void refresh(Object... params) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_phonefind);

		tv_title = (TextView) findViewById(R.id.fragment_login_find_tittle);
		tv_title.setText("找回密码");
		TextUtil.setFace(tv_title, TextUtil.FaceType.WIDE);

		Button btn_back = (Button) findViewById(R.id.fragment_login_find_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PhoneFindActivity.this.finish();
			}
		});
	}
}
