/*
 * Checks the sugar and pressure history screens. Their gallery always holds three slots with the
 * current period in the middle, and swiping to a side slot steps the period and recentres. Day,
 * week and month buttons change the step. The pressure lists colour each reading by range, and the
 * two screens and the contact screen open each other.
 */
package cn.mivarex.easynurse.attention;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.activity.AddContactActivity;
import cn.mivarex.easynurse.activity.PressureActivity;
import cn.mivarex.easynurse.activity.SugarActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The per-contact sugar and pressure histories. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	/**
	 * Names for WEEK_OF_MONTH 1 to 6, indexed by that value minus one. Six are needed: with Sunday
	 * as first day, a 31-day month starting on a Saturday touches six weeks.
	 */
	private static final String[] WEEKS = { "第一周", "第二周", "第三周", "第四周", "第五周", "第六周" };

	/**
	 * Reads the label from the adapter, whether or not the gallery has built a view for that slot.
	 */
	private static String label(Gallery gallery, int i) {
		return (String) gallery.getAdapter().getItem(i);
	}

	/** Swipes to the slot and lets the gallery report it. */
	private static void swipe(Gallery gallery, int slot) {
		// Idling runs queued main-thread work, so the gallery's selection report reaches the
		// activity and it recentres before labels are read.
		gallery.setSelection(slot);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * SimpleDateFormat uses the default locale and time zone, the same ones the screens format
	 * with.
	 */
	private static String format(String pattern, Calendar c) {
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	@Test
	public void sugarGalleryCentersTodayAndStepsByDayWeekAndMonth() {
		SugarActivity activity = Robolectric.buildActivity(SugarActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Gallery gallery = activity.findViewById(R.id.gallery);
		// c walks from today: minus one for slot 0, plus two for slot 2, then minus one back to
		// today, which is slot 1 and the selected view's text.
		Calendar c = Calendar.getInstance();
		// Neighbours are yesterday and tomorrow.
		c.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(format("yyyy-MM-dd", c), label(gallery, 0));
		c.add(Calendar.DAY_OF_MONTH, 2);
		assertEquals(format("yyyy-MM-dd", c), label(gallery, 2));
		c.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(format("yyyy-MM-dd", c), label(gallery, 1));
		assertEquals(format("yyyy-MM-dd", c), ((TextView) gallery.getSelectedView()
				.findViewById(R.id.gallery_tv)).getText().toString());

		// Moving to slot 2 adds one day, and the gallery recentres, so the new day sits in slot 1
		// at position 1. Going to slot 0 and back to slot 2 cancel out, leaving the same day.
		swipe(gallery, 2);
		c.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(format("yyyy-MM-dd", c), label(gallery, 1));
		assertEquals(1, gallery.getSelectedItemPosition());
		swipe(gallery, 0);
		swipe(gallery, 2);
		assertEquals(format("yyyy-MM-dd", c), label(gallery, 1));

		// Week mode continues from the shown day. One forward swipe adds a week and the label
		// becomes yyyy-MM- plus the week name, such as 第三周 for a day in the third week.
		activity.findViewById(R.id.week_btn).performClick();
		swipe(gallery, 2);
		c.add(Calendar.WEEK_OF_MONTH, 1);
		assertEquals(format("yyyy-MM-", c) + WEEKS[c.get(Calendar.WEEK_OF_MONTH) - 1], label(gallery, 1));

		// Month mode keeps the week-shifted date and swipes back one month. The list then holds
		// one row per day of that month, for example 30 for a 30-day month.
		activity.findViewById(R.id.month_btn).performClick();
		swipe(gallery, 0);
		c.add(Calendar.MONTH, -1);
		assertEquals(format("yyyy-MM", c), label(gallery, 1));
		assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH),
				((ListView) activity.findViewById(R.id.sugar_list)).getAdapter().getCount());
	}

	@Test
	public void pressureColoursReadingsAndScreensOpenEachOther() {
		PressureActivity activity = Robolectric.buildActivity(PressureActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.findViewById(R.id.sugar_list);
		// Day view: today in the middle, the fasting reading 81/112 normal.
		Gallery gallery = activity.findViewById(R.id.gallery);
		Calendar c = Calendar.getInstance();
		// Without a swipe the middle slot is today.
		assertEquals(format("yyyy-MM-dd", c), label(gallery, 1));
		TextView fasting = list.getChildAt(0).findViewById(R.id.values);
		// A normal reading is drawn in #00675E on layout_not_left_bg.
		assertEquals(Color.parseColor("#00675E"), fasting.getCurrentTextColor());
		assertEquals(R.drawable.layout_not_left_bg, shadowOf(fasting.getBackground()).getCreatedFromResId());
		swipe(gallery, 2);
		c.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(format("yyyy-MM-dd", c), label(gallery, 1));

		// Week view: Monday 81/112 normal, Wednesday 90/135 high, Friday 86/128 normal.
		activity.findViewById(R.id.week_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Rows 0, 2 and 4 are Monday, Wednesday and Friday. Only 90/135 is high, so it alone is
		// red on the high background.
		int[] rows = { 0, 2, 4 };
		int[] colours = { Color.parseColor("#00675E"), Color.RED, Color.parseColor("#00675E") };
		int[] backs = { R.drawable.layout_not_left_bg, R.drawable.sugarandpressure_hight_not_left_bg,
				R.drawable.layout_not_left_bg };
		for (int i = 0; i < rows.length; i++) {
			TextView cell = list.getChildAt(rows[i]).findViewById(R.id.emptiness);
			assertEquals(colours[i], cell.getCurrentTextColor());
			assertEquals(backs[i], shadowOf(cell.getBackground()).getCreatedFromResId());
		}

		// Each click starts one activity, and next consumes it, so the order of clicks and checks
		// must match.
		activity.findViewById(R.id.activity_pressure_sugar).performClick();
		assertEquals(SugarActivity.class.getName(), next(activity));
		activity.findViewById(R.id.activity_pressure_contact).performClick();
		assertEquals(AddContactActivity.class.getName(), next(activity));
		SugarActivity sugar = Robolectric.buildActivity(SugarActivity.class).setup().get();
		sugar.findViewById(R.id.activity_sugar_pressure).performClick();
		assertEquals(PressureActivity.class.getName(), next(sugar));
	}

	/**
	 * Returns the class name of the next started intent. It throws NullPointerException if nothing
	 * was started.
	 */
	private static String next(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}
}
