/*
 * Shows blood pressure readings in a list that switches between day, week and month views, with a
 * title naming the date, week or month in view. init inflates the layout, binds the views and
 * builds three row lists: seven fixed readings for a day, seven fixed weekday rows, and one
 * randomly generated row per day of the current month. onClick stores the chosen mode in day_type,
 * restyles the three buttons, swaps the header rows and attaches a new adapter. leftTask and
 * rightTask then move the one shared calendar back or forward by that mode's unit and rewrite the
 * title. init must run first, since the other methods use the views, calendar and formatter it
 * sets up.
 */
package cn.mivarex.easynurse.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.adapter.PressureFragmentDayAdapter;
import cn.mivarex.easynurse.adapter.PressureFragmentMonthAdapter;
import cn.mivarex.easynurse.adapter.PressureFragmentWeekAdapter;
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

public class PressureFragment extends BaseFragment{
	private TextView day_btn, week_btn, month_btn;    //日周月
	private TextView maximum, max_value, max_units;    //数据图表
	private TextView minimum, min_value, min_unit;
	private TextView average, average_value, average_unit;
	private TextView amount, counts, amount_unit;
	private TextView hint, normal, units, max, min;
	private TextView parameter, emptiness;    //数据表
	private TextView after_dinner_1, after_dinner_2;
	private TextView gravida, g_after_dinner_1, g_after_dinner_2;
	private MyListView listView;
	/**
	 * monthAdapter is created only in onClick's month branch, which is also the only place
	 * day_type becomes 3, so the month steps in leftTask and rightTask find it set.
	 */
	private PressureFragmentDayAdapter dayAdapter = null;
	private PressureFragmentWeekAdapter weekAdapter = null;
	private PressureFragmentMonthAdapter monthAdapter = null;
	private int day_type;    //1 day 2 week 3 month
	
	private SimpleAdapter smplAdapter = null;
	/**
	 * Seven rows, one per measuring slot of a day, with keys when, times, values and units; values
	 * hold two readings as "lower/higher", for example "81/112".
	 */
	private List<Map<String, String>> d_date_list = null;
	/**
	 * Seven rows, Monday to Sunday, keyed by week plus one key per slot; each slot value puts the
	 * two readings on separate lines, such as "81\n112".
	 */
	private List<Map<String, String>> w_date_list = null;
	/**
	 * One row per day of the month in view, keyed by day and the same slot keys as the week rows;
	 * rebuilt by each month step.
	 */
	private List<Map<String, String>> m_date_list = null;
	
	private LinearLayout head_line, head_when;
	
	/**
	 * The date the day view shows. Every step in any mode copies the calendar's time here, so
	 * returning to day mode shows the last date reached.
	 */
	private Date dNow;    //当前日期
	private SimpleDateFormat formater;
	private String title_Str;    //标题文字
	private TextView mTitle;   //标题

	/**
	 * Single cursor shared by all three modes, so a week or month step also moves the date that
	 * the day and week titles are built from.
	 */
	private Calendar calendar;    //日期计算
	/**
	 * Filled from calendar just before each title is built, so they reflect its position at that
	 * moment.
	 */
	private int month, week, year, day;
	private String month_Str;
	private String week_Str;
	
	/**
	 * Sizes the month list: 28 to 31 rows depending on the month in view.
	 */
	private int day_num;    //保存本月天数
	
    
    @Override
	public void init(LayoutInflater inflator) {
        
        // Day mode at start matches the state set up below: head_when hidden and the day adapter
        // attached.
        day_type = 1;    //初始：以天为单位
        
        dNow = new Date();
        // Pattern gives a four-digit year, then two-digit month and day, joined by hyphens; the
        // day title uses it.
        formater = new SimpleDateFormat("yyyy-MM-dd");
        title_Str = formater.format(dNow);
        calendar = Calendar.getInstance();
        // A first week of one day keeps WEEK_OF_MONTH in 1..6, the weeks getWeekStr names.
        calendar.setMinimalDaysInFirstWeek(1);
        // The calendar stays on today, as the title does, so the first day step starts from today.
        // day_num is the length of the current month, for example 28 to 31. It sizes the month
        // list built below.
        day_num = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);    //设置本月天数
        
        // The title view is looked up through the host activity rather than this fragment's
        // layout, so the fragment writes its title into the activity's view.
        mTitle = (TextView)getActivity().findViewById(R.id.tittle_content);
        view = inflator.inflate(R.layout.fragment_pressure, null);
        head_line = (LinearLayout)view.findViewById(R.id.head_line);
        head_when = (LinearLayout)view.findViewById(R.id.head_when);
        // head_line is the header shown in day mode and head_when the one shown in week and month
        // modes; hiding head_when here matches the starting day mode.
        head_when.setVisibility(View.GONE);
        day_btn = (TextView)view.findViewById(R.id.day_btn);
        week_btn = (TextView)view.findViewById(R.id.week_btn);
        month_btn = (TextView)view.findViewById(R.id.month_btn);
        // All three buttons go to this fragment's onClick, which tells them apart by view id.
        day_btn.setOnClickListener(this);
        week_btn.setOnClickListener(this);
        month_btn.setOnClickListener(this);
        maximum = (TextView)view.findViewById(R.id.maximum);
        max_value = (TextView)view.findViewById(R.id.max_value);
        max_units = (TextView)view.findViewById(R.id.max_units);
        minimum = (TextView)view.findViewById(R.id.minimum);
        min_value = (TextView)view.findViewById(R.id.min_value);
        min_unit = (TextView)view.findViewById(R.id.min_unit);
        average = (TextView)view.findViewById(R.id.average);
        average_value = (TextView)view.findViewById(R.id.average_value);
        average_unit = (TextView)view.findViewById(R.id.average_unit);
        amount = (TextView)view.findViewById(R.id.amount);
        counts = (TextView)view.findViewById(R.id.counts);
        amount_unit = (TextView)view.findViewById(R.id.amount_unit);
        hint = (TextView)view.findViewById(R.id.hint);
        normal = (TextView)view.findViewById(R.id.normal);
        units = (TextView)view.findViewById(R.id.units);
        max = (TextView)view.findViewById(R.id.max);
        min = (TextView)view.findViewById(R.id.min);
        parameter = (TextView)view.findViewById(R.id.parameter);
        emptiness = (TextView)view.findViewById(R.id.emptiness);
        after_dinner_1 = (TextView)view.findViewById(R.id.after_dinner_1);
        after_dinner_2 = (TextView)view.findViewById(R.id.after_dinner_2);
        gravida = (TextView)view.findViewById(R.id.gravida);
        g_after_dinner_1 = (TextView)view.findViewById(R.id.g_after_dinner_1);
        g_after_dinner_2 = (TextView)view.findViewById(R.id.g_after_dinner_2);
        listView = (MyListView)view.findViewById(R.id.sugar_list);
        
        // The seven slot rows in display order; values are fixed literals and do not change when
        // the date is stepped.
        d_date_list = new ArrayList<Map<String,String>>();
		Map<String, String> map0 = new HashMap<String, String>();
		map0.put("when", "空腹");
		map0.put("times", "06:30");
		map0.put("values", "81/112");
		map0.put("units", "mmHg");
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("when", "早餐前");
		map1.put("times", "07:30");
		map1.put("values", "78/118");
		map1.put("units", "mmHg");
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("when", "早餐后");
		map2.put("times", "09:00");
		map2.put("values", "90/135");
		map2.put("units", "mmHg");
		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("when", "午餐前");
		map3.put("times", "11:00");
		map3.put("values", "80/121");
		map3.put("units", "mmHg");
		Map<String, String> map4 = new HashMap<String, String>();
		map4.put("when", "午餐后");
		map4.put("times", "13:00");
		map4.put("values", "81/112");
		map4.put("units", "mmHg");
		Map<String, String> map5 = new HashMap<String, String>();
		map5.put("when", "晚餐前");
		map5.put("times", "17:00");
		map5.put("values", "78/118");
		map5.put("units", "mmHg");
		Map<String, String> map6 = new HashMap<String, String>();
		map6.put("when", "晚餐后");
		map6.put("times", "19:00");
		map6.put("values", "90/130");
		map6.put("units", "mmHg");
		
		d_date_list.add(map0);
		d_date_list.add(map1);
		d_date_list.add(map2);
		d_date_list.add(map3);
		d_date_list.add(map4);
		d_date_list.add(map5);
		d_date_list.add(map6);
		
		dayAdapter = new PressureFragmentDayAdapter(getActivity().getApplicationContext(), d_date_list, 1);
		// The day adapter is attached before the height call below, so that call works on the rows
		// just set.
		listView.setAdapter(dayAdapter);
		
		/** 更改Listview * listview高度  **/
        ListViewUtil listViewUtil = new ListViewUtil();
        listViewUtil.setListViewHeightBasedOnChildren(listView);
        
        // Weekday rows with fixed values; the week steps change only the title, not this list.
        w_date_list = new ArrayList<Map<String,String>>();
		Map<String, String> wmap0 = new HashMap<String, String>();
		wmap0.put("week", "周一");
		wmap0.put("emptiness", "81\n112");
		wmap0.put("before_breakfast", "81\n112");
		wmap0.put("after_breakfast", "81\n112");
		wmap0.put("before_lunch", "81\n112");
		wmap0.put("after_lunch", "81\n112");
		wmap0.put("before_dinner", "81\n112");
		wmap0.put("after_dinner", "81\n112");
		Map<String, String> wmap1 = new HashMap<String, String>();
		wmap1.put("week", "周二");
		wmap1.put("emptiness", "78\n118");
		wmap1.put("before_breakfast", "78\n118");
		wmap1.put("after_breakfast", "78\n118");
		wmap1.put("before_lunch", "78\n118");
		wmap1.put("after_lunch", "78\n118");
		wmap1.put("before_dinner", "78\n118");
		wmap1.put("after_dinner", "78\n118");
		Map<String, String> wmap2 = new HashMap<String, String>();
		wmap2.put("week", "周三");
		wmap2.put("emptiness", "90\n135");
		wmap2.put("before_breakfast", "90\n135");
		wmap2.put("after_breakfast", "98\n140");
		wmap2.put("before_lunch", "90\n135");
		wmap2.put("after_lunch", "90\n135");
		wmap2.put("before_dinner", "90\n135");
		wmap2.put("after_dinner", "90\n135");
		Map<String, String> wmap3 = new HashMap<String, String>();
		wmap3.put("week", "周四");
		wmap3.put("emptiness", "80\n121");
		wmap3.put("before_breakfast", "80\n121");
		wmap3.put("after_breakfast", "80\n121");
		wmap3.put("before_lunch", "80\n121");
		wmap3.put("after_lunch", "80\n121");
		wmap3.put("before_dinner", "80\n121");
		wmap3.put("after_dinner", "80\n121");
		Map<String, String> wmap4 = new HashMap<String, String>();
		wmap4.put("week", "周五");
		wmap4.put("emptiness", "86\n128");
		wmap4.put("before_breakfast", "86\n128");
		wmap4.put("after_breakfast", "86\n128");
		wmap4.put("before_lunch", "86\n128");
		wmap4.put("after_lunch", "86\n128");
		wmap4.put("before_dinner", "86\n128");
		wmap4.put("after_dinner", "86\n128");
		Map<String, String> wmap5 = new HashMap<String, String>();
		wmap5.put("week", "周六");
		wmap5.put("emptiness", "83\n124");
		wmap5.put("before_breakfast", "83\n124");
		wmap5.put("after_breakfast", "83\n124");
		wmap5.put("before_lunch", "75\n115");
		wmap5.put("after_lunch", "83\n124");
		wmap5.put("before_dinner", "83\n124");
		wmap5.put("after_dinner", "83\n124");
		Map<String, String> wmap6 = new HashMap<String, String>();
		wmap6.put("week", "周日");
		wmap6.put("emptiness", "90\n130");
		wmap6.put("before_breakfast", "90\n130");
		wmap6.put("after_breakfast", "90\n130");
		wmap6.put("before_lunch", "90\n130");
		wmap6.put("after_lunch", "90\n130");
		wmap6.put("before_dinner", "90\n130");
		wmap6.put("after_dinner", "90\n130");
		
		w_date_list.add(wmap0);
		w_date_list.add(wmap1);
		w_date_list.add(wmap2);
		w_date_list.add(wmap3);
		w_date_list.add(wmap4);
		w_date_list.add(wmap5);
		w_date_list.add(wmap6);
		
		m_date_list = new ArrayList<Map<String,String>>();
		// Runs for i from 1 to day_num inclusive, so a 30-day month gives 30 rows numbered "1" to
		// "30".
		for(int i=1; i<day_num+1; i++) {
			Random r = new Random();
			// v1 falls in [75, 95) and v2 in [110, 140); one pair is drawn per day.
			double v1 = r.nextDouble()*20+75;
			double v2 = r.nextDouble()*30+110;
			// The "#" pattern keeps no fraction digits and rounds with half-even, so v1 = 82.6
			// gives "83" and v2 = 121.3 gives "121".
			DecimalFormat df = new DecimalFormat("#");
			Map<String, String> mmap = new HashMap<String, String>();
			mmap.put("day", i + "");
			// The same pair goes into all seven slot keys, so a day's row shows, for example,
			// "83\n121" in every column.
			mmap.put("emptiness", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
			mmap.put("before_breakfast", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
			mmap.put("after_breakfast", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
			mmap.put("before_lunch", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
			mmap.put("after_lunch", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
			mmap.put("before_dinner", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
			mmap.put("after_dinner", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
			m_date_list.add(mmap);
		}
        
    }

	@Override
	public void leftTask() {
		// Moves the calendar back one unit of the current mode; the default branch leaves
		// everything unchanged for any other day_type.
		switch (day_type) {
		case 1:    //单位为天
			// Calendar carries across month and year, so from the 1st the step lands on the last
			// day of the previous month.
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			Date dBefore = calendar.getTime();    //得到前一天的时间
			dNow = dBefore;
			title_Str = formater.format(dBefore);
			Toast.makeText(getActivity(), title_Str, Toast.LENGTH_SHORT).show();
			mTitle.setText(title_Str);
			break;
		case 2:    //单位为周
			// Adding to WEEK_OF_MONTH shifts by seven days, crossing into the previous month when
			// needed; the week number is then read anew from the moved calendar.
			calendar.add(Calendar.WEEK_OF_MONTH,-1);         //按周来调整,调到当前时间的前一周
			dNow = calendar.getTime();
			week = calendar.get(Calendar.WEEK_OF_MONTH);
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			// Month 3 and week 2 give a title of the year followed by "-03-第二周".
			title_Str = year + "-" + getMonthStr(month) + "-" + getWeekStr(week);
			Toast.makeText(getActivity(), title_Str, Toast.LENGTH_SHORT).show();
			mTitle.setText(title_Str);
			break;
		case 3:    //单位为月
			// The day is clamped to the new month's length, so a 31st moved back into a 30-day
			// month becomes the 30th.
			calendar.add(Calendar.MONTH,-1);  //按月来调整，调到当前时间的前一个月
			dNow = calendar.getTime();
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_Str = year + "-" + getMonthStr(month);
			Toast.makeText(getActivity(), title_Str, Toast.LENGTH_SHORT).show();
			mTitle.setText(title_Str);
			
			// The title and dNow are taken before this pin, so the month shown is unchanged; later
			// day or week steps start from the 1st of this month.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			// Read after the month change, so February gives 28 or 29 rows and the loop below
			// builds exactly that many.
			day_num = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);    //设置本月天数
			// The existing list object is emptied and refilled rather than replaced.
			m_date_list.clear();
			for(int i=1; i<day_num+1; i++) {
				Random r = new Random();
				double v1 = r.nextDouble()*20+75;
				double v2 = r.nextDouble()*30+110;
				DecimalFormat df = new DecimalFormat("#");
				Map<String, String> mmap = new HashMap<String, String>();
				mmap.put("day", i + "");
				mmap.put("emptiness", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
				mmap.put("before_breakfast", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
				mmap.put("after_breakfast", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
				mmap.put("before_lunch", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
				mmap.put("after_lunch", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
				mmap.put("before_dinner", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
				mmap.put("after_dinner", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
				m_date_list.add(mmap);
			}
			m_date_list = monthAdapter.date_list;
			// The adapter is told its data changed after the refill finishes.
			monthAdapter.notifyDataSetChanged();
			// The height is worked out again because the row count can differ between months, for
			// example 31 rows before and 30 after.
			new ListViewUtil().setListViewHeightBasedOnChildren(listView);
			break;
		default:
			break;
		}
	}

	@Override
	public void rightTask() {
		// Mirror of leftTask: each branch adds one unit instead of subtracting one.
		switch (day_type) {
		case 1:    //单位为天
			// From the last day of a month the step lands on the 1st of the next, with the year
			// advancing after December.
			calendar.add(Calendar.DAY_OF_MONTH, +1);
			Date dAfter = calendar.getTime();    //得到后一天的时间
			dNow = dAfter;
			title_Str = formater.format(dAfter);
			Toast.makeText(getActivity(), title_Str, Toast.LENGTH_SHORT).show();
			mTitle.setText(title_Str);
			break;
		case 2:    //单位为周
			// Moves seven days forward; from the last week of a month this lands in week 1 or 2 of
			// the next month, as read back below.
			calendar.add(Calendar.WEEK_OF_MONTH,+1);         //按周来调整,调到当前时间的后一周
			dNow = calendar.getTime();
			week = calendar.get(Calendar.WEEK_OF_MONTH);
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_Str = year + "-" + getMonthStr(month) + "-" + getWeekStr(week);
			Toast.makeText(getActivity(), title_Str, Toast.LENGTH_SHORT).show();
			mTitle.setText(title_Str);
			break;
		case 3:    //单位为月
			// A 31st moved into a 30-day month is clamped to the 30th before the pin to the 1st
			// below.
			calendar.add(Calendar.MONTH,+1);  //按月来调整，调到当前时间的后一个月
			dNow = calendar.getTime();
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			title_Str = year + "-" + getMonthStr(month);
			Toast.makeText(getActivity(), title_Str, Toast.LENGTH_SHORT).show();
			mTitle.setText(title_Str);
			
			// Pinning after the step keeps day_num tied to the new month and makes the next day
			// step start from its 1st.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			day_num = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);    //设置本月天数
			m_date_list.clear();
			// Same generation as in init and leftTask: one rounded random pair per day, copied
			// into all seven slots.
			for(int i=1; i<day_num+1; i++) {
				Random r = new Random();
				double v1 = r.nextDouble()*20+75;
				double v2 = r.nextDouble()*30+110;
				DecimalFormat df = new DecimalFormat("#");
				Map<String, String> mmap = new HashMap<String, String>();
				mmap.put("day", i + "");
				mmap.put("emptiness", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
				mmap.put("before_breakfast", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
				mmap.put("after_breakfast", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
				mmap.put("before_lunch", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
				mmap.put("after_lunch", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
				mmap.put("before_dinner", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
				mmap.put("after_dinner", String.valueOf(df.format(v1)) + "\n" + String.valueOf(df.format(v2)));
				m_date_list.add(mmap);
			}
			m_date_list = monthAdapter.date_list;
			monthAdapter.notifyDataSetChanged();
			new ListViewUtil().setListViewHeightBasedOnChildren(listView);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Pads single-digit months with a leading zero, so 3 gives "03" and 11 gives "11"; the result
	 * is also left in month_Str.
	 */
	private String getMonthStr(int month) {
		if(month > 9) {
			month_Str = month + "";
		}else{
			month_Str = "0" + month;
		}
		return month_Str;
	}
	
	/**
	 * Only weeks 1 to 6 have labels. For any other value week_Str keeps whatever was stored last,
	 * which is null if nothing was stored yet.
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
		default:
			break;
		}
		return week_Str;
	}

	@Override
	public void onClick(View v) {
		// Each branch sets day_type first, so the following left or right steps use the matching
		// unit.
		switch (v.getId()) {
		case R.id.day_btn:    //按天
			day_type = 1;
			// The calendar is not moved here, so switching modes never changes the date reached,
			// only how it is titled.
			title_Str = formater.format(dNow);
			mTitle.setText(title_Str);
			
			// The selected button gets white text and the other two "#EC3128"; each branch sets
			// all three so no earlier selection remains.
			day_btn.setTextColor(Color.parseColor("#FFFFFF"));
			week_btn.setTextColor(Color.parseColor("#EC3128"));
			month_btn.setTextColor(Color.parseColor("#EC3128"));
			day_btn.setBackgroundResource(R.drawable.icon_142);
			week_btn.setBackgroundResource(R.drawable.icon_135);
			month_btn.setBackgroundResource(R.drawable.icon_137);
			
			head_line.setVisibility(View.VISIBLE);
			head_when.setVisibility(View.GONE);
			// A new adapter is built over the same d_date_list each time day mode is chosen.
			dayAdapter = new PressureFragmentDayAdapter(getActivity().getApplicationContext(), d_date_list, 1);
			listView.setAdapter(dayAdapter);
			dayAdapter.notifyDataSetChanged();
			/** 更改Listview * listview高度  **/
	        ListViewUtil listViewUtil1 = new ListViewUtil();
	        // Called after setAdapter so the height is based on the day rows rather than the
	        // previous mode's rows.
	        listViewUtil1.setListViewHeightBasedOnChildren(listView);
			break;
		case R.id.week_btn:    //按周
			day_type = 2;
			// Read from the calendar's current position, which earlier day or month steps may have
			// moved.
			week = calendar.get(Calendar.WEEK_OF_MONTH);
            month = calendar.get(Calendar.MONTH) + 1;
            year = calendar.get(Calendar.YEAR);
			title_Str = year + "-" + getMonthStr(month) + "-" + getWeekStr(week);
			mTitle.setText(title_Str);
			
			day_btn.setTextColor(Color.parseColor("#EC3128"));
			week_btn.setTextColor(Color.parseColor("#FFFFFF"));
			month_btn.setTextColor(Color.parseColor("#EC3128"));
			
			head_line.setVisibility(View.GONE);
			head_when.setVisibility(View.VISIBLE);
			day_btn.setBackgroundResource(R.drawable.icon_133);
			week_btn.setBackgroundResource(R.drawable.icon_144);
			month_btn.setBackgroundResource(R.drawable.icon_137);
			// The week list is fixed, so every week shows the same rows and only the title
			// differs.
			weekAdapter = new PressureFragmentWeekAdapter(getActivity().getApplicationContext(), w_date_list, 1);
			listView.setAdapter(weekAdapter);
			weekAdapter.notifyDataSetChanged();
			/** 更改Listview * listview高度  **/
	        ListViewUtil listViewUtil2 = new ListViewUtil();
	        listViewUtil2.setListViewHeightBasedOnChildren(listView);
			break;
		case R.id.month_btn:    //按月
			day_type = 3;
			// No day-of-month pin happens here; the first month step performs it.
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
			// m_date_list holds whatever init or the last month step built, sized for the month on
			// the calendar at that time.
			monthAdapter = new PressureFragmentMonthAdapter(getActivity().getApplicationContext(), m_date_list, 1);
			listView.setAdapter(monthAdapter);
			monthAdapter.notifyDataSetChanged();
			/** 更改Listview * listview高度  **/
	        ListViewUtil listViewUtil3 = new ListViewUtil();
	        // Recomputed for the month list, whose 28 to 31 rows differ in count from the seven
	        // rows of the other modes.
	        listViewUtil3.setListViewHeightBasedOnChildren(listView);
			break;
		default:
			break;
		}
	}
	
}
