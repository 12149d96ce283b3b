/*
 * Drives the reminder list More_Remind and its editor More_Remind_ADD through their ListView rows
 * and popup windows. The h720dp qualifier gives a screen tall enough for all eight rows to have
 * child views. The row helper idles the main looper before reading a child, so pending layout has
 * run. Popups write back into a row when confirmed. Save stores each row in the remind_info_0..7
 * preferences, schedules one alarm by the rule AlarmTest.next encodes, and returns a result that
 * the list reloads from. The default zone is pinned to UTC so seeded times and alarm days line up.
 */
package cn.mivarex.easynurse.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.activity.More_Remind;
import cn.mivarex.easynurse.activity.More_Remind_ADD;
import cn.mivarex.easynurse.util.ActivityManager;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

/** The reminder list, its edit screen with the time, weekday and type dialogs, and save. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class RemindScreensTest {

	/**
	 * Default meal labels in list order; index 7 is the weekday row.
	 */
	private static final String[] MEALS = { "空  腹", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "日  期" };
	private TimeZone zone;

	@Before
	public void setUp() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		ActivityManager.clearAll();
	}

	/** The list row at pos, after the pending layout has run. */
	static View row(Activity a, int pos) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = (ListView) a.findViewById(R.id.remind_list);
		// getChildAt counts from the first visible row, so subtracting it turns a list position
		// into a child index.
		return lv.getChildAt(pos - lv.getFirstVisiblePosition());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static void assertTicks(View popup, boolean... ticks) {
		// Eight boxes: cb_week_0 is every day, and 1 to 7 are Monday to Sunday, as the round-trip
		// test shows.
		int[] ids = { R.id.cb_week_0, R.id.cb_week_1, R.id.cb_week_2, R.id.cb_week_3, R.id.cb_week_4,
				R.id.cb_week_5, R.id.cb_week_6, R.id.cb_week_7 };
		for (int i = 0; i < 8; i++)
			assertEquals("row " + i, ticks[i], ((CheckBox) popup.findViewById(ids[i])).isChecked());
	}

	@Test
	public void listShowsDefaultRowsAndAddOpensEditor() {
		More_Remind a = Robolectric.buildActivity(More_Remind.class).setup().get();
		// A fresh list has eight default rows, and their checkboxes are disabled, so checks can
		// only be changed in the editor.
		assertEquals(8, ((ListView) a.findViewById(R.id.remind_list)).getCount());
		for (int i = 0; i < 8; i++) {
			assertEquals(MEALS[i], text(row(a, i), R.id.tv_meal));
			assertEquals(i < 7 ? "06:30" : "每  天", text(row(a, i), R.id.tv_meal_time));
			assertEquals(i < 7 ? "血糖/血压" : "", text(row(a, i), R.id.sugar_or_pressure));
			assertFalse(row(a, i).findViewById(R.id.remind_checkable).isEnabled());
		}
		a.findViewById(R.id.activity_more_remind_add).performClick();
		IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(More_Remind_ADD.class.getName(), started.intent.getComponent().getClassName());
		// The editor is started for a result with request code 3.
		assertEquals(3, started.requestCode);
	}

	@Test
	public void pickedTimeLandsInItsRow() {
		More_Remind_ADD a = Robolectric.buildActivity(More_Remind_ADD.class).setup().get();
		row(a, 2).findViewById(R.id.tv_meal_time).performClick();
		View p = popup();
		((NumberPicker) p.findViewById(R.id.dialog_time_hour)).setValue(8);
		((NumberPicker) p.findViewById(R.id.dialog_time_min)).setValue(45);
		p.findViewById(R.id.dialog_time_confirm).performClick();
		// Hour value 8 with minute 45 shows "07:45", so the hour picker's values run one above the
		// hour displayed; only row 2 changes and save reappears.
		assertEquals("07:45", text(row(a, 2), R.id.tv_meal_time));
		assertEquals("06:30", text(row(a, 1), R.id.tv_meal_time));
		assertEquals(View.VISIBLE, a.findViewById(R.id.add_remind_save).getVisibility());
	}

	@Test
	public void weekdayTextRoundTripsToTicks() {
		More_Remind_ADD a = Robolectric.buildActivity(More_Remind_ADD.class).setup().get();
		row(a, 7).findViewById(R.id.tv_meal_time).performClick();
		View p = popup();
		// Initially only the every-day box is ticked.
		assertTicks(p, true, false, false, false, false, false, false, false);
		// row is called here only to idle the main looper before the save button is read.
		row(a, 7);
		assertEquals(View.GONE, a.findViewById(R.id.add_remind_save).getVisibility());
		// Ticking any weekday clears the every-day box.
		p.findViewById(R.id.re_remind_1).performClick();
		p.findViewById(R.id.re_remind_3).performClick();
		p.findViewById(R.id.re_remind_7).performClick();
		assertTicks(p, false, true, false, true, false, false, false, true);
		p.findViewById(R.id.add_remind_week_confirm).performClick();
		// Weekdays are joined with single spaces, Monday first and Sunday last.
		assertEquals("星期一 星期三 星期日", text(row(a, 7), R.id.tv_meal_time));
		assertEquals(View.VISIBLE, a.findViewById(R.id.add_remind_save).getVisibility());

		row(a, 7).findViewById(R.id.tv_meal_time).performClick();
		p = popup();
		assertTicks(p, false, true, false, true, false, false, false, true);
		// Ticking every day clears all the weekday boxes, and confirming writes "每  天".
		p.findViewById(R.id.re_remind_0).performClick();
		assertTicks(p, true, false, false, false, false, false, false, false);
		p.findViewById(R.id.add_remind_week_confirm).performClick();
		assertEquals("每  天", text(row(a, 7), R.id.tv_meal_time));
	}

	@Test
	public void typeDialogSetsRowType() {
		More_Remind_ADD a = Robolectric.buildActivity(More_Remind_ADD.class).setup().get();
		// Only the clicked row's type must change; the other rows keep "血糖/血压".
		row(a, 1).findViewById(R.id.sugar_or_pressure).performClick();
		View p = popup();
		p.findViewById(R.id.fragment_more_remind_cb_type_pressure).performClick();
		p.findViewById(R.id.add_remind_save).performClick();
		assertEquals("血压", text(row(a, 1), R.id.sugar_or_pressure));
		assertEquals("血糖/血压", text(row(a, 0), R.id.sugar_or_pressure));
		// The chosen type is also shown in a toast.
		assertEquals("血压", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveStoresRowsSetsSoonestAlarmAndListReloads() {
		// Rows 0..6 fall due 1..7 hours from now; rows 0, 1, 4 and 6 are checked.
		String[] times = AlarmTest.seed(true, true, false, false, true, false, true);
		// The editor is built from the list's own started intent, so the result can be fed back to
		// the list at the end.
		More_Remind list = Robolectric.buildActivity(More_Remind.class).setup().get();
		list.findViewById(R.id.activity_more_remind_add).performClick();
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		More_Remind_ADD edit = Robolectric.buildActivity(More_Remind_ADD.class, intent).setup().get();
		// The editor opens on the seeded times, not on the 06:30 defaults.
		assertEquals(times[0], text(row(edit, 0), R.id.tv_meal_time));
		// Unchecking row 0 leaves rows 1, 4 and 6 checked; the weekday row is stored checked too,
		// hence i >= 6.
		row(edit, 0).findViewById(R.id.remind_checkable).performClick();
		edit.findViewById(R.id.add_remind_save).performClick();

		assertTrue(edit.isFinishing());
		// Save finishes the editor with result code 4.
		assertEquals(4, shadowOf(edit).getResultCode());
		for (int i = 0; i < 8; i++) {
			SharedPreferences p = edit.getSharedPreferences("remind_info_" + i, Context.MODE_PRIVATE);
			assertEquals(MEALS[i], p.getString("meal", null));
			assertEquals(i < 7 ? times[i] : "每  天", p.getString("mealTime", null));
			assertEquals(i == 1 || i == 4 || i >= 6, p.getBoolean("checkable", false));
		}
		AlarmManager am = (AlarmManager) edit.getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		// Row 1, due two hours from now, is the soonest checked row after the edit.
		assertEquals(AlarmTest.next(times[1], "每  天"), alarm.triggerAtTime);
		assertEquals("type1", shadowOf(alarm.operation).getSavedIntent().getStringExtra("type"));

		// Returning the editor's result with code 4 makes the list show the stored checks: row 0
		// off and row 1 on.
		shadowOf(list).receiveResult(intent, 4, shadowOf(edit).getResultIntent());
		assertFalse(((CheckBox) row(list, 0).findViewById(R.id.remind_checkable)).isChecked());
		assertTrue(((CheckBox) row(list, 1).findViewById(R.id.remind_checkable)).isChecked());
	}
}
