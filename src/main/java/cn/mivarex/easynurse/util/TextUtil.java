/*
 * Applies one of four bundled fonts to a TextView. getFace loads the matching TTF from the app's
 * assets through the static EasynurseApp.context, which must be set before any call, and builds a
 * new Typeface on every call.
 */
package cn.mivarex.easynurse.util;

import android.graphics.Typeface;
import android.widget.TextView;

import cn.mivarex.easynurse.EasynurseApp;

/**
 * TextView帮助者
 * 
 */
public class TextUtil {

	public static void setFace(TextView tv, FaceType type) {
		Typeface tf = getFace(type);
		tv.setTypeface(tf);
	}

	private static Typeface getFace(FaceType type) {
		Typeface tf = null;
		switch (type) {
		case WIDE:
			tf = Typeface.createFromAsset(EasynurseApp.context.getAssets(),
					"wide.TTF");
			break;
		case CENT:
			tf = Typeface.createFromAsset(EasynurseApp.context.getAssets(),
					"cent.TTF");
			break;
		case NORMAL:
			tf = Typeface.createFromAsset(EasynurseApp.context.getAssets(),
					"normal.TTF");
			break;
		case ELEPH:
			tf = Typeface.createFromAsset(EasynurseApp.context.getAssets(),
					"eleph.TTF");
			break;
		default:
			break;
		}
		return tf;
	}

	public static enum FaceType {
		WIDE, // 宽脸魔法体
		CENT, // 尖脸魔法体
		NORMAL, // 常规免抠体
		ELEPH
		// 大象免抠体
	}
}
