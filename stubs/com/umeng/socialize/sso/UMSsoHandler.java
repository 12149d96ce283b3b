package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.controller.UMServiceFactory;

/**
 * Stand-in for Umeng's sign-in service, which no package registry serves: a platform's SSO
 * handler, known by its request code; addToSocialSDK keeps it in the shared service's config.
 * Authorization results need nothing here.
 */
public abstract class UMSsoHandler {

	private final int requestCode;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void addToSocialSDK() {
		UMServiceFactory.getUMSocialService("com.umeng.share").getConfig().setSsoHandler(this);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
