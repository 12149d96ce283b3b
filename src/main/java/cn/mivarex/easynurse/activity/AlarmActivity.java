/*
 * Runs when a reminder fires. It vibrates in a loop, posts a notification with a custom sound
 * whose tap opens the main screen, and closes itself after one minute. stopAlarm ends both the
 * vibration and the one-minute timer. It is called from the timer and again from onDestroy, and a
 * second call does no harm because the timer is null-checked. On destroy, the next alarm time is
 * computed from the saved reminder data.
 */
package cn.mivarex.easynurse.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.util.AlarmUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AlarmActivity extends BaseActivity {

	public String typeName;
	public Vibrator mVibrator;
	public Timer timer;
	public String msg = "分分钟的事额";

	/*
	 * 发送通知去更新状态
	 */
	@SuppressLint("SdCardPath")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mVibrator = (Vibrator) getApplication().getSystemService(
				Context.VIBRATOR_SERVICE);
		// Repeat index 0 restarts the six-step pattern from its beginning, so the vibration keeps
		// going until cancel is called.
		mVibrator.vibrate(new long[] { 100, 4000, 800, 2000, 5000, 500 }, 0);

		// The "type" extra names what to measure and is placed in the notification title.
		typeName = getIntent().getStringExtra("type");

		// 给通知，既然是闹钟响了，那就是时候通知主界面了
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.logo, msg,
				System.currentTimeMillis());
		notification.sound = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.zxc);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// No default sound, so the sound set above plays.
		notification.defaults = 0;
		notification.vibrate = new long[] { 1000, 200, 1000 };

		// MainActivity, opened from here, resets the alarm and closes this screen.
		Intent intent = new Intent(this, MainActivity.class).putExtra("from", AlarmActivity.class);
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
		notification.setLatestEventInfo(this, "大爷,您该测测" + typeName + "了！", msg,
				pi);
		// Id 0 keeps this notification apart from the id-1 notification in sendNotification, so
		// neither replaces the other.
		manager.notify(0, notification);	

		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// This runs on the timer's own thread; stopAlarm has already nulled the timer, so
				// the check below is false at that point.
				AlarmActivity.this.stopAlarm();
				if (timer != null)
					timer.cancel();
				// 超过了一分钟则退出
				AlarmActivity.this.finish();
			}
		}, 1 * 1000 * 60);

	}

	/**
	 * 停止震动
	 */
	public void stopAlarm() {
		mVibrator.cancel();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		stopAlarm();
		// 退出完毕后去计算下一个事件
		AlarmUtils.getInstance().computAlarmTime(this,
				AlarmUtils.getInstance().getInitData(this));

	}

	/**
	 * Posts a separate notification whose tap rebuilds this screen's parent stack and reopens it.
	 */
	@SuppressWarnings("deprecation")
	public void sendNotification(View view) {
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this);
		mBuilder.setSmallIcon(android.R.drawable.sym_action_call);
		Intent intent = new Intent(this, AlarmActivity.class);
		getIntent().getStringExtra("type");

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(AlarmActivity.class);
		stackBuilder.addNextIntent(intent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager nm = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(1, mBuilder.build());

	}

	@Override
	public void refresh(Object... param) {

	}
}
