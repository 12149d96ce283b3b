/*
 * Base for the app's activities. Each one is registered with ActivityManager in onCreate and
 * removed in onDestroy, and gets a Handler whose messages arrive at handleMessage. Subclasses must
 * implement refresh.
 */
package cn.mivarex.easynurse.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.mivarex.easynurse.util.ActivityManager;

/**
 * @description Activity的父类
 */
public abstract class BaseActivity extends FragmentActivity implements Handler.Callback {

	/**
	 * The callback is this activity. The default handleMessage returns false, so messages go
	 * unhandled unless a subclass overrides it.
	 */
	protected Handler mHandler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().removeActivity(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * The generic cast lets callers assign the view without writing a cast; a wrong target type
	 * fails with ClassCastException at the assignment.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int resId) {
		return (T) findViewById(resId);
	}

	/** 刷新界面 */
	public abstract void refresh(Object... params);
}
