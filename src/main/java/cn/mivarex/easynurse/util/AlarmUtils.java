/*
 * Schedules one wake-up alarm for the soonest checked reminder and loads the reminder rows behind
 * it. getInitData reads up to eight SharedPreferences stores, or falls back to defaults, and row 7
 * holds repeat weekdays rather than a time. computAlarmTime filters checked time rows, asks
 * getNextAlarmTime for each, and gives the earliest to AlarmManager with an AlarmActivity Intent
 * carrying that row's type.
 */
package cn.mivarex.easynurse.util;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.mivarex.easynurse.activity.AlarmActivity;
import cn.mivarex.easynurse.model.RemindEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmUtils {

	private static AlarmUtils alarmUtils;
	/**
	 * Left pointing at the last store loadLocalPreferences opened, which getInitData then reads.
	 */
	private SharedPreferences preferences;
	private Context context;
	private List<RemindEntity> remindList;
	ArrayList<RemindEntity> list = null;
	/**
	 * Position, in computAlarmTime's filtered list, of the chosen row; kept across calls.
	 */
	private int index = 0;

	private AlarmUtils(){

	};

	public static AlarmUtils getInstance(){

		if(alarmUtils == null)

		{

			alarmUtils = new AlarmUtils();

		}

		return alarmUtils;

	}

	/**
	 * list needs at least eight rows. AlarmManager.set replaces any alarm set earlier with the
	 * same request-code-0 PendingIntent, and FLAG_UPDATE_CURRENT refreshes its type extra.
	 */
	public void computAlarmTime(Context context,List<RemindEntity> list){

		this.context = context;
		long triggerAtTime = 0 ;
		List<RemindEntity> checkedList=getCheckedList(list);
		// Each checked time row's next occurrence on the weekdays of row 7, in epoch milliseconds;
		// the soonest one wins and index marks its row in checkedList.
		for (int i = 0; i <checkedList.size(); i++) {
			long nextTime=getNextAlarmTime(checkedList.get(i).getMealTime(),mealTimeParse(list.get(7).getMealTime()));
			if(triggerAtTime==0||nextTime<triggerAtTime){
				triggerAtTime=nextTime;
				index=i;
			}
		}
		System.err.println(triggerAtTime+"触发闹钟");
		// No checked time row or no weekday ticked: the earlier alarm is dropped and none is set.
		if(triggerAtTime==0){
			cancelAlarm(context);
			return;
		}
		AlarmManager aManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent=new Intent(context,AlarmActivity.class);
		intent.putExtra("type",  checkedList.get(index).getType());
		PendingIntent pintent =PendingIntent.getActivity(context, 0, intent,  PendingIntent.FLAG_UPDATE_CURRENT);
		System.err.println(TimeUtil.getAlarmTime(triggerAtTime)+"触发闹钟");

		aManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pintent);
		Toast.makeText(context, TimeUtil.getAlarm(triggerAtTime)+"触发闹钟", Toast.LENGTH_SHORT).show();

	}

	/**
	 * Same activity and request code as computAlarmTime; PendingIntent matching ignores extras, so
	 * the alarm is cancelled whatever type it carried.
	 */
	public void cancelAlarm(Context context){

		Intent intent = new Intent(context,AlarmActivity.class);
		PendingIntent sender = PendingIntent.getActivity(context, 0, intent, 0);
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	/**
	 * Returns the earliest epoch time at time's hour:minute on a weekday flagged 1, or 0 if none
	 * is flagged. time needs numbers on both sides of a colon, else parsing throws.
	 */
	@SuppressLint("SimpleDateFormat")
	public long getNextAlarmTime(String time,String repeatWeek) {

		long triggerAtTime = 0 ;
		Calendar calendar = Calendar.getInstance();
		long now = System.currentTimeMillis();
		String[] timeArray = time.split("\\:");
		int[] weeks = parseWeeks(repeatWeek);
		int intHour = Integer.parseInt(timeArray[0].trim());
		int intMinute = Integer.parseInt(timeArray[1].trim());
		calendar.set(Calendar.HOUR_OF_DAY, intHour);
		calendar.set(Calendar.MINUTE, intMinute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);

		long nextTime = 0;
		for (int j = 0; j < weeks.length; j++) {
			if (weeks[j] == 1) {

				// j + 2 turns index 0 into Calendar.MONDAY (2), matching mealTimeParse's
				// Monday-first order.
				calendar.set(Calendar.DAY_OF_WEEK, j + 2);

				triggerAtTime = calendar.getTimeInMillis();
				// Example: 06:30, flags 1000000, now Monday 08:00: Monday 06:30 has passed, so
				// next Monday 06:30 is used.
				if (triggerAtTime <= now) {

					triggerAtTime = triggerAtTime + AlarmManager.INTERVAL_DAY * 7;
				}
				if (0 == nextTime) {
					nextTime = triggerAtTime;
				} else {
					nextTime = Math.min(triggerAtTime, nextTime);
				}
			}
		}
		System.err.println("nextTime"+nextTime);
		return nextTime;

	}

	/**
	 * Seven flags, Monday first; any text containing 每 flags all days. Example: 周一三五 gives
	 * 1010100.
	 */
	public String mealTimeParse(String mealTime){
		if(mealTime.contains("每")){
			return "1111111";
		}
		StringBuffer sbBuffer =new StringBuffer();
		if(mealTime.contains("一"))
			sbBuffer.append('1');
		else sbBuffer.append('0');
		if(mealTime.contains("二"))
			sbBuffer.append('1');
		else sbBuffer.append('0');
		if(mealTime.contains("三"))
			sbBuffer.append('1');
		else sbBuffer.append('0');
		if(mealTime.contains("四"))
			sbBuffer.append('1');
		else sbBuffer.append('0');
		if(mealTime.contains("五"))
			sbBuffer.append('1');
		else sbBuffer.append('0');
		if(mealTime.contains("六"))
			sbBuffer.append('1');
		else sbBuffer.append('0');
		if(mealTime.contains("日"))
			sbBuffer.append('1');
		else sbBuffer.append('0');

		return sbBuffer.toString();
	}

	/**
	 * A non-digit character makes Integer.parseInt throw NumberFormatException.
	 */
	public int[] parseWeeks(String repeatWeek) {

		char[] repeatWeekArray = repeatWeek.toCharArray();
		int repeatWeekIntArray[] = new int[repeatWeekArray.length];
		for (int k = 0; k < repeatWeekIntArray.length; k++) {
			repeatWeekIntArray[k] = Integer.parseInt(repeatWeekArray[k] + "");
		}
		return repeatWeekIntArray;

	}

	/**
	 * Keeps checked rows whose mealTime has a colon, in order; the default weekday row has none.
	 */
	public List<RemindEntity> getCheckedList(List<RemindEntity> list){

		List<RemindEntity> tempList = new ArrayList<RemindEntity>();
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).isCheckable()  && list.get(i).getMealTime().contains(":")){
				tempList.add(list.get(i));

			}
		}
		return tempList;
	}

	/**
	 * Adds the eight defaults when the last store read has no meal, as on a first run.
	 */
	public List<RemindEntity> getInitData(Context context){

		remindList = new ArrayList<RemindEntity>();
		loadLocalPreferences(context);
		if(preferences.getString("meal", "") == null || preferences.getString("meal", "").length() == 0){
			initList();
		}

		return remindList;

	}

	/**
	 * Row 7's 每  天 makes mealTimeParse flag every day.
	 */
	private void initList(){

		RemindEntity entity = new RemindEntity("空  腹", "06:30","血糖/血压",true);
		remindList.add(entity);

		entity = new RemindEntity("早餐前", "06:30","血糖/血压",true);
		remindList.add(entity);

		entity = new RemindEntity("早餐后", "06:30","血糖/血压",true);
		remindList.add(entity);

		entity = new RemindEntity("午餐前", "06:30","血糖/血压",true);
		remindList.add(entity);

		entity = new RemindEntity("午餐后", "06:30","血糖/血压",true);
		remindList.add(entity);

		entity = new RemindEntity("晚餐前", "06:30","血糖/血压",true);
		remindList.add(entity);

		entity = new RemindEntity("晚餐后", "06:30","血糖/血压",true);
		remindList.add(entity);

		entity = new RemindEntity("日  期", "每  天",null,true);
		remindList.add(entity);


	}

	/**
	 * Stops at the first store without a meal, so rows after a gap are skipped; a missing
	 * checkable reads false.
	 */
	public void loadLocalPreferences(Context context){

		if(remindList == null || remindList.size() == 0){
			remindList = new ArrayList<RemindEntity>();
		}else{
			remindList.clear();
		}
		for(int i = 0;i<8;i++)
		{
			preferences = context.getSharedPreferences("remind_info_"+i, Context.MODE_PRIVATE);
			System.err.println(preferences+"preferences");

			if(preferences.getString("meal", "") == null || preferences.getString("meal", "").length() == 0){
				break;
			}
			RemindEntity entity = new RemindEntity(preferences.getString("meal", ""), preferences.getString("mealTime", ""),preferences.getString("type", ""),preferences.getBoolean("checkable",false));
			remindList.add(entity);

		}

	}



}
