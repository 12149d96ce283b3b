package cn.mivarex.easynurse;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the context that TextUtil loads its fonts through.
 */
public class EasynurseApp extends Application {

	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set once per process here; anything that reads it before onCreate gets null.
		context = getApplicationContext();
	}
}
