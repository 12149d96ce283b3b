/*
 * Static about screen: it gives the title the wide font face and closes when the back image is
 * tapped.
 */
package cn.mivarex.easynurse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.util.TextUtil;

public class More_About extends BaseActivity implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		tv_title = (TextView) findViewById(R.id.more_about_title);
		TextUtil.setFace(tv_title, TextUtil.FaceType.WIDE);
		iv_back = (ImageView) findViewById(R.id.activity_about_back);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void onClick(View v) {
		// The back image is the only view this screen registers with the listener, so this check
		// matches every click it receives.
		if (v.getId() == R.id.activity_about_back) {
			finish();
		}

	}

}
