package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for Umeng's sign-in service, which no package registry serves: the QZone SSO handler.
 * Its app id and key are not used.
 */
public class QZoneSsoHandler extends UMSsoHandler {

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(1003);
	}
}
