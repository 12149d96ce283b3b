package cn.mivarex.easynurse.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Bitmap helpers for the portrait.
 */
public class ImageUtil {

	/** Side of iv_portrait in fragment_more_info, in dp. */
	private static final int PORTRAIT_DP = 72;

	/**
	 * Crops the bitmap to the circle inscribed in its centre square; null stays null.
	 */
	public static Bitmap getCircleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps source pixels only where the circle was drawn, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// These offsets centre the source. A 100x60 bitmap gives size 60 and a left edge at -20,
		// so the middle 60x60 is kept.
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f,
				(size - bitmap.getHeight()) / 2f, paint);
		return output;
	}

	/**
	 * Scales the portrait to the size of its view; null stays null.
	 */
	public static Bitmap scaledBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Uses the system display metrics; for example 72 dp at density 3.0 gives 216 px.
		int size = (int) (PORTRAIT_DP * Resources.getSystem().getDisplayMetrics().density);
		return Bitmap.createScaledBitmap(bitmap, size, size, true);
	}
}
