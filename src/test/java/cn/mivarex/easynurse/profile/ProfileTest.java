/*
 * Drives More_Info under Robolectric through its own views. Rows open popup windows whose pickers
 * and confirm buttons write text back into the screen. Saving finishes the activity and stores the
 * fields in the "user_info" preferences, and a fresh instance built afterwards must show them
 * again. The choose helper checks the popup contract: while a popup is open the save button is
 * gone and the dimming background is visible, and confirming reverses both. The portrait tests
 * feed results into the pick, capture and crop intents and inspect the rounded bitmap that is
 * shown.
 */
package cn.mivarex.easynurse.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.activity.More_Info;
import cn.mivarex.easynurse.util.ActivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** More_Info: the profile filled through its dialogs, saved and shown again; the portrait. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * ActivityManager is reached statically, so whatever it holds would otherwise carry over from
	 * one test to the next in the same run.
	 */
	@After
	public void tearDown() {
		ActivityManager.clearAll();
	}

	/**
	 * setup() runs create, start, resume and visible, so the returned activity has its layout
	 * inflated and its views ready for clicks.
	 */
	private More_Info open() {
		return Robolectric.buildActivity(More_Info.class).setup().get();
	}

	/** Clicks the row, sets the popup's picker (if any) and clicks its confirm button. */
	private void choose(Activity a, int row, int picker, int value, int confirm) {
		// Every row passed here must follow the same popup contract, which the assertions below
		// check for each call.
		a.findViewById(row).performClick();
		View save = a.findViewById(R.id.more_info_save);
		// Opening a popup must hide the save button entirely (GONE) and show the dim background.
		assertEquals(View.GONE, save.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.more_info_bgg).getVisibility());
		// Robolectric records popup windows on the application shadow, so the latest one is the
		// popup this click just opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View root = popup.getContentView();
		// A picker id of 0 confirms the popup with whatever its pickers start at; the birthday
		// call below uses this to keep the default date.
		if (picker != 0) {
			((NumberPicker) root.findViewById(picker)).setValue(value);
		}
		root.findViewById(confirm).performClick();
		// Confirming must dismiss the popup and undo both visibility changes; the background goes
		// back to INVISIBLE, not GONE.
		assertFalse(popup.isShowing());
		assertEquals(View.VISIBLE, save.getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.more_info_bgg).getVisibility());
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void profileFilledThroughDialogsIsShownOnReopening() {
		More_Info a = open();
		// A fresh profile starts with the man and no-family radio buttons checked.
		assertTrue(((RadioButton) a.findViewById(R.id.setting_sex_man)).isChecked());
		assertTrue(((RadioButton) a.findViewById(R.id.setting_family_n)).isChecked());

		((EditText) a.findViewById(R.id.et_info_name)).setText("王奶奶");
		// The birthday is confirmed untouched, so the date expected below is the birth dialog's
		// default.
		choose(a, R.id.fragmentP_more_setting_birthday, 0, 0, R.id.dialog_birth_confirm);
		choose(a, R.id.fragmentP_more_setting_height, R.id.dialog_height, 158, R.id.dialog_height_confirm);
		choose(a, R.id.info_weight, R.id.dialog_weight, 52, R.id.dialog_weight_confirm);
		// The type popup has no picker and uses a different confirm id, so it is driven by hand
		// rather than through choose.
		a.findViewById(R.id.et_info_type).performClick();
		View type = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		type.findViewById(R.id.fragment_more_remind_rb_type_sugar).performClick();
		type.findViewById(R.id.add_remind_save).performClick();
		a.findViewById(R.id.setting_family_y).performClick();
		a.findViewById(R.id.setting_sex_woman).performClick();
		// Picker values appear as plain text, and the type choice shows as "二型糖尿病".
		assertEquals("1949-6-15", text(a, R.id.tv_setting_birth));
		assertEquals("158", text(a, R.id.info_height));
		assertEquals("52", text(a, R.id.info_weight));
		assertEquals("二型糖尿病", text(a, R.id.tv_info_type));

		// Saving finishes the screen; sex is read straight from the "user_info" preferences to pin
		// down where the profile is kept.
		a.findViewById(R.id.more_info_save).performClick();
		assertTrue(a.isFinishing());
		assertEquals("女", a.getSharedPreferences("user_info", 0).getString("sex", null));

		// A second instance can only get these values from storage, so each field checked below
		// proves a round trip through preferences.
		More_Info b = open();
		assertEquals("王奶奶", text(b, R.id.et_info_name));
		assertEquals("1949-6-15", text(b, R.id.tv_setting_birth));
		assertEquals("158", text(b, R.id.info_height));
		assertEquals("52", text(b, R.id.info_weight));
		assertEquals("二型糖尿病", text(b, R.id.tv_info_type));
		assertTrue(((RadioButton) b.findViewById(R.id.setting_family_y)).isChecked());
		assertTrue(((RadioButton) b.findViewById(R.id.setting_sex_woman)).isChecked());

		// Saved again with "无": the family answer stays "无", and an empty name reads as the placeholder.
		((EditText) b.findViewById(R.id.et_info_name)).setText("");
		b.findViewById(R.id.setting_family_n).performClick();
		b.findViewById(R.id.more_info_save).performClick();
		More_Info c = open();
		assertTrue(((RadioButton) c.findViewById(R.id.setting_family_n)).isChecked());
		assertEquals("李大爷", text(c, R.id.et_info_name));
	}

	/**
	 * The month and day labels are zero-padded, but the written date is not, as the default
	 * "1949-6-15" shows; values 12 and 31 give "1949-12-31".
	 */
	@Test
	public void birthPickersOfferTheMonthsAndDaysOfTheYear() {
		More_Info a = open();
		// This test opens the dialog from the date text itself rather than from the birthday row
		// used above.
		a.findViewById(R.id.tv_setting_birth).performClick();
		View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		NumberPicker month = (NumberPicker) root.findViewById(R.id.dialog_birth_month);
		NumberPicker day = (NumberPicker) root.findViewById(R.id.dialog_birth_day);
		assertEquals("01", month.getDisplayedValues()[0]);
		assertEquals("01", day.getDisplayedValues()[0]);
		month.setValue(12);
		day.setValue(31);
		root.findViewById(R.id.dialog_birth_confirm).performClick();
		assertEquals("1949-12-31", text(a, R.id.tv_setting_birth));
	}

	/**
	 * Native graphics mode makes Bitmap pixels real, so the colour and alpha checks below read
	 * actually drawn values.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void albumPickThroughCropShowsRoundPortrait() {
		More_Info a = open();
		a.findViewById(R.id.fragmentP_more_setting_portrait).performClick();
		// Item 0 of the portrait dialog leads to the album pick; item 1, used in the camera test,
		// leads to capture.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The picked Uri comes back as the result's data and must reappear unchanged as the crop
		// intent's data.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());
		// A 144-by-144 opaque red square is returned under the "data" extra as the crop result.
		Bitmap square = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		square.eraseColor(Color.RED);
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", square));

		ImageView portrait = (ImageView) a.findViewById(R.id.iv_portrait);
		Bitmap shown = ((BitmapDrawable) portrait.getDrawable()).getBitmap();
		// The shown bitmap is scaled to the ImageView's layout size, so its dimensions match the
		// view rather than the 144-pixel input.
		assertEquals(portrait.getLayoutParams().width, shown.getWidth());
		assertEquals(portrait.getLayoutParams().height, shown.getHeight());
		// Red at the centre with fully transparent corners shows the image was clipped round
		// rather than copied as a square.
		assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
		assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
		assertEquals(0, Color.alpha(shown.getPixel(shown.getWidth() - 1, shown.getHeight() - 1)));
		// The screen also sets its own result: code 65, with the rounded bitmap under "bitmap",
		// whose corner is transparent as well.
		assertEquals(65, shadowOf(a).getResultCode());
		Bitmap returned = shadowOf(a).getResultIntent().getParcelableExtra("bitmap");
		assertEquals(0, Color.alpha(returned.getPixel(0, 0)));

		// A crop result without a bitmap leaves the portrait empty.
		a.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("other", 1));
		// Request code 3 is the code the camera test sees on its crop intent; with no "data" extra
		// the drawable stays a BitmapDrawable whose bitmap is null.
		assertNull(((BitmapDrawable) portrait.getDrawable()).getBitmap());
	}

	@Test
	public void cameraPhotoGoesToCrop() {
		More_Info a = open();
		a.findViewById(R.id.fragmentP_more_setting_portrait).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The capture intent must name an output Uri ending in "baby.jpg"; that same Uri, not
		// returned data, becomes the crop input.
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("baby.jpg", output.getLastPathSegment());

		// The result intent is null because the photo is expected at the output Uri, so the screen
		// must not depend on the result's data here.
		shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(3, crop.requestCode);
		assertEquals(output, crop.intent.getData());
	}
}
