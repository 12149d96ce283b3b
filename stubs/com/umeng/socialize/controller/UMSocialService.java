package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's sign-in service, which no package registry serves: authorizes and
 * describes the account signed in with UMServiceFactory.signIn, answering at once. Without one,
 * doOauthVerify reports onError and getPlatformInfo status 401 with null. Its config keeps the
 * SSO handlers by request code.
 */
public class UMSocialService {

	private final Config config = new Config();

	UMSocialService() {
	}

	public Config getConfig() {
		return config;
	}

	/**
	 * This stub answers at once from the accounts given to signIn, unlike Umeng, which runs the
	 * platform's own authorization.
	 */
	public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
		listener.onStart(platform);
		String[] account = UMServiceFactory.accounts.get(platform);
		if (account == null) {
			listener.onError(new SocializeException("not signed in: " + platform), platform);
			return;
		}
		Bundle value = new Bundle();
		value.putString("uid", account[0]);
		listener.onComplete(value, platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMDataListener listener) {
		listener.onStart();
		String[] account = UMServiceFactory.accounts.get(platform);
		if (account == null) {
			listener.onComplete(401, null);
			return;
		}
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("screen_name", account[1]);
		info.put("access_token", account[2]);
		listener.onComplete(200, info);
	}

	public static class Config {

		private final Map<Integer, UMSsoHandler> handlers = new HashMap<Integer, UMSsoHandler>();

		public void setSsoHandler(UMSsoHandler handler) {
			handlers.put(handler.getRequestCode(), handler);
		}

		public UMSsoHandler getSsoHandler(int requestCode) {
			return handlers.get(requestCode);
		}
	}
}
