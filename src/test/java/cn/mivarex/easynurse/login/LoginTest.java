/*
 * Walks the login screen and everything reached from it by clicks. Every step goes through intents
 * declared in the manifest, with extras carried along: phone and password login, third-party
 * sign-in via UMServiceFactory, registration, and password recovery. Registration and recovery
 * share a phone screen, a confirm dialog, a verify screen with a 60-second countdown, and a
 * new-password screen that returns to login.
 */
package cn.mivarex.easynurse.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.activity.ForgetPassActivity;
import cn.mivarex.easynurse.activity.MainActivity;
import cn.mivarex.easynurse.activity.MainLoginActivity;
import cn.mivarex.easynurse.activity.NewPassActivity;
import cn.mivarex.easynurse.activity.RegisterPhoneActivity;
import cn.mivarex.easynurse.activity.VerifyActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Login screen, registration and password recovery, followed through the manifest. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Runs before and after every test, so a sign-in stored through UMServiceFactory cannot leak
	 * between tests. The refused-sign-in test needs to start with no account.
	 */
	@Before
	@After
	public void signOut() {
		UMServiceFactory.signOutAll();
	}

	/** Starts the app's launcher activity, found through the manifest. */
	private MainLoginActivity launch() {
		// The launch intent comes from the manifest and must name MainLoginActivity before that
		// activity is built from it.
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainLoginActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainLoginActivity.class, launch).setup().get();
	}

	/** Checks the next started intent targets a declared cls, and returns it. */
	private Intent next(Activity from, Class<?> cls) {
		// Besides the class name, resolveActivity checks that the manifest declares the target, so
		// an undeclared screen fails here.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		assertNotNull(from.getPackageManager().resolveActivity(next, 0));
		return next;
	}

	private <T extends Activity> T follow(Activity from, Class<T> cls) {
		// Builds the target from the very intent that was started, so its extras reach the new
		// screen.
		return Robolectric.buildActivity(cls, next(from, cls)).setup().get();
	}

	private void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	private void click(View v) {
		// performClick returns false when no click listener is set, so an unwired view fails.
		// Idling then runs work the click posted, such as dialogs or timers.
		assertTrue(v.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void loginNeedsPhoneAndPassword() {
		MainLoginActivity login = launch();
		// Phone without password, then password without phone, give the same toast, and nothing
		// starts. The reset clears the first toast so the second assert cannot pass on a stale
		// one.
		type(login, R.id.main_login_phone_id, "13800138000");
		click(login, R.id.main_login_phone_commit);
		assertEquals("账户和密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.main_login_phone_id, "");
		type(login, R.id.main_login_password, "123456");
		ShadowToast.reset();
		click(login, R.id.main_login_phone_commit);
		assertEquals("账户和密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());

		// With both fields filled the screen goes to MainActivity. No password is checked against
		// stored data in this test.
		type(login, R.id.main_login_phone_id, "13800138000");
		click(login, R.id.main_login_phone_commit);
		next(login, MainActivity.class);
	}

	@Test
	public void signInRefusedWithoutAccount() {
		MainLoginActivity login = launch();
		// No account is signed in, so the QQ button toasts a failure and the login stays open.
		click(login, R.id.main_login_phone_qq);
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void signInKeepsTokenAndOpensMain() {
		// Signs in WEIXIN with user id, display name and token before launch. Only that platform's
		// button then succeeds.
		UMServiceFactory.signIn(SHARE_MEDIA.WEIXIN, "uid-7", "小明", "tok-42");
		MainLoginActivity login = launch();
		// Only the signed-in platform is accepted.
		click(login, R.id.main_login_phone_sina);
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

		click(login, R.id.main_login_phone_wechat);
		assertEquals("欢迎登陆,小明", ShadowToast.getTextOfLatestToast());
		// The token is stored under accessToken in the private preferences file token.
		assertEquals("tok-42", login.getSharedPreferences("token", Context.MODE_PRIVATE)
				.getString("accessToken", null));
		next(login, MainActivity.class);
		assertTrue(login.isFinishing());
	}

	/** Confirms number in the dialog of a phone-entry screen and returns the verify screen. */
	private VerifyActivity confirmNumber(Activity phone, String number, String tag) {
		// The number is confirmed through a dialog whose positive button starts VerifyActivity
		// with extras number and tag. A verify screen built from that intent must show the number.
		type(phone, R.id.login_find_number, number);
		click(phone, R.id.login_find_next_step);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		Intent intent = next(phone, VerifyActivity.class);
		assertEquals(number, intent.getStringExtra("number"));
		assertEquals(tag, intent.getStringExtra("tag"));
		VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
		assertEquals(number, text(verify, R.id.login_verify_phone_number));
		return verify;
	}

	/** Sets a 6-character password and returns the toast shown on the way back to login. */
	private String finishPassword(NewPassActivity pass) {
		// Six matching characters pass, while five are refused in registerRunsToLoginScreen.
		type(pass, R.id.login_new_pass, "123456");
		type(pass, R.id.login_new_pass2, "123456");
		click(pass, R.id.login_find_commit);
		next(pass, MainLoginActivity.class);
		// The toast is read after the return to MainLoginActivity, so it is the success message.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerRunsToLoginScreen() {
		MainLoginActivity login = launch();
		click(login, R.id.main_register_phone_commit);
		RegisterPhoneActivity phone = follow(login, RegisterPhoneActivity.class);
		assertEquals("注册", text(phone, R.id.fragment_login_find_tittle));

		// Ten digits are refused by a toast before any dialog opens, which is why no dialog exists
		// yet.
		type(phone, R.id.login_find_number, "1380013800");
		click(phone, R.id.login_find_next_step);
		assertEquals("手机号码不正确，请输入11位手机号！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		VerifyActivity verify = confirmNumber(phone, "13800138000", "register");
		assertEquals("注册", text(verify, R.id.fragment_login_find_tittle));
		// The hint counts down 60 s, then offers to count again.
		assertTrue(text(verify, R.id.login_verify_hint).matches("等待\\d+秒"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重新验证", text(verify, R.id.login_verify_hint));
		click(verify, R.id.login_verify_hint);
		assertTrue(text(verify, R.id.login_verify_hint).matches("等待\\d+秒"));

		// An empty code is refused and nothing starts. Any entered code, here 4321, moves on.
		click(verify, R.id.login_find_verify);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(verify).getNextStartedActivity());
		type(verify, R.id.login_find_number, "4321");
		click(verify, R.id.login_find_verify);
		NewPassActivity pass = follow(verify, NewPassActivity.class);
		// The tag given by the phone screen reaches NewPassActivity as extra tt and sets its
		// title.
		assertEquals("register", pass.getIntent().getStringExtra("tt"));
		assertEquals("注册", text(pass, R.id.login_find_tittle));

		// Five characters are refused with a toast, and nothing starts.
		type(pass, R.id.login_new_pass, "12345");
		type(pass, R.id.login_new_pass2, "12345");
		click(pass, R.id.login_find_commit);
		assertEquals("密码不正确，请输入6位以上密码！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(pass).getNextStartedActivity());
		assertEquals("注册成功", finishPassword(pass));

		// The verify screen is still alive after the forward navigation, and its back button
		// finishes it.
		click(verify, R.id.fragment_login_find_back);
		assertTrue(verify.isFinishing());
	}

	@Test
	public void forgotPasswordRunsToLoginScreen() {
		MainLoginActivity login = launch();
		click(login, R.id.main_login_phone_forget);
		ForgetPassActivity phone = follow(login, ForgetPassActivity.class);
		// Recovery uses the same screens with tag find and title 找回密码, and ends with its own
		// success toast.
		VerifyActivity verify = confirmNumber(phone, "13900139000", "find");
		assertEquals("找回密码", text(verify, R.id.fragment_login_find_tittle));
		type(verify, R.id.login_find_number, "4321");
		click(verify, R.id.login_find_verify);
		NewPassActivity pass = follow(verify, NewPassActivity.class);
		assertEquals("找回密码", text(pass, R.id.login_find_tittle));
		assertEquals("修改密码成功", finishPassword(pass));
	}
}
