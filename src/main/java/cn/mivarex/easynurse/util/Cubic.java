/*
 * Cubic easing curves: time/duration gives progress t, and each returns start plus end scaled by a
 * cubic of t, so end acts as the total change. Example: easeIn(0.5, 0, 100, 1) is 12.5.
 */
package cn.mivarex.easynurse.util;

/**
 * 三次方曲线
 * 
 */
public class Cubic {

	/**
	 * 缓入：初速度为0。
	 */
	public static float easeIn(float time, float start, float end,
			float duration) {
		return end * (time /= duration) * time * time + start;
	}

	/**
	 * 缓出。
	 */
	public static float easeOut(float time, float start, float end,
			float duration) {
		return end * ((time = time / duration - 1) * time * time + 1) + start;
	}

	/**
	 * 缓入缓出。
	 */
	public static float easeInOut(float time, float start, float end,
			float duration) {
		if ((time /= duration / 2) < 1)
			return end / 2 * time * time * time + start;
		return end / 2 * ((time -= 2) * time * time + 2) + start;
	}
}
