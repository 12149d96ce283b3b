package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's sign-in service, which no package registry serves: hands out the one
 * shared UMSocialService and holds the accounts a test signs in with signIn (uid, screen name,
 * access token per platform) until signOutAll.
 */
public class UMServiceFactory {

	private static final UMSocialService service = new UMSocialService();

	static final Map<SHARE_MEDIA, String[]> accounts = new HashMap<SHARE_MEDIA, String[]>();

	public static UMSocialService getUMSocialService(String descriptor) {
		return service;
	}

	public static void signIn(SHARE_MEDIA platform, String uid, String screenName,
			String accessToken) {
		accounts.put(platform, new String[] { uid, screenName, accessToken });
	}

	public static void signOutAll() {
		accounts.clear();
	}
}
