/*
 * Declares an activity whose only member is an empty refresh override.
 */
package cn.mivarex.easynurse.activity;

import cn.mivarex.easynurse.base.BaseActivity;

public class PortraitActivity extends BaseActivity {
	
	@Override
	public void refresh(Object... params) {

	}
}
