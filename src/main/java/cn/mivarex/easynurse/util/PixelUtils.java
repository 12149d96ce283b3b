/*
 * Produces one curve value from a drawn number and a random source.
 */
package cn.mivarex.easynurse.util;

import java.util.Random;

public class PixelUtils {

	/**
	 * 曲线上一点的值：抽到的数(1~20)乘以5，再加0~4的随机偏移
	 */
	public static int getAmplitude(int num, Random r) {
		// For example, num 3 gives a value from 15 to 19.
		return num * 5 + r.nextInt(5);
	}
}
