/*
 * Under Robolectric, checks that the package's launch intent resolves to the login activity.
 * Starting that activity must leave EasynurseApp.context set. The login screen must show phone and
 * password fields and two visible buttons with text.
 */
package cn.mivarex.easynurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mivarex.easynurse.activity.MainLoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherShowsLoginScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("cn.mivarex.easynurse");
		assertEquals(MainLoginActivity.class.getName(), launch.getComponent().getClassName());
		// setup() runs create, start and resume, so the views and the static context checked below
		// must exist by then.
		Activity login = Robolectric.buildActivity(MainLoginActivity.class, launch).setup().get();
		assertTrue(EasynurseApp.context != null);
		for (int id : new int[] { R.id.main_login_phone_id, R.id.main_login_password }) {
			assertTrue(login.findViewById(id) instanceof EditText);
		}
		for (int id : new int[] { R.id.main_login_phone_commit, R.id.main_register_phone_commit }) {
			// findViewById is generic here, so a view at these ids that is not a Button fails with
			// ClassCastException.
			Button button = login.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			assertTrue(button.getText().length() > 0);
		}
	}
}
