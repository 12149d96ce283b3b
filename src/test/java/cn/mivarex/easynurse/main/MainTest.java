/*
 * Exercises MainActivity, a four-page pager with home, sugar, pressure and more tabs. The title
 * bar text and its left and right buttons change with the page, and on the sugar and pressure
 * pages the arrows step the shown period. Views inside each page are found through the fragments
 * kept by the FragmentUtil singleton. Some cases build list adapters directly with hand-made rows
 * to check reading colours. The update dialog at start depends on the release published to
 * UmengUpdateAgent.
 */
package cn.mivarex.easynurse.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.activity.MainActivity;
import cn.mivarex.easynurse.activity.More_Attention;
import cn.mivarex.easynurse.activity.More_Info;
import cn.mivarex.easynurse.activity.More_Remind;
import cn.mivarex.easynurse.activity.More_Setting;
import cn.mivarex.easynurse.adapter.PressureFragmentDayAdapter;
import cn.mivarex.easynurse.adapter.PressureFragmentMonthAdapter;
import cn.mivarex.easynurse.adapter.SugarFragmentDayAdapter;
import cn.mivarex.easynurse.base.BaseFragment;
import cn.mivarex.easynurse.fragment.HomeFragment;
import cn.mivarex.easynurse.fragment.MoreFragment;
import cn.mivarex.easynurse.fragment.PressureFragment;
import cn.mivarex.easynurse.fragment.SugarFragment;
import cn.mivarex.easynurse.util.ActivityManager;
import cn.mivarex.easynurse.util.FragmentUtil;

import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity with its tabs home, sugar, pressure and more, and the update check at start. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Set by open(), which each test calls before any helper that reads it.
	 */
	private MainActivity a;

	@Before
	@After
	public void reset() {
		ActivityManager.clearAll();
		FragmentUtil.getInstance().cleanFragment();
		UmengUpdateAgent.withdrawRelease();
	}

	private MainActivity open() {
		// Each call builds a fresh MainActivity. The idle lets posted work such as the update
		// check finish.
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private void tab(int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String title() {
		return ((TextView) a.findViewById(R.id.tittle_content)).getText().toString();
	}

	/**
	 * Only works once MainActivity has created that fragment and its view. The cast to T is
	 * unchecked, so a wrong type fails where the result is used.
	 */
	private <T extends View> T in(Class<? extends BaseFragment> cls, int id) {
		return (T) FragmentUtil.getInstance().getFragment(cls).getView().findViewById(id);
	}

	private static int resOf(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/**
	 * Today shifted by amount in field, then formatted. For months the day is first pinned to the
	 * 1st, so the outcome depends only on the month.
	 */
	private static String shift(String pattern, int field, int amount) {
		Calendar c = Calendar.getInstance();
		if (field == Calendar.MONTH)
			c.set(Calendar.DATE, 1);
		c.add(field, amount);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	private static final String[] WEEKS = { "第一周", "第二周", "第三周", "第四周", "第五周", "第六周" };

	/**
	 * WEEK_OF_MONTH 2 gives yyyy-MM-第二周. Values 1 to 6 map to the six names.
	 */
	private static String weekTitle(Calendar c) {
		return new SimpleDateFormat("yyyy-MM-").format(c.getTime()) + WEEKS[c.get(Calendar.WEEK_OF_MONTH) - 1];
	}

	/**
	 * Length of the month amount months from now, with the day pinned to the 1st, for example 29
	 * for February of a leap year.
	 */
	private static int monthLength(int amount) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DATE, 1);
		c.add(Calendar.MONTH, amount);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	@Test
	public void tabsAndSwipesSwitchPageTitleButtonsAndColours() {
		open();
		ViewPager pager = (ViewPager) a.findViewById(R.id.main_viewpager);
		Button left = (Button) a.findViewById(R.id.tittle_left);
		Button right = (Button) a.findViewById(R.id.tittle_right);
		TextView home = (TextView) a.findViewById(R.id.rd_main_home);
		TextView sugar = (TextView) a.findViewById(R.id.rd_main_sugar);

		// Page 0 is home, titled with the name. The left button is hidden, and the right one is
		// the add icon that opens More_Remind.
		assertEquals(0, pager.getCurrentItem());
		assertEquals("王大爷", title());
		assertEquals(View.GONE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals(R.drawable.add, resOf(right));
		assertEquals(Color.parseColor("#ED6159"), home.getCurrentTextColor());
		right.performClick();
		assertEquals(More_Remind.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Tapping the sugar tab moves to page 1. The red arrows appear, and the tab's colour and
		// top icon swap with home's.
		tab(R.id.rd_main_sugar);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("血糖", title());
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(R.drawable.red_left, resOf(left));
		assertEquals(R.drawable.red_right, resOf(right));
		assertEquals(Color.parseColor("#ED6159"), sugar.getCurrentTextColor());
		assertEquals(Color.parseColor("#55575C"), home.getCurrentTextColor());
		assertEquals(R.drawable.red_sugar, shadowOf(sugar.getCompoundDrawables()[1]).getCreatedFromResId());
		assertEquals(R.drawable.white_home, shadowOf(home.getCompoundDrawables()[1]).getCreatedFromResId());

		tab(R.id.rd_main_pressure);
		assertEquals(2, pager.getCurrentItem());
		assertEquals("血压", title());
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());

		// The more page hides both title buttons.
		tab(R.id.rd_main_more);
		assertEquals(3, pager.getCurrentItem());
		assertEquals("更多", title());
		assertEquals(View.GONE, left.getVisibility());
		assertEquals(View.GONE, right.getVisibility());

		// 滑动翻页同样切换底部标签和标题
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((android.widget.RadioButton) sugar).isChecked());
		assertEquals("血糖", title());

		// 返回键按两次退出
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("请再按一次退出", ShadowToast.getTextOfLatestToast());
		assertTrue(!a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void sugarArrowsStepDaysFromTodayAndMonthsWithTheirLength() {
		open();
		tab(R.id.rd_main_sugar);
		ListView list = in(SugarFragment.class, R.id.sugar_list);
		// The day list has seven rows, all built.
		assertEquals(7, list.getAdapter().getCount());
		assertEquals(7, list.getChildCount());

		// Day arrows move from today: right gives tomorrow, two lefts give yesterday, and the last
		// right returns to today before month mode.
		a.findViewById(R.id.tittle_right).performClick();
		assertEquals(shift("yyyy-MM-dd", Calendar.DATE, 1), title());
		a.findViewById(R.id.tittle_left).performClick();
		a.findViewById(R.id.tittle_left).performClick();
		assertEquals(shift("yyyy-MM-dd", Calendar.DATE, -1), title());
		a.findViewById(R.id.tittle_right).performClick();

		// Month mode starts at this month. Each arrow moves a month, and the list length follows
		// that month's day count, with the last row labelled with that count.
		in(SugarFragment.class, R.id.month_btn).performClick();
		assertEquals(shift("yyyy-MM", Calendar.MONTH, 0), title());
		assertEquals(monthLength(0), list.getAdapter().getCount());
		a.findViewById(R.id.tittle_right).performClick();
		assertEquals(shift("yyyy-MM", Calendar.MONTH, 1), title());
		assertEquals(monthLength(1), list.getAdapter().getCount());
		a.findViewById(R.id.tittle_left).performClick();
		a.findViewById(R.id.tittle_left).performClick();
		assertEquals(shift("yyyy-MM", Calendar.MONTH, -1), title());
		assertEquals(monthLength(-1), list.getAdapter().getCount());
		assertEquals(String.valueOf(monthLength(-1)),
				((TextView) list.getAdapter().getView(monthLength(-1) - 1, null, list).findViewById(R.id.day)).getText().toString());

		// 空腹读数偏高后刷新为正常值，复用的行恢复原色
		List<Map<String, String>> day = new ArrayList<Map<String, String>>();
		// The high fasting value 7.0 shows red. Rebinding the same view with 5.0 must set black
		// and clear the background, since a recycled row keeps any style not reset.
		day.add(row("values", "7.0"));
		SugarFragmentDayAdapter dayAdapter = new SugarFragmentDayAdapter(RuntimeEnvironment.getApplication(), day, 1);
		View first = dayAdapter.getView(0, null, list);
		TextView value = (TextView) first.findViewById(R.id.values);
		assertEquals(Color.RED, value.getCurrentTextColor());
		day.get(0).put("values", "5.0");
		dayAdapter.getView(0, first, list);
		assertEquals(Color.BLACK, value.getCurrentTextColor());
		assertNull(value.getBackground());
	}

	private static Map<String, String> row(String key, String value) {
		// Every key the adapters read is filled with 1, so binding never meets a missing value.
		// The chosen key then gets the reading under test.
		Map<String, String> m = new HashMap<String, String>();
		for (String k : new String[] { "when", "times", "units", "day", "emptiness", "before_breakfast",
				"after_breakfast", "before_lunch", "after_lunch", "before_dinner", "after_dinner" })
			m.put(k, "1");
		m.put(key, value);
		return m;
	}

	@Test
	public void pressureDayAndMonthListsColourHighAndLowReadings() {
		open();
		tab(R.id.rd_main_pressure);
		ListView list = in(PressureFragment.class, R.id.sugar_list);
		// 日视图第一条 81/112：低压不低于60，正常
		TextView first = (TextView) list.getChildAt(0).findViewById(R.id.values);
		assertEquals("81/112", first.getText().toString());
		assertEquals(Color.parseColor("#00675E"), first.getCurrentTextColor());
		assertEquals(R.drawable.layout_not_left_bg, resOf(first));
		// 周标题是本周
		in(PressureFragment.class, R.id.week_btn).performClick();
		assertEquals(weekTitle(Calendar.getInstance()), title());
		in(PressureFragment.class, R.id.day_btn).performClick();
		// After visiting week view, day view again starts from today, so one left arrow shows
		// yesterday.
		a.findViewById(R.id.tittle_left).performClick();
		assertEquals(shift("yyyy-MM-dd", Calendar.DATE, -1), title());

		Context c = RuntimeEnvironment.getApplication();
		List<Map<String, String>> day = new ArrayList<Map<String, String>>();
		// 90/135 is high: red on the high background. The row for 80/140 has no background on
		// values.
		day.add(row("values", "90/135"));
		day.add(row("values", "80/140"));
		PressureFragmentDayAdapter dayAdapter = new PressureFragmentDayAdapter(c, day, 1);
		TextView high = (TextView) dayAdapter.getView(0, null, list).findViewById(R.id.values);
		assertEquals(Color.RED, high.getCurrentTextColor());
		assertEquals(R.drawable.sugarandpressure_hight_not_left_bg, resOf(high));
		assertNull(dayAdapter.getView(1, null, list).findViewById(R.id.values).getBackground());

		in(PressureFragment.class, R.id.month_btn).performClick();
		assertEquals(monthLength(0), list.getAdapter().getCount());
		List<Map<String, String>> month = new ArrayList<Map<String, String>>();
		// Month cells hold diastolic and systolic separated by a newline. 98/140 is high and red,
		// 55/100 is low and black on the low background, and 80/121 is normal.
		month.add(row("emptiness", "98\n140"));
		month.add(row("emptiness", "55\n100"));
		month.add(row("emptiness", "80\n121"));
		PressureFragmentMonthAdapter monthAdapter = new PressureFragmentMonthAdapter(c, month, 1);
		int[] colours = { Color.RED, Color.BLACK, Color.parseColor("#00675E") };
		int[] backs = { R.drawable.sugarandpressure_hight_not_left_bg, R.drawable.sugarandpressure_low_not_left_bg,
				R.drawable.layout_not_left_bg };
		for (int i = 0; i < 3; i++) {
			TextView cell = (TextView) monthAdapter.getView(i, null, list).findViewById(R.id.emptiness);
			assertEquals(colours[i], cell.getCurrentTextColor());
			assertEquals(backs[i], resOf(cell));
		}

		// 按天翻到一周的第一天，再按周翻到某月第六周，标题是第六周
		in(PressureFragment.class, R.id.day_btn).performClick();
		Calendar shown = Calendar.getInstance();
		shown.add(Calendar.DATE, -1);
		while (shown.get(Calendar.DAY_OF_WEEK) != shown.getFirstDayOfWeek()) {
			a.findViewById(R.id.tittle_right).performClick();
			shown.add(Calendar.DATE, 1);
		}
		in(PressureFragment.class, R.id.week_btn).performClick();
		while (shown.get(Calendar.WEEK_OF_MONTH) < 6) {
			a.findViewById(R.id.tittle_right).performClick();
			shown.add(Calendar.WEEK_OF_MONTH, 1);
		}
		assertEquals(weekTitle(shown), title());
	}

	@Test
	public void homeShowsSavedUnitAndSwitchesPanelAndWeekday() {
		// The saved sugar unit is committed before open(), so home reads mg/dl at creation.
		RuntimeEnvironment.getApplication().getSharedPreferences("unit", 0).edit().putString("sugar_unit", "mg/dl").commit();
		open();
		TextView num = in(HomeFragment.class, R.id.fragment_home_ball_num);
		TextView unit = in(HomeFragment.class, R.id.fragment_home_ball_unit);
		assertEquals("mg/dl", unit.getText().toString());
		assertEquals("mg/dl", ((TextView) in(HomeFragment.class, R.id.fragment_home_content_avg_unit)).getText().toString());

		// Next switches the ball to pressure 75/120 mmHg and shows only the back button. Back
		// restores 5.6 in the saved unit.
		in(HomeFragment.class, R.id.fragment_home_next).performClick();
		assertEquals("75/120", num.getText().toString());
		assertEquals("mmHg", unit.getText().toString());
		assertEquals(View.VISIBLE, in(HomeFragment.class, R.id.fragment_home_back).getVisibility());
		assertEquals(View.GONE, in(HomeFragment.class, R.id.fragment_home_next).getVisibility());
		in(HomeFragment.class, R.id.fragment_home_back).performClick();
		assertEquals("5.6", num.getText().toString());
		assertEquals("mg/dl", unit.getText().toString());

		// 向左滑动换到血压
		View scroll = in(HomeFragment.class, R.id.fragment_home_scroll);
		// Down at x 200 and up at x 50 ten milliseconds later is a leftward swipe, which switches
		// to pressure like the next button.
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
		assertEquals("75/120", num.getText().toString());

		String[] weeks = a.getResources().getStringArray(R.array.week);
		// Turns DAY_OF_WEEK, Sunday 1 to Saturday 7, into a Monday-first index. Monday 2 gives
		// (2+5)%7=0 and Sunday 1 gives 6, so the week array must list Monday first.
		int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		TextView center = in(HomeFragment.class, R.id.fragment_home_tab_center);
		assertEquals(weeks[today], center.getText().toString());
		assertEquals(weeks[(today + 6) % 7], ((TextView) in(HomeFragment.class, R.id.fragment_home_tab_left)).getText().toString());
		// Down moves one day on, and two ups land one day before today. Tapping the right tab,
		// which then shows today, selects it again.
		in(HomeFragment.class, R.id.fragment_home_down).performClick();
		assertEquals(weeks[(today + 1) % 7], center.getText().toString());
		in(HomeFragment.class, R.id.fragment_home_up).performClick();
		in(HomeFragment.class, R.id.fragment_home_up).performClick();
		assertEquals(weeks[(today + 6) % 7], center.getText().toString());
		in(HomeFragment.class, R.id.fragment_home_tab_right).performClick();
		assertEquals(weeks[today], center.getText().toString());

		// refresh must not throw when given a null argument array.
		FragmentUtil.getInstance().getFragment(HomeFragment.class).refresh((Object[]) null);
	}

	@Test
	public void moreRowsOpenTheirScreens() {
		open();
		tab(R.id.rd_main_more);
		int[] rows = { R.id.fragment_more_focuson, R.id.fragment_more_remind, R.id.fragment_more_remind_info,
				R.id.fragment_more_setting };
		Class<?>[] screens = { More_Attention.class, More_Remind.class, More_Info.class, More_Setting.class };
		// Each click starts one activity, read off the queue in the same order as the rows.
		for (int i = 0; i < rows.length; i++) {
			in(MoreFragment.class, rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void updateDialogOnlyForNewerRelease() {
		// A release with version code 1 brings no dialog, while code 2 named 2.0 does, so only a
		// higher code prompts.
		UmengUpdateAgent.publishRelease("1.0", 1, "same");
		open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The first activity is finished so the second open() starts clean.
		a.finish();

		UmengUpdateAgent.publishRelease("2.0", 2, "新功能");
		open();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog is titled 版本更新提示 and its message carries the new version name.
		assertTrue(d.isShowing());
		assertEquals("版本更新提示", shadowOf(d).getTitle().toString());
		assertTrue(shadowOf(d).getMessage().toString().contains("2.0"));
	}
}
