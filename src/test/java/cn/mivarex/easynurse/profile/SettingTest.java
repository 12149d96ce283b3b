/*
 * Drives More_Setting under Robolectric. The sugar unit popup writes to the "unit" preferences,
 * and the toggle, cache, version, about and logout rows each react to a click. Dialog-backed rows
 * go through answer: it clicks the row, presses one AlertDialog button, then idles the main looper
 * so posted work finishes before the assertions. The update agent's published release is withdrawn
 * before and after each test, so the version check starts from the case where no update is
 * offered.
 */
package cn.mivarex.easynurse.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.activity.MainActivity;
import cn.mivarex.easynurse.activity.MainLoginActivity;
import cn.mivarex.easynurse.activity.More_About;
import cn.mivarex.easynurse.activity.More_Setting;
import cn.mivarex.easynurse.util.ActivityManager;

import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** More_Setting: unit, instrument toggle, cache, version check, about and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/**
	 * Both hooks reset the same static state, so the outcome does not depend on the order the
	 * tests run in.
	 */
	@Before
	public void setUp() {
		ActivityManager.clearAll();
		UmengUpdateAgent.withdrawRelease();
	}

	@After
	public void tearDown() {
		ActivityManager.clearAll();
		UmengUpdateAgent.withdrawRelease();
	}

	private More_Setting open() {
		return Robolectric.buildActivity(More_Setting.class).setup().get();
	}

	/** Clicks the view, then the given button of the dialog it opens. */
	private void answer(More_Setting a, int id, int button) {
		a.findViewById(id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling completes work the button handler posted to the main thread before the caller
		// asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unitChosenIsSavedAndShownAgain() {
		More_Setting a = open();
		TextView unit = (TextView) a.findViewById(R.id.tv_sugar_unit);
		// With no unit stored, the screen shows "mmol/L".
		assertEquals("mmol/L", unit.getText().toString());
		a.findViewById(R.id.re_setting_sugar_unit).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.setting_unit_bg).getVisibility());
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The unit popup reuses the remind type radio ids; the "sugar" button here selects mg/dl.
		pop.findViewById(R.id.fragment_more_remind_rb_type_sugar).performClick();
		pop.findViewById(R.id.add_sugar_unit_save).performClick();

		assertEquals("mg/dl", unit.getText().toString());
		assertEquals("mg/dl", ShadowToast.getTextOfLatestToast());
		// The choice is stored under "sugar_unit" in the "unit" preferences and also echoed in a
		// toast.
		assertEquals("mg/dl", a.getSharedPreferences("unit", 0).getString("sugar_unit", null));
		// Any state other than VISIBLE is accepted for the background once the popup is closed.
		assertFalse(a.findViewById(R.id.setting_unit_bg).getVisibility() == View.VISIBLE);

		More_Setting b = open();
		assertEquals("mg/dl", ((TextView) b.findViewById(R.id.tv_sugar_unit)).getText().toString());
		// Reopening the popup must preselect the stored unit, with the sugar button checked and
		// the pressure button not.
		b.findViewById(R.id.re_setting_sugar_unit).performClick();
		pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertTrue(((RadioButton) pop.findViewById(R.id.fragment_more_remind_rb_type_sugar)).isChecked());
		assertFalse(((RadioButton) pop.findViewById(R.id.fragment_more_remind_rb_type_pressure)).isChecked());
	}

	@Test
	public void instrumentRowFlipsToggle() {
		More_Setting a = open();
		ToggleButton toggle = (ToggleButton) a.findViewById(R.id.toggle_setting_instrument);
		// The starting state is not fixed; clicking the whole row twice must flip the toggle and
		// then flip it back.
		boolean before = toggle.isChecked();
		a.findViewById(R.id.fragment_more_setting_instrument).performClick();
		assertEquals(!before, toggle.isChecked());
		a.findViewById(R.id.fragment_more_setting_instrument).performClick();
		assertEquals(before, toggle.isChecked());
	}

	@Test
	public void clearCacheDeletesExternalCacheFilesAfterConfirmation() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		More_Setting a = open();
		File cached = new File(a.getExternalCacheDir(), "img.tmp");
		new FileOutputStream(cached).close();

		// Three passes: the negative button keeps the file, confirming with storage removed keeps
		// it, and confirming with storage mounted deletes it.
		answer(a, R.id.fragment_more_setting_clearcache, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(cached.exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		answer(a, R.id.fragment_more_setting_clearcache, AlertDialog.BUTTON_POSITIVE);
		assertTrue(cached.exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		answer(a, R.id.fragment_more_setting_clearcache, AlertDialog.BUTTON_POSITIVE);
		assertFalse(cached.exists());
	}

	@Test
	public void versionCheckShowsToastOrUpdateDialog() {
		More_Setting a = open();
		a.findViewById(R.id.fragment_more_setting_version).performClick();
		// With no release published, the check only toasts that the app is up to date and opens no
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已经是最新版本了！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Publishing version "2.0" with notes makes the next check show a dialog whose message
		// carries both.
		UmengUpdateAgent.publishRelease("2.0", 2, "修复问题");
		a.findViewById(R.id.fragment_more_setting_version).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0"));
		assertTrue(shadowOf(dialog).getMessage().toString().contains("修复问题"));
		// Button slots do not follow the label order: negative holds "立即升级", neutral "忽略此版本" and
		// positive "取消".
		int[] buttons = { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE };
		String[] labels = { "立即升级", "忽略此版本", "取消" };
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(View.VISIBLE, dialog.getButton(buttons[i]).getVisibility());
			assertEquals(labels[i], dialog.getButton(buttons[i]).getText().toString());
		}
	}

	@Test
	public void aboutOpensAndItsBackCloses() {
		More_Setting a = open();
		a.findViewById(R.id.re_setting_about).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(More_About.class.getName(), started.getComponent().getClassName());

		// The captured intent is used to build More_About, so it starts exactly as the settings
		// screen requested.
		More_About about = Robolectric.buildActivity(More_About.class, started).setup().get();
		assertEquals("关于", ((TextView) about.findViewById(R.id.more_about_title)).getText().toString());
		about.findViewById(R.id.activity_about_back).performClick();
		assertTrue(about.isFinishing());

		a.findViewById(R.id.fragment_more_setting_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void logoutClearsTokenAndOpensLogin() {
		// MainActivity is built first and the token written through it; logout is expected to
		// finish this instance too.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getSharedPreferences("token", 0).edit().putString("accessToken", "abc")
				.putInt("expires", 3600).commit();
		More_Setting a = open();

		// The negative button leaves MainActivity running and the token untouched.
		answer(a, R.id.fragment_more_setting_exit, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		assertEquals("abc", a.getSharedPreferences("token", 0).getString("accessToken", null));

		// The positive button finishes both screens and starts MainLoginActivity. It writes
		// accessToken as "" and expires as 0; the keys stay present, since the -1 default is not
		// returned.
		answer(a, R.id.fragment_more_setting_exit, AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertTrue(a.isFinishing());
		assertEquals("", a.getSharedPreferences("token", 0).getString("accessToken", null));
		assertEquals(0, a.getSharedPreferences("token", 0).getInt("expires", -1));
		assertEquals(MainLoginActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
