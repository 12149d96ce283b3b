package com.umeng.socialize.exception;

/**
 * Stand-in for Umeng's sign-in service, which no package registry serves: the error a failed
 * authorization reports.
 */
public class SocializeException extends Exception {

	public SocializeException(String message) {
		super(message);
	}
}
