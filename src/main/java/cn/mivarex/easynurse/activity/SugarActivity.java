/*
 * Shows blood sugar readings in a day, week or month view, with a gallery of three date labels
 * (previous, current, next period) above a list of readings. One Calendar is the cursor for all
 * views: selecting gallery position 0 or 2 steps it back or forward by the unit day_type picks,
 * and dayBat, weekBat or monthBat then rebuild the labels in time_List and re-centre the gallery
 * on position 1. The view buttons set day_type, swap the list adapter, reset the calendar from
 * dNow and rebuild the labels for the new unit. Day and week rows are fixed values built in init.
 * Month rows get one random value per day between 3.0 and 6.9, drawn again on each month step.
 */
package cn.mivarex.easynurse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.adapter.SugarActivityGalleryAdapter;
import cn.mivarex.easynurse.adapter.SugarFragmentDayAdapter;
import cn.mivarex.easynurse.adapter.SugarFragmentMonthAdapter;
import cn.mivarex.easynurse.adapter.SugarFragmentWeekAdapter;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.util.ListViewUtil;
import cn.mivarex.easynurse.util.TextUtil;
import cn.mivarex.easynurse.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Listens to its own views: the three view buttons and the back, pressure and contact icons all go
 * through onClick.
 */
public class SugarActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Adapters for the three views. Each is built anew whenever its view button is pressed, and
	 * monthAdapter exists only after the month button has run, which is also the only place
	 * day_type becomes 3.
	 */
	private SugarFragmentDayAdapter dayAdapter = null;
	private SugarFragmentWeekAdapter weekAdapter = null;
	private SugarFragmentMonthAdapter monthAdapter = null;
	private SugarActivityGalleryAdapter galleryAdapter = null;
	/**
	 * d_date_list holds seven readings keyed when, times, values and units; w_date_list holds
	 * seven weekday rows and m_date_list one row per day of a month, both keyed by the same seven
	 * meal-time names.
	 */
	private List<Map<String, String>> d_date_list = null;
	private List<Map<String, String>> w_date_list = null;
	private List<Map<String, String>> m_date_list = null;
	
	private ImageView iv_back;
	private ImageView iv_contact;
	private ImageView iv_presssure;
	private LinearLayout head_line;
	private LinearLayout head_when;
	private LinearLayout gallery_lyt;
	private TextView day_btn;
	private TextView week_btn;
	private TextView month_btn;
	private Gallery gallery;             // 日历栏
	private TextView maximum;            // 最高
	private TextView max_value;
	private TextView max_units;
	private TextView minimum;            // 最低
	private TextView min_value;
	private TextView min_unit;
	private TextView average;            // 平均
	private TextView average_value;
	private TextView average_unit;
	private TextView amount;             // 记录次数
	private TextView counts;
	private TextView amount_unit;
	private TextView hint;
	private TextView normal;
	private TextView units;
	private TextView max;
	private TextView min;
	private TextView parameter;
	private TextView emptiness;
	private TextView after_dinner_1;
	private TextView after_dinner_2;
	private TextView gravida;
	private TextView g_after_dinner_1;
	private TextView g_after_dinner_2;
	private TextView mTitle;
	private MyListView listView;
	/**
	 * Days in the month that m_date_list is sized for; the month view recomputes it on each step.
	 */
	private int day_num;
	private int day_type;                // 1-日视图；2-周视图；3-月视图
	/**
	 * Shared cursor for all three views: each step method moves it and reads year, month, day or
	 * week back from it, while the label helpers work on a clone so reading neighbours never moves
	 * it.
	 */
	private Calendar calendar;
	/**
	 * Date of the period last shown. Each step copies the calendar into it, and the view buttons
	 * reset the calendar from it, so a new view starts where the previous one stood.
	 */
	private Date dNow;
	private SimpleDateFormat formater;
	private int day;
	private int month;
	private int year;
	private int week;
	private String month_Str;
	private String day_Str;
	private String week_Str;
	/**
	 * Unit text shown with every value; it is read once in init and copied into each day row.
	 */
	private String sugar_unit = null;
	private String title_before_Str;
	private String title_after_Str;
	private String title_Str;
	/**
	 * Always the three gallery labels in the order before, current, after; the gallery adapter is
	 * handed this same list, so the step methods clear and refill it in place.
	 */
	private List<String> time_List = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sugar);
		init();
	}

	/**
	 * Binds the views, loads the unit, sets the calendar to today and builds the gallery and the
	 * three data lists; the day view is shown first, matching day_type 1.
	 */
	private void init() {
		iv_back = (ImageView) getView(R.id.activity_sugar_back);
		iv_contact = (ImageView) getView(R.id.activity_sugar_contact);
		iv_presssure = (ImageView) getView(R.id.activity_sugar_pressure);
		iv_back.setOnClickListener(this);
		iv_contact.setOnClickListener(this);
		iv_presssure.setOnClickListener(this);

		// The unit comes from the "unit" preferences file; a missing or empty value falls back to
		// mmol/L.
		SharedPreferences unitPreferences = getSharedPreferences("unit", MODE_PRIVATE);
		sugar_unit = unitPreferences.getString("sugar_unit", null);
		if (sugar_unit == null || sugar_unit.length() == 0) {
			sugar_unit = "mmol/L";
		}
		
		day_type = 1;
		calendar = Calendar.getInstance();
		// A first week of one day keeps WEEK_OF_MONTH in 1..6, the weeks getWeekStr names.
		calendar.setMinimalDaysInFirstWeek(1);
		// Days in the current month, used to size the month list. For example, April gives 30, so
		// the month view gets rows 1 to 30. The calendar stays on today.
		day_num = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		// dNow and the calendar both start at the current moment, so the middle label and its
		// neighbours agree.
		dNow = new Date();
		formater = new SimpleDateFormat("yyyy-MM-dd");
		day = calendar.get(Calendar.DAY_OF_MONTH);
		month = calendar.get(Calendar.MONTH) + 1;
		year = calendar.get(Calendar.YEAR);
		// Neighbour labels are the days before and after the calendar's, across month and year ends.
		title_before_Str = getDayLabel(-1);
		// The middle label comes from today's date. The neighbour labels come from the calendar,
		// which is still on today.
		title_Str = formater.format(dNow);
		title_after_Str = getDayLabel(1);
		time_List.add(title_before_Str);
		time_List.add(title_Str);
		time_List.add(title_after_Str);
		
		mTitle = (TextView) findViewById(R.id.tittle_content);
		TextUtil.setFace(mTitle, TextUtil.FaceType.WIDE);
		
		head_line = (LinearLayout) findViewById(R.id.head_line);
		head_when = (LinearLayout) findViewById(R.id.head_when);
		gallery_lyt = (LinearLayout) findViewById(R.id.gallery_lyt);
		// The per-meal header is for the week and month views only; the day view starts with
		// head_line shown.
		head_when.setVisibility(View.GONE);
		
		day_btn = (TextView) findViewById(R.id.day_btn);
		week_btn = (TextView) findViewById(R.id.week_btn);
		month_btn = (TextView) findViewById(R.id.month_btn);
		day_btn.setOnClickListener(this);
		week_btn.setOnClickListener(this);
		month_btn.setOnClickListener(this);
		
		gallery = (Gallery) findViewById(R.id.gallery);
		// galleryAdapter starts null, so on the call from onCreate the first branch runs.
		if (galleryAdapter == null) {
			//设置Adapter 
			galleryAdapter = new SugarActivityGalleryAdapter(this, time_List);
			gallery.setAdapter(galleryAdapter); // 为Gallery组件设置适配器 
		}else {
			galleryAdapter.dates = time_List;
			galleryAdapter.notifyDataSetChanged();
		}
		// 3 / 2 = 1 selects the middle, current label.
		gallery.setSelection((time_List.size()/2));
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// With three labels num is 0, 1 or 2: 0 steps back one unit, 2 steps forward and 1
				// steps by zero. So the selection of position 1 that re-centring makes rebuilds
				// the same labels and leaves the calendar where it is.
				int num = position%(time_List.size());
				if (day_type==2) {
					weekBat(num);
				}else if (day_type==3) {
					// monthBat moves the calendar first, so the list below is sized from the month
					// it lands on. Setting the day to 1 then leaves dNow on the stepped date but
					// the calendar on the first of that month.
					monthBat(num);
					switch (num) {
					case 0:
						calendar.set(Calendar.DAY_OF_MONTH, 1);
						// Read from the month just landed on: stepping from 2024-03 back to
						// 2024-02 gives day_num 29, so the loop makes rows 1 to 29.
						day_num = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
						System.out.println(num);
						System.out.println(day_num);
						// Refilled in place, one row per day, and each row's seven keys share one
						// random value; the three cases differ only in the step monthBat has
						// already taken.
						m_date_list.clear();
						for (int i = 1; i < day_num+1; i++) {
							Random r = new Random();
							// nextDouble lies in [0, 1), so v lies in [3.0, 6.9); 0.5 gives 0.5 *
							// 3.9 + 3.0 = 4.95, formatted as "4.95".
							double v = r.nextDouble()*(6.9-3.0)+3.0;
							java.text.DecimalFormat df = new java.text.DecimalFormat("#.00"); 
							Map<String, String> mmap = new HashMap<String, String>();
							mmap.put("day",i+"");
							mmap.put("emptiness",df.format(v)+"");
							mmap.put("before_breakfast",df.format(v)+"");
							mmap.put("after_breakfast",df.format(v)+"");
							mmap.put("before_lunch",df.format(v)+"");
							mmap.put("after_lunch",df.format(v)+"");
							mmap.put("before_dinner",df.format(v)+"");
							mmap.put("after_dinner",df.format(v)+"");
							m_date_list.add(mmap);
						}
						m_date_list = monthAdapter.date_list;
						monthAdapter.notifyDataSetChanged();
						new ListViewUtil().setListViewHeightBasedOnChildren(listView);
						break;
					case 1:
						calendar.set(Calendar.DAY_OF_MONTH, 1);
						day_num = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
						System.out.println(day_num);
						m_date_list.clear();
						for (int i = 1; i < day_num+1; i++) {
							Random r = new Random();
							double v = r.nextDouble()*(6.9-3.0)+3.0;
							java.text.DecimalFormat df = new java.text.DecimalFormat("#.00"); 
							Map<String, String> mmap = new HashMap<String, String>();
							mmap.put("day",i+"");
							mmap.put("emptiness",df.format(v)+"");
							mmap.put("before_breakfast",df.format(v)+"");
							mmap.put("after_breakfast",df.format(v)+"");
							mmap.put("before_lunch",df.format(v)+"");
							mmap.put("after_lunch",df.format(v)+"");
							mmap.put("before_dinner",df.format(v)+"");
							mmap.put("after_dinner",df.format(v)+"");
							m_date_list.add(mmap);
						}
						m_date_list = monthAdapter.date_list;
						monthAdapter.notifyDataSetChanged();
						new ListViewUtil().setListViewHeightBasedOnChildren(listView);
						break;
					case 2:
						calendar.set(Calendar.DAY_OF_MONTH, 1);
						day_num = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
						System.out.println(day_num);
						m_date_list.clear();
						for (int i = 1; i < day_num+1; i++) {
							Random r = new Random();
							double v = r.nextDouble()*(6.9-3.0)+3.0;
							java.text.DecimalFormat df = new java.text.DecimalFormat("#.00"); 
							Map<String, String> mmap = new HashMap<String, String>();
							mmap.put("day",i+"");
							mmap.put("emptiness",df.format(v)+"");
							mmap.put("before_breakfast",df.format(v)+"");
							mmap.put("after_breakfast",df.format(v)+"");
							mmap.put("before_lunch",df.format(v)+"");
							mmap.put("after_lunch",df.format(v)+"");
							mmap.put("before_dinner",df.format(v)+"");
							mmap.put("after_dinner",df.format(v)+"");
							m_date_list.add(mmap);
						}
						m_date_list = monthAdapter.date_list;
						monthAdapter.notifyDataSetChanged();
						new ListViewUtil().setListViewHeightBasedOnChildren(listView);
						break;
					default:
						break;
					}
				}else {
					// Any day_type other than 2 or 3 is handled as the day view.
					dayBat(num);
				}
			}
		});
		
		maximum = (TextView) findViewById(R.id.maximum);
		max_value = (TextView) findViewById(R.id.max_value);
		max_units = (TextView) findViewById(R.id.max_units);
		minimum = (TextView) findViewById(R.id.minimum);
		min_value = (TextView) findViewById(R.id.min_value);
		min_unit = (TextView) findViewById(R.id.min_unit);
		average = (TextView) findViewById(R.id.average);
		average_value = (TextView) findViewById(R.id.average_value);
		average_unit = (TextView) findViewById(R.id.average_unit);
		amount = (TextView) findViewById(R.id.amount);
		counts = (TextView) findViewById(R.id.counts);
		amount_unit = (TextView) findViewById(R.id.amount_unit);
		hint = (TextView) findViewById(R.id.hint);
		normal = (TextView) findViewById(R.id.normal);
		units = (TextView) findViewById(R.id.units);
		max = (TextView) findViewById(R.id.max);
		min = (TextView) findViewById(R.id.min);
		parameter = (TextView) findViewById(R.id.parameter);
		emptiness = (TextView) findViewById(R.id.emptiness);
		after_dinner_1 = (TextView) findViewById(R.id.after_dinner_1);
		after_dinner_2 = (TextView) findViewById(R.id.after_dinner_2);
		gravida = (TextView) findViewById(R.id.gravida);
		g_after_dinner_1 = (TextView) findViewById(R.id.g_after_dinner_1);
		g_after_dinner_2 = (TextView) findViewById(R.id.g_after_dinner_2);

		listView = (MyListView) findViewById(R.id.sugar_list);

		// Seven fixed readings for the day view, from fasting through after dinner, each tagged
		// with the unit read above.
		d_date_list = new ArrayList<Map<String,String>>();
		Map<String, String> map0 = new HashMap<String, String>();
		map0.put("when", "空腹");
		map0.put("times", "06:30");
		map0.put("values", "6.2");
		map0.put("units", sugar_unit);
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("when", "早餐前");
		map1.put("times", "07:30");
		map1.put("values", "4.5");
		map1.put("units", sugar_unit);
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("when", "早餐后");
		map2.put("times", "09:00");
		map2.put("values", "6.7");
		map2.put("units", sugar_unit);
		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("when", "午餐前");
		map3.put("times", "11:00");
		map3.put("values", "5.6");
		map3.put("units", sugar_unit);
		Map<String, String> map4 = new HashMap<String, String>();
		map4.put("when", "午餐后");
		map4.put("times", "13:00");
		map4.put("values", "4.2");
		map4.put("units", sugar_unit);
		Map<String, String> map5 = new HashMap<String, String>();
		map5.put("when", "晚餐前");
		map5.put("times", "17:00");
		map5.put("values", "4.5");
		map5.put("units", sugar_unit);
		Map<String, String> map6 = new HashMap<String, String>();
		map6.put("when", "晚餐后");
		map6.put("times", "19:00");
		map6.put("values", "6.5");
		map6.put("units", sugar_unit);

		d_date_list.add(map0);
		d_date_list.add(map1);
		d_date_list.add(map2);
		d_date_list.add(map3);
		d_date_list.add(map4);
		d_date_list.add(map5);
		d_date_list.add(map6);

		// The summary units follow the same preference as the list rows.
		units.setText(sugar_unit);
		max_units.setText(sugar_unit);
		min_unit.setText(sugar_unit);
		average_unit.setText(sugar_unit);

		// The day adapter is the first one shown, matching day_type 1 set above.
		dayAdapter = new SugarFragmentDayAdapter(getApplicationContext(), d_date_list, 1);
		listView.setAdapter(dayAdapter);
		new ListViewUtil().setListViewHeightBasedOnChildren(listView);

		// Seven fixed weekday rows for the week view, keyed by the same meal-time names the month
		// rows use.
		w_date_list = new ArrayList<Map<String,String>>();
		Map<String, String> wmap0 = new HashMap<String, String>();
		wmap0.put("week", "周一");
		wmap0.put("emptiness", "3.7");
		wmap0.put("before_breakfast", "4.2");
		wmap0.put("after_breakfast", "4.2");
		wmap0.put("before_lunch", "4.2");
		wmap0.put("after_lunch", "4.2");
		wmap0.put("before_dinner", "4.2");
		wmap0.put("after_dinner", "4.2");
		
		Map<String, String> wmap1 = new HashMap<String, String>();
		wmap1.put("week", "周二");
		wmap1.put("emptiness", "4.5");
		wmap1.put("before_breakfast", "4.5");
		wmap1.put("after_breakfast", "4.5");
		wmap1.put("before_lunch", "4.5");
		wmap1.put("after_lunch", "4.5");
		wmap1.put("before_dinner", "4.5");
		wmap1.put("after_dinner", "4.5");
		
		Map<String, String> wmap2 = new HashMap<String, String>();
		wmap2.put("week", "周三");
		wmap2.put("emptiness", "6.7");
		wmap2.put("before_breakfast", "6.7");
		wmap2.put("after_breakfast", "9.7");
		wmap2.put("before_lunch", "6.7");
		wmap2.put("after_lunch", "6.7");
		wmap2.put("before_dinner", "6.7");
		wmap2.put("after_dinner", "6.7");
		
		Map<String, String> wmap3 = new HashMap<String, String>();
		wmap3.put("week", "周四");
		wmap3.put("emptiness", "5.6");
		wmap3.put("before_breakfast", "5.6");
		wmap3.put("after_breakfast", "5.6");
		wmap3.put("before_lunch", "5.6");
		wmap3.put("after_lunch", "5.6");
		wmap3.put("before_dinner", "5.6");
		wmap3.put("after_dinner", "5.6");
		
		Map<String, String> wmap4 = new HashMap<String, String>();
		wmap4.put("week", "周五");
		wmap4.put("emptiness", "6.3");
		wmap4.put("before_breakfast", "6.3");
		wmap4.put("after_breakfast", "6.3");
		wmap4.put("before_lunch", "6.3");
		wmap4.put("after_lunch", "6.3");
		wmap4.put("before_dinner", "6.3");
		wmap4.put("after_dinner", "6.3");
		
		Map<String, String> wmap5 = new HashMap<String, String>();
		wmap5.put("week", "周六");
		wmap5.put("emptiness", "5.3");
		wmap5.put("before_breakfast", "5.3");
		wmap5.put("after_breakfast", "5.3");
		wmap5.put("before_lunch", "2.5");
		wmap5.put("after_lunch", "5.3");
		wmap5.put("before_dinner", "5.3");
		wmap5.put("after_dinner", "5.3");
		
		Map<String, String> wmap6 = new HashMap<String, String>();
		wmap6.put("week", "周日");
		wmap6.put("emptiness", "6.5");
		wmap6.put("before_breakfast", "6.5");
		wmap6.put("after_breakfast", "6.5");
		wmap6.put("before_lunch", "6.5");
		wmap6.put("after_lunch", "6.5");
		wmap6.put("before_dinner", "6.5");
		wmap6.put("after_dinner", "6.5");
		
		w_date_list.add(wmap0);
		w_date_list.add(wmap1);
		w_date_list.add(wmap2);
		w_date_list.add(wmap3);
		w_date_list.add(wmap4);
		w_date_list.add(wmap5);
		w_date_list.add(wmap6);
		
		
		// Month rows for the month containing today, sized by day_num from above; they stay as
		// built until a step in the month view refills them. Each row takes one random value for
		// all seven keys.
		m_date_list = new ArrayList<Map<String,String>>();
		for (int i = 1; i < day_num+1; i++) {
			Random r = new Random();
			double v = r.nextDouble()*(6.9-3.0)+3.0;
			java.text.DecimalFormat df = new java.text.DecimalFormat("#.00"); 
			Map<String, String> mmap = new HashMap<String, String>();
			mmap.put("day",i+"");
			mmap.put("emptiness",df.format(v)+"");
			mmap.put("before_breakfast",df.format(v)+"");
			mmap.put("after_breakfast",df.format(v)+"");
			mmap.put("before_lunch",df.format(v)+"");
			mmap.put("after_lunch",df.format(v)+"");
			mmap.put("before_dinner",df.format(v)+"");
			mmap.put("after_dinner",df.format(v)+"");
			m_date_list.add(mmap);
		}
	}
	
	/**
	 * Zero-pads a month to two digits, as 3 to "03" and 12 to "12"; the result is also left in
	 * month_Str.
	 */
	private String getMonthStr(int month){
		if (month>9) {
			month_Str = month+"";
		} else {
			month_Str = "0"+month;
		}
		return month_Str;
	}
	
	/**
	 * Maps 1..6 to a week label. Any other value leaves week_Str unchanged, so the label from the
	 * previous call is returned.
	 */
	private String getWeekStr(int week){
		switch (week) {
		case 1:week_Str = "第一周";break;
		case 2:week_Str = "第二周";break;
		case 3:week_Str = "第三周";break;
		case 4:week_Str = "第四周";break;
		case 5:week_Str = "第五周";break;
		case 6:week_Str = "第六周";break;
		default:
			break;
		}
		return week_Str;
	}
	
	/**
	 * Zero-pads a day the same way, as 7 to "07" and 15 to "15", also leaving it in day_Str.
	 */
	private String getDayStr(int day){
		if (day>9) {
			day_Str = day+"";
		} else {
			day_Str = "0"+day;
		}
		return day_Str;
	}

	/**
	 * The label of the day amount days from the calendar's, rolling over into the next or
	 * previous month and year: 2024-03-01 with -1 gives "2024-02-29". The calendar stays put.
	 */
	private String getDayLabel(int amount) {
		Calendar c = (Calendar) calendar.clone();
		c.add(Calendar.DAY_OF_MONTH, amount);
		return c.get(Calendar.YEAR)+"-"+getMonthStr(c.get(Calendar.MONTH) + 1)+"-"+getDayStr(c.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * The label of the month amount months from the calendar's, rolling over the year:
	 * 2024-12 with 1 gives "2025-01". The calendar stays put.
	 */
	private String getMonthLabel(int amount) {
		Calendar c = (Calendar) calendar.clone();
		c.add(Calendar.MONTH, amount);
		return c.get(Calendar.YEAR)+"-"+getMonthStr(c.get(Calendar.MONTH) + 1);
	}

	/**
	 * The label of the week amount weeks from the calendar's, read from that date, so it rolls
	 * into the next or previous month and year. The calendar stays put.
	 */
	private String getWeekLabel(int amount) {
		Calendar c = (Calendar) calendar.clone();
		c.add(Calendar.WEEK_OF_MONTH, amount);
		// With Sunday as first weekday, stepping 2024-03-28 by one week lands on 2024-04-04, which
		// falls in April's first week, so the label carries 2024-04 and the first-week name.
		return c.get(Calendar.YEAR)+"-"+getMonthStr(c.get(Calendar.MONTH) + 1)+"-"+getWeekStr(c.get(Calendar.WEEK_OF_MONTH));
	}
	
	/**
	 * Steps the calendar one day back for num 0 or forward for num 2, or not at all for num 1,
	 * then copies it into dNow, day, month and year and rebuilds the labels around it. From
	 * 2024-03-01, num 0 lands on 2024-02-29 and the labels become 2024-02-28, 2024-02-29,
	 * 2024-03-01.
	 */
	private void dayBat(int num){
		switch (num) {
		case 0:
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			// dNow must follow the calendar before the middle label is formatted from it and
			// before a view button resets the calendar from it.
			dNow = calendar.getTime();
			day = calendar.get(Calendar.DAY_OF_MONTH);
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_before_Str = getDayLabel(-1);
			title_Str = formater.format(dNow);
			title_after_Str = getDayLabel(1);
			// Every element is in the list itself, so this empties it; refilling the same instance
			// keeps the list the adapter was given.
			time_List.removeAll(time_List);
			time_List.add(title_before_Str);
			time_List.add(title_Str);
			time_List.add(title_after_Str);
			galleryAdapter.dates = time_List;
			galleryAdapter.notifyDataSetChanged();
			// Puts the current label back in the middle so the next swipe either way again reads
			// as one step.
			gallery.setSelection(time_List.size() / 2);
			break;
		case 1:
			calendar.add(Calendar.DAY_OF_MONTH, 0);
			dNow = calendar.getTime();
			day = calendar.get(Calendar.DAY_OF_MONTH);
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_before_Str = getDayLabel(-1);
			title_Str = formater.format(dNow);
			title_after_Str = getDayLabel(1);
			time_List.removeAll(time_List);
			time_List.add(title_before_Str);
			time_List.add(title_Str);
			time_List.add(title_after_Str);
			galleryAdapter.dates = time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(time_List.size() / 2);
			break;
		case 2:
			calendar.add(Calendar.DAY_OF_MONTH, +1);
			dNow = calendar.getTime();
			day = calendar.get(Calendar.DAY_OF_MONTH);
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_before_Str = getDayLabel(-1);
			title_Str = formater.format(dNow);
			title_after_Str = getDayLabel(1);
			time_List.removeAll(time_List);
			time_List.add(title_before_Str);
			time_List.add(title_Str);
			time_List.add(title_after_Str);
			galleryAdapter.dates = time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(time_List.size() / 2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Works as dayBat does, by whole weeks: adding one to WEEK_OF_MONTH moves the date seven days,
	 * and the middle label names the month and the week of that month the new date falls in.
	 */
	private void weekBat(int num) {
		switch (num) {
		case 0:
			calendar.add(Calendar.WEEK_OF_MONTH, -1);
			dNow = calendar.getTime();
			week = calendar.get(Calendar.WEEK_OF_MONTH);
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_before_Str = getWeekLabel(-1);
			title_Str = year+"-"+getMonthStr(month)+"-"+getWeekStr(week);
			title_after_Str = getWeekLabel(1);
			time_List.removeAll(time_List);
			time_List.add(title_before_Str);
			time_List.add(title_Str);
			time_List.add(title_after_Str);
			galleryAdapter.dates = time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(time_List.size() / 2);
			break;
		case 1:
			calendar.add(Calendar.WEEK_OF_MONTH, 0);
			dNow = calendar.getTime();
			week = calendar.get(Calendar.WEEK_OF_MONTH);
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_before_Str = getWeekLabel(-1);
			title_Str = year+"-"+getMonthStr(month)+"-"+getWeekStr(week);
			title_after_Str = getWeekLabel(1);
			time_List.removeAll(time_List);
			time_List.add(title_before_Str);
			time_List.add(title_Str);
			time_List.add(title_after_Str);
			galleryAdapter.dates = time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(time_List.size() / 2);
			break;
		case 2:
			calendar.add(Calendar.WEEK_OF_MONTH, 1);
			dNow = calendar.getTime();
			week = calendar.get(Calendar.WEEK_OF_MONTH);
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_before_Str = getWeekLabel(-1);
			title_Str = year+"-"+getMonthStr(month)+"-"+getWeekStr(week);
			title_after_Str = getWeekLabel(1);
			time_List.removeAll(time_List);
			time_List.add(title_before_Str);
			time_List.add(title_Str);
			time_List.add(title_after_Str);
			galleryAdapter.dates = time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(time_List.size() / 2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Steps the calendar by one month. The neighbour labels are the months before and after it,
	 * across year ends.
	 */
	private void monthBat(int num) {
		switch (num) {
		case 0:
			// Adding a month keeps the day of month where it fits and otherwise clamps it to the
			// last day, as 2024-03-31 minus one month gives 2024-02-29.
			calendar.add(Calendar.MONTH, -1);
			// dNow keeps this stepped date, not the first of the month that the gallery listener
			// sets afterwards.
			dNow = calendar.getTime();
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_before_Str = getMonthLabel(-1);
			title_Str = year+"-"+getMonthStr(month);
			title_after_Str = getMonthLabel(1);
			time_List.removeAll(time_List);
			time_List.add(title_before_Str);
			time_List.add(title_Str);
			time_List.add(title_after_Str);
			galleryAdapter.dates = time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(time_List.size() / 2);
			break;
		case 1:
			calendar.add(Calendar.MONTH, 0);
			dNow = calendar.getTime();
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_before_Str = getMonthLabel(-1);
			title_Str = year+"-"+getMonthStr(month);
			title_after_Str = getMonthLabel(1);
			time_List.removeAll(time_List);
			time_List.add(title_before_Str);
			time_List.add(title_Str);
			time_List.add(title_after_Str);
			galleryAdapter.dates = time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(time_List.size() / 2);
			break;
		case 2:
			calendar.add(Calendar.MONTH, 1);
			dNow = calendar.getTime();
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_before_Str = getMonthLabel(-1);
			title_Str = year+"-"+getMonthStr(month);
			title_after_Str = getMonthLabel(1);
			time_List.removeAll(time_List);
			time_List.add(title_before_Str);
			time_List.add(title_Str);
			time_List.add(title_after_Str);
			galleryAdapter.dates = time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(time_List.size() / 2);
			break;
		default:
			break;
		}
	}

	@Override
	public void refresh(Object... param) {
	}

	@Override
	public void onClick(View v) {
		// One Intent serves both navigation cases; the view buttons leave it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.day_btn:
			// Day view: marks the day button as selected, shows head_line instead of head_when and
			// rebuilds the day adapter over the fixed readings.
			day_type = 1;
			title_Str = formater.format(dNow);
			day_btn.setTextColor(Color.parseColor("#FFFFFF"));
			week_btn.setTextColor(Color.parseColor("#EC3128"));
			month_btn.setTextColor(Color.parseColor("#EC3128"));
			day_btn.setBackgroundResource(R.drawable.icon_142);
			week_btn.setBackgroundResource(R.drawable.icon_135);
			month_btn.setBackgroundResource(R.drawable.icon_137);
			head_line.setVisibility(View.VISIBLE);
			head_when.setVisibility(View.GONE);
			// Resource id 0 clears the background that the week and month views put on the gallery
			// bar.
			gallery_lyt.setBackgroundResource(0);
			dayAdapter = new SugarFragmentDayAdapter(getApplicationContext(), d_date_list, 1);
			listView.setAdapter(dayAdapter);
			dayAdapter.notifyDataSetChanged();
			new ListViewUtil().setListViewHeightBasedOnChildren(listView);
			// 设置日期gallery
			calendar.setTime(dNow);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_before_Str = getDayLabel(-1);
			title_Str = formater.format(dNow);
			title_after_Str = getDayLabel(1);
			time_List.removeAll(time_List);
			time_List.add(title_before_Str);
			time_List.add(title_Str);
			time_List.add(title_after_Str);
			galleryAdapter.dates = time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection((time_List.size()/2));
			break;
		case R.id.week_btn:
			// Week view: the middle label is the year, the padded month and the week of the month
			// that dNow falls in.
			day_type = 2;
			calendar.setTime(dNow);
			week = calendar.get(Calendar.WEEK_OF_MONTH);
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_Str = year+"-"+getMonthStr(month)+"-"+getWeekStr(week);
			day_btn.setTextColor(Color.parseColor("#EC3128"));
			week_btn.setTextColor(Color.parseColor("#FFFFFF"));
			month_btn.setTextColor(Color.parseColor("#EC3128"));
			head_line.setVisibility(View.GONE);
			head_when.setVisibility(View.VISIBLE);
			gallery_lyt.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_bottom_bg));
			day_btn.setBackgroundResource(R.drawable.icon_133);
			week_btn.setBackgroundResource(R.drawable.icon_144);
			month_btn.setBackgroundResource(R.drawable.icon_137);
			// A new adapter each time, over the same fixed weekday rows.
			weekAdapter = new SugarFragmentWeekAdapter(getApplicationContext(), w_date_list, 1);
			listView.setAdapter(weekAdapter);
			weekAdapter.notifyDataSetChanged();
			new ListViewUtil().setListViewHeightBasedOnChildren(listView);
			// 设置日期gallery
			title_before_Str = getWeekLabel(-1);
			title_Str = year+"-"+getMonthStr(month)+"-"+getWeekStr(week);
			title_after_Str = getWeekLabel(1);
			time_List.removeAll(time_List);
			time_List.add(title_before_Str);
			time_List.add(title_Str);
			time_List.add(title_after_Str);
			galleryAdapter.dates = time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(time_List.size() / 2);
			break;
		case R.id.month_btn:
			// Month view: uses m_date_list as it stands. This is the only place monthAdapter is
			// created, so the month branch of the gallery listener can rely on it once day_type is
			// 3.
			day_type = 3;
			calendar.setTime(dNow);
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_Str = year+"-"+getMonthStr(month);
			day_btn.setTextColor(Color.parseColor("#EC3128"));
			week_btn.setTextColor(Color.parseColor("#EC3128"));
			month_btn.setTextColor(Color.parseColor("#FFFFFF"));
			head_line.setVisibility(View.GONE);
			head_when.setVisibility(View.VISIBLE);
			gallery_lyt.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_bottom_bg));
			day_btn.setBackgroundResource(R.drawable.icon_133);
			week_btn.setBackgroundResource(R.drawable.icon_135);
			month_btn.setBackgroundResource(R.drawable.icon_145);
			monthAdapter = new SugarFragmentMonthAdapter(getApplicationContext(), m_date_list, 1);
			listView.setAdapter(monthAdapter);
			monthAdapter.notifyDataSetChanged();
			new ListViewUtil().setListViewHeightBasedOnChildren(listView);
			// 设置日期gallery
			title_before_Str = getMonthLabel(-1);
			title_Str = year+"-"+getMonthStr(month);
			title_after_Str = getMonthLabel(1);
			time_List.removeAll(time_List);
			time_List.add(title_before_Str);
			time_List.add(title_Str);
			time_List.add(title_after_Str);
			galleryAdapter.dates = time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(time_List.size() / 2);
			break;
		case R.id.activity_sugar_back:
			finish();
			break;
		case R.id.activity_sugar_pressure:
			// Opens the pressure screen on top of this one without closing it, so going back
			// returns here.
			intent.setClass(SugarActivity.this, PressureActivity.class);
			startActivity(intent);
			break;
		case R.id.activity_sugar_contact:
			intent.setClass(SugarActivity.this, AddContactActivity.class);
			startActivity(intent);
			break;
		default:break;
		}
	}
}
