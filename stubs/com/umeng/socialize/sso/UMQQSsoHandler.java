package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for Umeng's sign-in service, which no package registry serves: the QQ SSO handler.
 * Its app id, key and target url are not used.
 */
public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(1002);
	}

	public void setTargetUrl(String url) {
	}
}
