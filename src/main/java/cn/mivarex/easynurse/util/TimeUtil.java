/*
 * Formats epoch milliseconds in the default time zone, either as a full date and time or as month,
 * day, hour and minute.
 */
package cn.mivarex.easynurse.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Alarm trigger times as text.
 */
public class TimeUtil {

	public static String getAlarmTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	public static String getAlarm(long time) {
		return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(time));
	}
}
