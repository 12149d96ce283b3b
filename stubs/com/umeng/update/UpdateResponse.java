package com.umeng.update;

/**
 * Stand-in for Umeng's update service, which no package registry serves: the newer release
 * UmengUpdateAgent hands to its listener.
 */
public class UpdateResponse {

	public String version;

	public String updateLog;
}
