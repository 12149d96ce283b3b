package com.umeng.update;

/**
 * Stand-in for Umeng's update service, which no package registry serves: its debug switch,
 * which changes nothing here.
 */
public class UpdateConfig {

	public static void setDebug(boolean debug) {
	}
}
