package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for Umeng's sign-in service, which no package registry serves: the WeChat handler.
 * Its app id, secret and circle switch are not used.
 */
public class UMWXHandler extends UMSsoHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(1004);
	}

	public void setToCircle(boolean toCircle) {
	}
}
