package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's sign-in service, which no package registry serves: the platforms the
 * login screen offers.
 */
public enum SHARE_MEDIA {
	SINA, WEIXIN, QQ
}
