package com.umeng.update;

/**
 * Stand-in for Umeng's update service, which no package registry serves: the listener that
 * UmengUpdateAgent answers, status 0 with the newer release, else 1 with null.
 */
public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
