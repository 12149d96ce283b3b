/*
 * Starts whatever activity the manifest names as launcher and lets queued main-looper work run. It
 * then prints the visible text of the window's view tree, depth first. Finally it measures, lays
 * out and draws that same decor view at 480×800 into a PNG file under target.
 */
package cn.mivarex.easynurse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here: launches the launcher activity, prints what
 * it shows and writes target/screen.png. Run by the README's start command, not by `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("cn.mivarex.easynurse");
		ComponentName launcher = launch.getComponent();
		System.out.println("Launcher: " + launcher.getClassName());
		// The class is loaded by name from the launch intent, so the run follows any change of
		// launcher in the manifest. asSubclass fails at once if that class is not an Activity.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Idling runs main-thread work posted during startup, so the dump reflects what the screen
		// shows after it settles.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		print(root);
		// Exact specs and a layout give every view a size before draw. The bitmap matches those
		// 480×800 bounds.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png.getAbsolutePath());
	}

	private static void print(View view) {
		// A hidden view cuts off its whole subtree, so children of GONE or INVISIBLE groups are
		// never printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// The hint is added in brackets only when set, so an empty EditText prints as
			// "EditText:  [its hint]".
			System.out.println(view.getClass().getSimpleName() + ": " + text.getText()
					+ (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
