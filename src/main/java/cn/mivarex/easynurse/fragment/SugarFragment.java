/*
 * Shows blood-glucose readings in a day, week or month mode, with three buttons to switch mode and
 * left/right steps to move through dates. init inflates the layout, applies the stored unit and
 * builds three lists: seven fixed day readings, seven fixed weekday rows, and one randomly
 * generated row per day of the current month. onClick sets day_type, retitles, restyles the
 * buttons and swaps the list adapter; leftTask and rightTask read day_type to step the shared
 * Calendar by a day, week or month and rewrite the title. init must run first, since every other
 * method uses the calendar, formatter, views and lists it creates.
 */
package cn.mivarex.easynurse.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.adapter.SugarFragmentDayAdapter;
import cn.mivarex.easynurse.adapter.SugarFragmentMonthAdapter;
import cn.mivarex.easynurse.adapter.SugarFragmentWeekAdapter;
import cn.mivarex.easynurse.base.BaseFragment;
import cn.mivarex.easynurse.util.ListViewUtil;
import cn.mivarex.easynurse.view.MyListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SugarFragment extends BaseFragment {
	private TextView maximum, max_value, max_units, minimum, min_value, min_unit, average, average_value, average_unit,
			mTitle, amount, counts, amount_unit, hint, normal, parameter, max, min, emptiness, after_dinner_1,
			after_dinner_2, g_emptiness, g_after_dinner_1, g_after_dinner_2;
	private TextView day_btn, week_btn, month_btn, units, gravida;
	private LinearLayout head_when, head_line;
	private MyListView listView;

	private String title_Str;
	private SimpleDateFormat formater;
	private Date dNow;
	private Calendar calendar;
	private int day;
	/**
	 * day_type is 1, 2 or 3 and picks the branch in leftTask and rightTask; after init only
	 * onClick changes it.
	 */
	private int week, month, year, day_type, day_num;
	private String week_Str, month_Str;
	/**
	 * Read once in init for the "sugar_unit" key of the "unit" preferences file.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	// 血糖记录日、周、月适配器
	private SugarFragmentDayAdapter dayAdapter = null;
	private SugarFragmentWeekAdapter weekAdapter = null;
	private SugarFragmentMonthAdapter monthAdapter = null;
	// 血糖记录日、周、月listview数据
	private List<Map<String, String>> d_date_list = null, w_date_list = null, m_date_list = null;
	/**
	 * Stays null when no unit was ever stored; the day rows then fall back to "mmol/L" and the
	 * labels keep their layout text.
	 */
	private String sugar_Unit = null;

	/**
	 * Creates the calendar, formater, views and lists that onClick, leftTask and rightTask use, so
	 * it must run before any of them.
	 */
	@Override
	public void init(LayoutInflater inflator) {
		// 1表示按日显示，2表示按周显示，3表示按月显示
		day_type = 1;

		// 获取当前时间
		dNow = new Date();
		// 显示格式
		formater = new SimpleDateFormat("yyyy-MM-dd");
		// 获取当前时间按照一定格式转换以后的字符串
		title_Str = formater.format(dNow);

		// This single Calendar is the position that every day, week and month step moves, and week
		// and month titles are read from it.
		calendar = Calendar.getInstance();
		// A first week of one day keeps WEEK_OF_MONTH in 1..6, the weeks getWeekStr names.
		calendar.setMinimalDaysInFirstWeek(1);

		// The calendar stays on today, like dNow and the title, so the first day step in leftTask
		// or rightTask starts from today. day_num is this month's length, for example 29 for
		// February 2024.
		day_num = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);


		// 获取标题控件
		mTitle = ((TextView) getActivity().findViewById(R.id.tittle_content));
		// 加载血糖页面布局
		view = inflator.inflate(R.layout.fragment_sugar, null);

		// head_line is shown in day mode and head_when in week and month modes; day mode is the
		// default, so head_when starts hidden.
		head_line = (LinearLayout) view.findViewById(R.id.head_line);
		head_when = (LinearLayout) view.findViewById(R.id.head_when);
		head_when.setVisibility(View.GONE);

		day_btn = (TextView) view.findViewById(R.id.day_btn);
		week_btn = (TextView) view.findViewById(R.id.week_btn);
		month_btn = (TextView) view.findViewById(R.id.month_btn);
		// The fragment is the listener for all three buttons, and onClick tells them apart by view
		// id.
		day_btn.setOnClickListener(this);
		week_btn.setOnClickListener(this);
		month_btn.setOnClickListener(this);

		maximum = (TextView) view.findViewById(R.id.maximum);
		max_value = (TextView) view.findViewById(R.id.max_value);
		max_units = (TextView) view.findViewById(R.id.max_units);
		minimum = (TextView) view.findViewById(R.id.minimum);
		min_value = (TextView) view.findViewById(R.id.min_value);
		min_unit = (TextView) view.findViewById(R.id.min_unit);
		average = (TextView) view.findViewById(R.id.average);
		average_value = (TextView) view.findViewById(R.id.average_value);
		average_unit = (TextView) view.findViewById(R.id.average_unit);
		amount = (TextView) view.findViewById(R.id.amount);
		counts = (TextView) view.findViewById(R.id.counts);
		amount_unit = (TextView) view.findViewById(R.id.amount_unit);
		hint = (TextView) view.findViewById(R.id.hint);
		normal = (TextView) view.findViewById(R.id.normal);
		units = (TextView) view.findViewById(R.id.units);
		max = (TextView) view.findViewById(R.id.max);
		min = (TextView) view.findViewById(R.id.min);
		parameter = (TextView) view.findViewById(R.id.parameter);
		emptiness = (TextView) view.findViewById(R.id.emptiness);
		after_dinner_1 = (TextView) view.findViewById(R.id.after_dinner_1);
		after_dinner_2 = (TextView) view.findViewById(R.id.after_dinner_2);
		g_emptiness = (TextView) view.findViewById(R.id.g_emptiness);
		g_after_dinner_1 = (TextView) view.findViewById(R.id.g_after_dinner_1);
		g_after_dinner_2 = (TextView) view.findViewById(R.id.g_after_dinner_2);

		
		// "sugar_unit" is read once, so a change made elsewhere shows up only after init runs again.
		preferences = getActivity().getSharedPreferences("unit", Context.MODE_PRIVATE);
		editor = preferences.edit();

		sugar_Unit = preferences.getString("sugar_unit", null);
		
		// The labels are rewritten only for a non-empty stored unit; otherwise they keep whatever
		// the layout supplies.
		if(sugar_Unit != null && sugar_Unit.length() != 0){
			units.setText(sugar_Unit);
			max_units.setText(sugar_Unit);
			min_unit.setText(sugar_Unit);
			average_unit.setText(sugar_Unit);
			// Each reference range is built with the current unit as its suffix, so changing the
			// unit changes all six range labels together.
			emptiness.setText("空腹：3.9~6.1" + sugar_Unit);
			after_dinner_1.setText("餐后1小时：6.7~9.4" + sugar_Unit);
			after_dinner_2.setText("餐后2小时：≤7.8" + sugar_Unit);
			g_emptiness.setText("空腹：≤5.1" + sugar_Unit);
			g_after_dinner_1.setText("餐后1小时：≤10.0" + sugar_Unit);
			g_after_dinner_2.setText("餐后2小时：≤11.1" + sugar_Unit);
		}
		// 血糖详细日、周、月数据listView
		listView = (MyListView) view.findViewById(R.id.sugar_list);

		// 血糖记录按日显示
		d_date_list = new ArrayList<>();

		// Each day row carries the keys "when", "times", "values" and "units"; the seven rows hold
		// fixed sample readings from fasting through after dinner.
		Map<String, String> map = new HashMap<>();
		map.put("when", "空腹");
		map.put("times", "06:30");
		map.put("values", "6.2");
		// Only null is tested here, so a stored empty string becomes the row unit, unlike the
		// label block above, which needs a non-empty value.
		if(sugar_Unit != null){
			map.put("units", sugar_Unit);
		}else{
			map.put("units","mmol/L");
		}
		Map<String, String> map2 = new HashMap<>();
		map2.put("when", "早餐前");
		map2.put("times", "07:30");
		map2.put("values", "4.5");
		if(sugar_Unit != null){
			map2.put("units", sugar_Unit);
		}else{
			map2.put("units","mmol/L");
		}
		Map<String, String> map3 = new HashMap<>();
		map3.put("when", "早餐后");
		map3.put("times", "09:00");
		map3.put("values", "6.7");
		if(sugar_Unit != null){
			map3.put("units", sugar_Unit);
		}else{
			map3.put("units","mmol/L");
		}
		Map<String, String> map4 = new HashMap<>();
		map4.put("when", "午餐前");
		map4.put("times", "11:00");
		map4.put("values", "5.6");
		if(sugar_Unit != null){
			map4.put("units", sugar_Unit);
		}else{
			map4.put("units","mmol/L");
		}
		Map<String, String> map5 = new HashMap<>();
		map5.put("when", "午餐后");
		map5.put("times", "13:00");
		map5.put("values", "4.2");
		if(sugar_Unit != null){
			map5.put("units", sugar_Unit);
		}else{
			map5.put("units","mmol/L");
		}
		Map<String, String> map6 = new HashMap<>();
		map6.put("when", "晚餐前");
		map6.put("times", "17:00");
		map6.put("values", "4.5");
		if(sugar_Unit != null){
			map6.put("units", sugar_Unit);
		}else{
			map6.put("units","mmol/L");
		}
		Map<String, String> map7 = new HashMap<>();
		map7.put("when", "晚餐后");
		map7.put("times", "19:00");
		map7.put("values", "6.5");
		if(sugar_Unit != null){
			map7.put("units", sugar_Unit);
		}else{
			map7.put("units","mmol/L");
		}
		
		d_date_list.add(map);
		d_date_list.add(map2);
		d_date_list.add(map3);
		d_date_list.add(map4);
		d_date_list.add(map5);
		d_date_list.add(map6);
		d_date_list.add(map7);

		// The day adapter is installed at startup because day_type starts at 1.
		dayAdapter = new SugarFragmentDayAdapter(getActivity().getApplicationContext(), d_date_list, 1);

		listView.setAdapter(dayAdapter);
		new ListViewUtil().setListViewHeightBasedOnChildren(listView);
		
		// 血糖记录按周显示
		w_date_list = new ArrayList<>();

		// Week rows use "week" plus seven reading keys, one fixed row per weekday from Monday to
		// Sunday.
		Map<String, String> wmap = new HashMap<>();
		wmap.put("week", "周一");
		wmap.put("emptiness", "3.7");
		wmap.put("before_breakfast", "4.2");
		wmap.put("after_breakfast", "4.2");
		wmap.put("before_lunch", "4.2");
		wmap.put("after_lunch", "4.2");
		wmap.put("before_dinner", "4.2");
		wmap.put("after_dinner", "4.2");
		Map<String, String> wmap2 = new HashMap<>();
		wmap2.put("week", "周二");
		wmap2.put("emptiness", "4.5");
		wmap2.put("before_breakfast", "4.5");
		wmap2.put("after_breakfast", "4.5");
		wmap2.put("before_lunch", "4.5");
		wmap2.put("after_lunch", "4.5");
		wmap2.put("before_dinner", "4.5");
		wmap2.put("after_dinner", "4.5");
		Map<String, String> wmap3 = new HashMap<>();
		wmap3.put("week", "周三");
		wmap3.put("emptiness", "6.7");
		wmap3.put("before_breakfast", "6.7");
		wmap3.put("after_breakfast", "9.7");
		wmap3.put("before_lunch", "6.7");
		wmap3.put("after_lunch", "6.7");
		wmap3.put("before_dinner", "6.7");
		wmap3.put("after_dinner", "6.7");
		Map<String, String> wmap4 = new HashMap<>();
		wmap4.put("week", "周四");
		wmap4.put("emptiness", "5.6");
		wmap4.put("before_breakfast", "5.6");
		wmap4.put("after_breakfast", "5.6");
		wmap4.put("before_lunch", "5.6");
		wmap4.put("after_lunch", "5.6");
		wmap4.put("before_dinner", "5.6");
		wmap4.put("after_dinner", "5.6");
		Map<String, String> wmap5 = new HashMap<>();
		wmap5.put("week", "周五");
		wmap5.put("emptiness", "6.3");
		wmap5.put("before_breakfast", "6.3");
		wmap5.put("after_breakfast", "6.3");
		wmap5.put("before_lunch", "6.3");
		wmap5.put("after_lunch", "6.3");
		wmap5.put("before_dinner", "6.3");
		wmap5.put("after_dinner", "6.3");
		Map<String, String> wmap6 = new HashMap<>();
		wmap6.put("week", "周六");
		wmap6.put("emptiness", "5.3");
		wmap6.put("before_breakfast", "5.3");
		wmap6.put("after_breakfast", "5.3");
		wmap6.put("before_lunch", "2.5");
		wmap6.put("after_lunch", "5.3");
		wmap6.put("before_dinner", "5.3");
		wmap6.put("after_dinner", "5.3");
		Map<String, String> wmap7 = new HashMap<>();
		wmap7.put("week", "周日");
		wmap7.put("emptiness", "6.5");
		wmap7.put("before_breakfast", "6.5");
		wmap7.put("after_breakfast", "6.5");
		wmap7.put("before_lunch", "6.5");
		wmap7.put("after_lunch", "6.5");
		wmap7.put("before_dinner", "6.5");
		wmap7.put("after_dinner", "6.5");

		w_date_list.add(wmap);
		w_date_list.add(wmap2);
		w_date_list.add(wmap3);
		w_date_list.add(wmap4);
		w_date_list.add(wmap5);
		w_date_list.add(wmap6);
		w_date_list.add(wmap7);

		
		// 血糖记录按月显示
		m_date_list = new ArrayList<>();
		// 生成随机血糖值
		for (int i = 1; i < day_num + 1; i++) {
			// v lies in [3.0, 6.9); for example, nextDouble 0.2 gives 0.2 * 3.9 + 3.0 = 3.78,
			// which "#.00" formats as "3.78".
			Random r = new Random();
			double v = r.nextDouble() * (6.9 - 3.0) + 3.0;
			DecimalFormat df = new DecimalFormat("#.00");
			Map<String, String> mmap = new HashMap<>();
			mmap.put("day", i + "");
			// One v is drawn per day and written to all seven columns, so a month row repeats a
			// single value.
			mmap.put("emptiness", df.format(v) + "");
			mmap.put("before_breakfast", df.format(v) + "");
			mmap.put("after_breakfast", df.format(v) + "");
			mmap.put("before_lunch", df.format(v) + "");
			mmap.put("after_lunch", df.format(v) + "");
			mmap.put("before_dinner", df.format(v) + "");
			mmap.put("after_dinner", df.format(v) + "");

			m_date_list.add(mmap);
		}

	}

	/**
	 * Each branch moves the shared calendar, updates dNow and title_Str, shows the new title in a
	 * toast and sets the title view; any day_type other than 1 to 3 does nothing.
	 */
	@Override
	public void leftTask() {
		switch (day_type) {
		case 1:
			// add(Calendar.DATE, -1)代表日期减一天
			calendar.add(Calendar.DATE, -1);
			Date dBefore = calendar.getTime();
			dNow = dBefore;
			title_Str = formater.format(dBefore);
			Toast.makeText(getActivity(), title_Str, Toast.LENGTH_SHORT).show();
			mTitle.setText(title_Str);
			break;
		case 2:
			// add(Calendar.WEEK_OF_MONTH, -1)代表月份中的第几周减一周
			calendar.add(Calendar.WEEK_OF_MONTH, -1);
			// dNow follows the week step, so switching back to day mode titles the date that was
			// reached.
			dNow = calendar.getTime();
			// WEEK_OF_MONTH can be 6 in some months; getWeekStr names that week too.
			week = calendar.get(Calendar.WEEK_OF_MONTH);
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			// For example, year 2024, month 3 and week 2 give "2024-03-第二周".
			title_Str = year + "-" + getMonthStr(month) + "-" + getWeekStr(week);
			Toast.makeText(getActivity(), title_Str, Toast.LENGTH_SHORT).show();
			mTitle.setText(title_Str);
			break;
		case 3:
			// add(Calendar.MONTH, -1)代表月份減一个月
			calendar.add(Calendar.MONTH, -1);
			dNow = calendar.getTime();
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_Str = year + "-" + getMonthStr(month);
			Toast.makeText(getActivity(), title_Str, Toast.LENGTH_SHORT).show();
			mTitle.setText(title_Str);
			// Resetting to the 1st keeps later month steps from clamping a long month end. For
			// example, 2024-01-31 minus one month is 2023-12-31 and is titled "2023-12"; the
			// calendar then moves to 2023-12-01 and day_num becomes 31. dNow was captured before
			// this reset, so it still holds the 31st.
			calendar.set(Calendar.DATE, 1);
			day_num = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

			// m_date_list is cleared and refilled in place; day_num from the line above sets the
			// row count, such as 29 rows for February 2024.
			m_date_list.clear();
			// 生成随机血糖值
			for (int i = 1; i < day_num + 1; i++) {
				Random r = new Random();
				double v = r.nextDouble() * (6.9 - 3.0) + 3.0;
				DecimalFormat df = new DecimalFormat("#.00");
				Map<String, String> mmap = new HashMap<>();
				mmap.put("day", i + "");
				mmap.put("emptiness", df.format(v) + "");
				mmap.put("before_breakfast", df.format(v) + "");
				mmap.put("after_breakfast", df.format(v) + "");
				mmap.put("before_lunch", df.format(v) + "");
				mmap.put("after_lunch", df.format(v) + "");
				mmap.put("before_dinner", df.format(v) + "");
				mmap.put("after_dinner", df.format(v) + "");
				m_date_list.add(mmap);
			}

			// monthAdapter cannot be null here, because day_type becomes 3 only in onClick's month
			// branch, which creates the adapter first.
			m_date_list = monthAdapter.date_list;
			monthAdapter.notifyDataSetChanged();
			new ListViewUtil().setListViewHeightBasedOnChildren(listView);
			break;
		}
	}
	/**
	 * Mirrors leftTask, stepping forward by a day, a week or a month instead of back.
	 */
	@Override
	public void rightTask() {
		switch (day_type) {
		case 1:
			// add(Calendar.DATE, 1)代表日期加一天
			calendar.add(Calendar.DATE, 1);
			Date dAfter = calendar.getTime();
			dNow = dAfter;
			title_Str = formater.format(dAfter);
			Toast.makeText(getActivity(), title_Str, Toast.LENGTH_SHORT).show();
			mTitle.setText(title_Str);
			break;
		case 2:
			calendar.add(Calendar.WEEK_OF_MONTH, 1);
			dNow = calendar.getTime();
			week = calendar.get(Calendar.WEEK_OF_MONTH);
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_Str = year + "-" + getMonthStr(month) + "-" + getWeekStr(week);
			Toast.makeText(getActivity(), title_Str, Toast.LENGTH_SHORT).show();
			mTitle.setText(title_Str);
			break;
		case 3:
			calendar.add(Calendar.MONTH, 1);
			dNow = calendar.getTime();
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_Str = year + "-" + getMonthStr(month);
			Toast.makeText(getActivity(), title_Str, Toast.LENGTH_SHORT).show();
			mTitle.setText(title_Str);
			// For example, 2024-01-31 plus one month clamps to 2024-02-29 and is titled "2024-02";
			// the calendar then moves to 2024-02-01 and day_num becomes 29, so the month list gets
			// 29 rows.
			calendar.set(Calendar.DATE, 1);
			day_num = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

			m_date_list.clear();
			// 生成随机血糖值
			for (int i = 1; i < day_num + 1; i++) {
				Random r = new Random();
				double v = r.nextDouble() * (6.9 - 3.0) + 3.0;
				DecimalFormat df = new DecimalFormat("#.00");
				Map<String, String> mmap1 = new HashMap<>();
				mmap1.put("day", i + "");
				mmap1.put("emptiness", df.format(v) + "");
				mmap1.put("before_breakfast", df.format(v) + "");
				mmap1.put("after_breakfast", df.format(v) + "");
				mmap1.put("before_lunch", df.format(v) + "");
				mmap1.put("after_lunch", df.format(v) + "");
				mmap1.put("before_dinner", df.format(v) + "");
				mmap1.put("after_dinner", df.format(v) + "");
				m_date_list.add(mmap1);
			}

			// As in leftTask, monthAdapter exists because only the month button sets day_type to
			// 3.
			m_date_list = monthAdapter.date_list;
			monthAdapter.notifyDataSetChanged();
			new ListViewUtil().setListViewHeightBasedOnChildren(listView);
			break;
		}
	}

	/**
	 * Zero-pads a month number from 1 to 12 to two digits and also keeps it in month_Str; for
	 * example, 3 gives "03" and 11 gives "11".
	 */
	private String getMonthStr(int month) {

		if (month > 9) {
			month_Str = month + "";
		} else {
			month_Str = "0" + month;
		}
		return month_Str;
	}

	/**
	 * Maps weeks 1 through 6 to their names. Any other value returns whatever week_Str last held,
	 * which is null if it was never set.
	 */
	private String getWeekStr(int week) {

		switch (week) {
		case 1:
			week_Str = "第一周";
			break;
		case 2:
			week_Str = "第二周";
			break;
		case 3:
			week_Str = "第三周";
			break;
		case 4:
			week_Str = "第四周";
			break;
		case 5:
			week_Str = "第五周";
			break;
		case 6:
			week_Str = "第六周";
			break;
		}
		return week_Str;
	}

	@Override
	public void onClick(View v) {
		// Each branch sets day_type, the title, the three button styles and the header row, then
		// installs a new adapter; clicks on any other id are ignored.
		switch (v.getId()) {
		case R.id.day_btn:
			day_type = 1;
			// The day title comes from dNow, not from the calendar. After a month step from
			// 2024-01-31, dNow holds 2023-12-31 while the calendar sits on 2023-12-01.
			title_Str = formater.format(dNow);
			mTitle.setText(title_Str);
			day_btn.setTextColor(Color.parseColor("#FFFFFF"));
			week_btn.setTextColor(Color.parseColor("#EC3128"));
			month_btn.setTextColor(Color.parseColor("#EC3128"));
			day_btn.setBackgroundResource(R.drawable.icon_142);
			week_btn.setBackgroundResource(R.drawable.icon_135);
			month_btn.setBackgroundResource(R.drawable.icon_137);
			head_line.setVisibility(View.VISIBLE);
			head_when.setVisibility(View.GONE);

			// A new adapter is built on each click over the same d_date_list, so the day rows
			// built in init are shown again.
			dayAdapter = new SugarFragmentDayAdapter(getActivity().getApplicationContext(), d_date_list, 1);
			listView.setAdapter(dayAdapter);
			dayAdapter.notifyDataSetChanged();
			new ListViewUtil().setListViewHeightBasedOnChildren(listView);
			break;
		case R.id.week_btn:
			day_type = 2;
			week_btn.setTextColor(Color.parseColor("#EC3128"));

			// Week and month titles are read from the calendar's current position, which after
			// init is today.
			week = calendar.get(Calendar.WEEK_OF_MONTH);
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			// Unlike the day branch, which formats dNow, this title reads the calendar, so it
			// reflects every step taken so far in any mode.
			title_Str = year + "-" + getMonthStr(month) + "-" + getWeekStr(week);
			mTitle.setText(title_Str);
			// The selected mode's button gets white text and the other two get #EC3128, with the
			// backgrounds swapped to match below.
			day_btn.setTextColor(Color.parseColor("#EC3128"));
			week_btn.setTextColor(Color.parseColor("#FFFFFF"));
			month_btn.setTextColor(Color.parseColor("#EC3128"));
			head_line.setVisibility(View.GONE);
			head_when.setVisibility(View.VISIBLE);

			day_btn.setBackgroundResource(R.drawable.icon_133);
			week_btn.setBackgroundResource(R.drawable.icon_144);
			month_btn.setBackgroundResource(R.drawable.icon_137);

			weekAdapter = new SugarFragmentWeekAdapter(getActivity().getApplicationContext(), w_date_list, 1);
			listView.setAdapter(weekAdapter);
			weekAdapter.notifyDataSetChanged();
			new ListViewUtil().setListViewHeightBasedOnChildren(listView);
			break;
		case R.id.month_btn:
			day_type = 3;
			// The month title also reads the calendar, so after week steps it names the month of
			// the date that was reached.
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_Str = year + "-" + getMonthStr(month);
			mTitle.setText(title_Str);
			day_btn.setTextColor(Color.parseColor("#EC3128"));
			week_btn.setTextColor(Color.parseColor("#EC3128"));
			month_btn.setTextColor(Color.parseColor("#FFFFFF"));
			head_line.setVisibility(View.GONE);
			head_when.setVisibility(View.VISIBLE);

			day_btn.setBackgroundResource(R.drawable.icon_133);
			week_btn.setBackgroundResource(R.drawable.icon_135);
			month_btn.setBackgroundResource(R.drawable.icon_145);

			// The month adapter is built here over m_date_list and only here, which is what lets
			// month steps in leftTask and rightTask call it.
			monthAdapter = new SugarFragmentMonthAdapter(getActivity().getApplicationContext(), m_date_list, 1);
			listView.setAdapter(monthAdapter);
			monthAdapter.notifyDataSetChanged();
			new ListViewUtil().setListViewHeightBasedOnChildren(listView);
			break;

		}
	}

}
