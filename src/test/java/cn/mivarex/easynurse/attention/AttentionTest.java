/*
 * Drives three screens. The followed-people list must show two rows whose buttons start the
 * contact, sugar and pressure screens. The follow search must accept only eleven-character numbers
 * and toggle its follow button. The contact editor must store entries per list position. Started
 * activities are checked through Robolectric's queue of started intents.
 */
package cn.mivarex.easynurse.attention;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.activity.AddAttentionActivity;
import cn.mivarex.easynurse.activity.AddContactActivity;
import cn.mivarex.easynurse.activity.More_Attention;
import cn.mivarex.easynurse.activity.PressureActivity;
import cn.mivarex.easynurse.activity.SugarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The followed list, the follow search and the contact editor. */
@RunWith(RobolectricTestRunner.class)
public class AttentionTest {

	/**
	 * Returns the resource id Robolectric recorded when the drawable was created, so backgrounds
	 * can be compared by resource.
	 */
	private static int resOf(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call consumes one start and
	 * calls must match clicks one to one. When nothing was started the intent is null and
	 * getComponent throws.
	 */
	private static Intent next(Activity from, Class<?> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void listShowsFriendsAndEachRowOpensItsScreens() {
		More_Attention activity = Robolectric.buildActivity(More_Attention.class).setup().get();
		// Runs posted main-thread work so the list's rows exist before they are counted.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.findViewById(R.id.a1_attention_list);
		// getChildCount counts rows currently built, here both friends. Row 1 is the second
		// friend.
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(1);
		assertEquals("张三", ((TextView) row.findViewById(R.id.attention_name)).getText().toString());
		assertEquals(R.drawable.profile_no_avarta_icon,
				shadowOf(((ImageView) row.findViewById(R.id.attention_image)).getDrawable()).getCreatedFromResId());

		// Row 1 sends pos 1 and row 0 sends pos 0, so each row's button carries its own position
		// rather than the last one bound.
		row.findViewById(R.id.attention_information).performClick();
		assertEquals(1, next(activity, AddContactActivity.class).getIntExtra("pos", -1));
		list.getChildAt(0).findViewById(R.id.attention_information).performClick();
		assertEquals(0, next(activity, AddContactActivity.class).getIntExtra("pos", -1));
		row.findViewById(R.id.attention_blood_glucose).performClick();
		next(activity, SugarActivity.class);
		row.findViewById(R.id.attention_blood_pressure).performClick();
		next(activity, PressureActivity.class);

		activity.findViewById(R.id.a1_attention_add).performClick();
		next(activity, AddAttentionActivity.class);
	}

	@Test
	public void searchNeedsElevenCharactersAndFollowToggles() {
		AddAttentionActivity activity = Robolectric.buildActivity(AddAttentionActivity.class).setup().get();
		View result = activity.findViewById(R.id.attention_adapter);
		EditText phone = activity.findViewById(R.id.add_attention_phone);
		View search = activity.findViewById(R.id.add_addention_search);

		// Ten digits is one short: a toast appears and the result stays GONE. Eleven digits then
		// reveal it.
		phone.setText("1380013800");
		search.performClick();
		assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, result.getVisibility());
		phone.setText("13800138000");
		search.performClick();
		assertEquals(View.VISIBLE, result.getVisibility());

		Button follow = activity.findViewById(R.id.add_attention_btn);
		// The button toggles. The first click shows the followed text in dark blue on
		// add_attention_input, and the second restores the add text in white on icon_121.
		follow.performClick();
		assertEquals("√已关注", follow.getText().toString());
		assertEquals(activity.getResources().getColor(R.color.dark_blue), follow.getCurrentTextColor());
		assertEquals(R.drawable.add_attention_input, resOf(follow.getBackground()));
		follow.performClick();
		assertEquals("＋加关注", follow.getText().toString());
		assertEquals(activity.getResources().getColor(R.color.whit), follow.getCurrentTextColor());
		assertEquals(R.drawable.icon_121, resOf(follow.getBackground()));
	}

	/**
	 * Opens the editor the way list rows do, with the position in the int extra pos.
	 */
	private AddContactActivity contact(int pos) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class);
		intent.putExtra("pos", pos);
		return Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void contactComesBackAtItsPositionOnly() {
		// The name is saved with surrounding spaces, and the reopened editor must show it trimmed
		// to 李四.
		AddContactActivity edit = contact(3);
		((EditText) edit.findViewById(R.id.add_linkman_name)).setText(" 李四 ");
		((EditText) edit.findViewById(R.id.add_linkman_mobile)).setText("13800138000");
		((EditText) edit.findViewById(R.id.add_linkman_address)).setText("北京");
		edit.findViewById(R.id.add_linkman_save).performClick();
		// Saving finishes the editor.
		assertEquals(true, edit.isFinishing());

		// A new editor at the same position reads back the saved fields, so the data outlives the
		// first activity instance.
		AddContactActivity again = contact(3);
		assertEquals("李四", text(again, R.id.add_linkman_name));
		assertEquals("13800138000", text(again, R.id.add_linkman_mobile));
		assertEquals("北京", text(again, R.id.add_linkman_address));
		again.findViewById(R.id.add_linkman_sugar).performClick();
		next(again, SugarActivity.class);
		again.findViewById(R.id.add_linkman_pressure).performClick();
		next(again, PressureActivity.class);

		// Position 4 was never saved and shows empty fields, so stored contacts are keyed by
		// position.
		AddContactActivity other = contact(4);
		assertEquals("", text(other, R.id.add_linkman_name));
		assertEquals("", text(other, R.id.add_linkman_mobile));
	}
}
