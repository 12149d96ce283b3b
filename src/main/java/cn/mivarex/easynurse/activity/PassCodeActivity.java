/*
 * Shows the new-password layout with no behaviour of its own, setting the content view before
 * calling the base class onCreate.
 */
package cn.mivarex.easynurse.activity;

import android.os.Bundle;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.base.BaseActivity;

public class PassCodeActivity extends BaseActivity {

	@Override
	public void refresh(Object... params) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login_new_pass);
		super.onCreate(savedInstanceState);
	}
}
