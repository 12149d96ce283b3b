package com.umeng.socialize.sso;

/**
 * Stand-in for Umeng's sign-in service, which no package registry serves: the Sina SSO handler.
 */
public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
		super(1001);
	}
}
