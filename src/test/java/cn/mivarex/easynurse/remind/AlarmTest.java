/*
 * Tests AlarmUtils, which turns a list of eight RemindEntity rows into a single RTC_WAKEUP alarm,
 * and AlarmActivity, which posts a notification, vibrates and later schedules the next alarm from
 * stored rows. Times are built relative to now with at and day. next then recomputes the expected
 * trigger on its own, as the first future instant at the row's time on a day the weekday row
 * names. The default zone is pinned to UTC during each test so day boundaries are the same
 * wherever it runs. seed writes rows into the remind_info_0..7 preferences for code that reads
 * them back.
 */
package cn.mivarex.easynurse.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import cn.mivarex.easynurse.activity.AlarmActivity;
import cn.mivarex.easynurse.activity.MainActivity;
import cn.mivarex.easynurse.model.RemindEntity;
import cn.mivarex.easynurse.util.ActivityManager;
import cn.mivarex.easynurse.util.AlarmUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** AlarmUtils' choice of the one alarm to set, and AlarmActivity when that alarm fires. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	/** Weekday labels as the weekday dialog writes them, by Calendar.DAY_OF_WEEK - 1. */
	private static final String[] DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	/**
	 * The previous default zone is kept so tearDown can restore it after the test pins UTC.
	 */
	private TimeZone zone;
	private Context app;

	@Before
	public void setUp() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		ActivityManager.clearAll();
	}

	/** "HH:mm" of the time the given number of minutes from now. */
	static String at(int minutes) {
		// Minutes may be negative, so at(-60) is an hour ago; results wrap past midnight, so at
		// 23:30 at(60) gives "00:30".
		return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60000L));
	}

	/** The weekday label of the day the given number of days from today. */
	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence the minus one when indexing
		// DAYS.
		return DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** The first moment after now at hhmm on a day the weekday text names. */
	static long next(String hhmm, String days) {
		// Starts today at hhmm and steps forward a day at a time. Eight tries cover today plus
		// seven more days, so a time already past today on the only named weekday is found a week
		// later.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
		c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3)));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		for (int d = 0; d <= 7; d++, c.add(Calendar.DAY_OF_MONTH, 1)) {
			// Any text containing "每" counts as every day; otherwise the day's label must appear
			// as a substring of the text.
			if (c.getTimeInMillis() > System.currentTimeMillis()
					&& (days.contains("每") || days.contains(DAYS[c.get(Calendar.DAY_OF_WEEK) - 1])))
				return c.getTimeInMillis();
		}
		// Reached when no label matches, for example with an empty weekday text.
		throw new AssertionError("no day in " + days);
	}

	/** Eight rows: row i (0..6) due i+1 hours from now, type "type"+i, checked as given; row 7 every day. */
	static List<RemindEntity> rows(String days, boolean... checked) {
		List<RemindEntity> list = new ArrayList<RemindEntity>();
		// Row i falls due (i+1) hours from now, so list order equals due order unless a test
		// reorders or edits rows.
		for (int i = 0; i < 7; i++)
			list.add(new RemindEntity("meal" + i, at(60 * (i + 1)), "type" + i, checked[i]));
		// The eighth row holds the weekday text in its time field and has no type.
		list.add(new RemindEntity("日  期", days, null, true));
		return list;
	}

	/** Stores rows(every day, checked) as the app saves them, with the default meals; returns the times. */
	static String[] seed(boolean... checked) {
		// These labels, not the "meal"+i ones rows builds, are stored so the preferences match the
		// list screen's default meals.
		String[] meals = { "空  腹", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "日  期" };
		List<RemindEntity> list = rows("每  天", checked);
		String[] times = new String[7];
		for (int i = 0; i < 8; i++) {
			RemindEntity e = list.get(i);
			// Each row goes to its own file "remind_info_"+i under the keys meal, mealTime, type
			// and checkable; commit writes synchronously, so later reads see it at once.
			RuntimeEnvironment.getApplication().getSharedPreferences("remind_info_" + i, Context.MODE_PRIVATE)
					.edit().putString("meal", meals[i]).putString("mealTime", e.getMealTime())
					.putString("type", e.getType()).putBoolean("checkable", e.isCheckable()).commit();
			if (i < 7)
				times[i] = e.getMealTime();
		}
		return times;
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private void assertAlarm(long when, String type) {
		// Exactly one alarm must be scheduled, so a new computation has to replace any earlier
		// alarm rather than add another.
		assertEquals(1, alarms().getScheduledAlarms().size());
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(when, alarm.triggerAtTime);
		// The PendingIntent's saved intent must target AlarmActivity and carry the chosen row's
		// type.
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(type, intent.getStringExtra("type"));
	}

	@Test
	public void weekdayPatterns() {
		AlarmUtils utils = AlarmUtils.getInstance();
		// Patterns have seven flags: "星期一 星期三 星期日" gives 1010001 and "星期六" gives 0000010, so the
		// first flag is Monday and the last is Sunday.
		assertEquals("1111111", utils.mealTimeParse("每  天"));
		assertEquals("1010001", utils.mealTimeParse("星期一 星期三 星期日"));
		assertEquals("0000010", utils.mealTimeParse("星期六"));
		// Row 0 was due an hour ago, so today it is past: tomorrow, in six days, in a week.
		String[] patterns = { "每  天", day(1), day(-1), day(0), day(0) + " " + day(3) };
		for (String days : patterns) {
			List<RemindEntity> list = rows(days, true, false, false, false, false, false, false);
			// Only row 0 is checked, and it is moved an hour into the past, so its alarm must land
			// on a later day.
			list.get(0).setMealTime(at(-60));
			utils.computAlarmTime(app, list);
			assertAlarm(next(at(-60), days), "type0");
		}
	}

	@Test
	public void severalRowsSetTheSoonestCheckedOne() {
		// Checked rows 2, 1, 5 and 6 in list order with 2 listed first: the soonest is row 1.
		List<RemindEntity> list = rows("每  天", false, true, true, false, false, true, true);
		// Moving row 2 to the front checks that the soonest time wins, not the first checked row;
		// row 1 now sits at index 2.
		list.add(0, list.remove(2));
		AlarmUtils.getInstance().computAlarmTime(app, list);
		assertAlarm(next(list.get(2).getMealTime(), "每  天"), "type1");
	}

	@Test
	public void oneCheckedRowSetsItsAlarm() {
		// The weekday text names only the day after tomorrow, so row 4's time is pushed two days
		// out.
		List<RemindEntity> list = rows(day(2), false, false, false, false, true, false, false);
		AlarmUtils.getInstance().computAlarmTime(app, list);
		assertAlarm(next(list.get(4).getMealTime(), day(2)), "type4");
	}

	@Test
	public void noCheckedRowOrNoWeekdaySetsNone() {
		AlarmUtils utils = AlarmUtils.getInstance();
		// This first call leaves an alarm, so the zero counts below show that an all-unchecked
		// list or an empty weekday text removes it rather than merely adding nothing.
		utils.computAlarmTime(app, rows("每  天", true, true, true, true, true, true, true));
		assertEquals(1, alarms().getScheduledAlarms().size());
		utils.computAlarmTime(app, rows("每  天", false, false, false, false, false, false, false));
		assertEquals(0, alarms().getScheduledAlarms().size());
		utils.computAlarmTime(app, rows("", true, true, true, true, true, true, true));
		assertEquals(0, alarms().getScheduledAlarms().size());
	}

	@Test
	public void alarmActivityNotifiesVibratesAndSetsNextAlarm() {
		// Rows 2 and 3 are checked; the intent's type "血压", not the stored types, fills the
		// notification title.
		String[] times = seed(false, false, true, true, false, false, false);
		Intent intent = new Intent(app, AlarmActivity.class).putExtra("type", "血压");
		ActivityController<AlarmActivity> c = Robolectric.buildActivity(AlarmActivity.class, intent).setup();

		List<Notification> posted = shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("大爷,您该测测血压了！", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		// A repeat index of 0 replays the pattern from its start, so the vibration continues until
		// it is cancelled.
		assertEquals(0, shadowOf(vibrator).getRepeat());
		// No alarm is set while the activity is showing; the next one comes only when it is torn
		// down.
		assertEquals(0, alarms().getScheduledAlarms().size());

		// Pausing through destroy must stop the vibration and schedule the soonest checked stored
		// row, row 2 with "type2".
		c.pause().stop().destroy();
		assertFalse(shadowOf(vibrator).isVibrating());
		assertAlarm(next(times[2], "每  天"), "type2");
	}

	@Test
	public void notificationOpensMainWhichClosesAlarmAndSetsNextAlarm() {
		// Only row 1 is checked, so it is the only candidate for the next alarm.
		String[] times = seed(false, true, false, false, false, false, false);
		AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class,
				new Intent(app, AlarmActivity.class).putExtra("type", "血糖")).setup().get();
		Notification posted = shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		// The notification's content intent is expected to open MainActivity.
		Intent open = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

		// Starting MainActivity from that intent must finish the alarm screen, stop the vibration
		// and schedule row 1.
		Robolectric.buildActivity(MainActivity.class, open).setup();
		assertTrue(alarm.isFinishing());
		assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertAlarm(next(times[1], "每  天"), "type1");
	}
}
