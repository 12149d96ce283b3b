package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Stand-in for Umeng's update service, which no package registry serves: it plays the update
 * server. A test publishes the newest release with publishRelease (withdrawRelease forgets it);
 * update() and forceUpdate() compare it with the installed versionCode and answer the listener
 * later on the main looper: 0 with an UpdateResponse when the release is newer, else 1 with null.
 * update() also answers 1 for a version passed to ignoreUpdate (kept in the context's
 * SharedPreferences). Downloading and installing do nothing.
 */
public class UmengUpdateAgent {

	private static final String PREFS = "umeng_update";

	private static UmengUpdateListener listener;

	private static String releaseName;

	private static int releaseCode;

	private static String releaseLog;

	public static void publishRelease(String versionName, int versionCode, String log) {
		releaseName = versionName;
		releaseCode = versionCode;
		releaseLog = log;
	}

	public static void withdrawRelease() {
		releaseName = null;
	}

	public static void setDefault() {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setRichNotification(boolean rich) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		check(context, true);
	}

	public static void forceUpdate(Context context) {
		check(context, false);
	}

	public static void ignoreUpdate(Context context, UpdateResponse response) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("ignore", response.version).commit();
	}

	public static File downloadedFile(Context context, UpdateResponse response) {
		// This stub always returns null, unlike Umeng, which returns the update file once it has
		// been downloaded.
		return null;
	}

	/**
	 * This stub neither downloads nor installs anything, unlike Umeng.
	 */
	public static void startDownload(Context context, UpdateResponse response) {
	}

	public static void startInstall(Context context, File file) {
	}

	private static void check(Context context, boolean skipIgnored) {
		int installed;
		try {
			installed = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		String ignored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getString("ignore", null);
		final UpdateResponse response;
		if (releaseName != null && releaseCode > installed
				&& !(skipIgnored && releaseName.equals(ignored))) {
			response = new UpdateResponse();
			response.version = releaseName;
			response.updateLog = releaseLog;
		} else {
			response = null;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(response == null ? 1 : 0, response);
				}
			}
		});
	}
}
