/*
 * Shows blood pressure readings in a day, week or month view, with a three-item Gallery of period
 * labels for stepping back and forward. A shared Calendar holds the period being shown; dNow
 * copies its time after each step, and the day, month, year and week fields cache its parts.
 * Picking the first or last gallery item calls dayBat, weekBat or monthBat by day_type, which
 * moves the calendar one period, rebuilds time_List as previous, current and next labels, and
 * re-centres the gallery. The view buttons in onClick switch day_type, resync the calendar from
 * dNow, swap the list adapter to the day, week or month rows built in init, and restyle the
 * buttons. In month view a gallery step also refills m_date_list with random values, one row per
 * day of the month reached.
 */
package cn.mivarex.easynurse.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.adapter.PressureActivityGalleryAdapter;
import cn.mivarex.easynurse.adapter.PressureFragmentDayAdapter;
import cn.mivarex.easynurse.adapter.PressureFragmentMonthAdapter;
import cn.mivarex.easynurse.adapter.PressureFragmentWeekAdapter;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.util.ListViewUtil;
import cn.mivarex.easynurse.util.TextUtil;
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

/**
 * 血压界面
 * */

public class PressureActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_back,iv_contact,iv_sugar;		// 标题栏返回键、通讯录键及血糖键
	private TextView mTitle;					// 页面标题
	private Calendar calendar;							// 日历
    private Date dNow;									// 当前日期
    private SimpleDateFormat formater;					// 日期格式
    private int day;									// 日
    private int month;									// 月
    private int year;									// 年
	private LinearLayout head_when,head_line,gallery_lyt;							// 标题项
	private TextView day_btn,week_btn,month_btn;		// 日/周/月视图切换
	/**
	 * type:1-日，2-周，3-月
	 * */
	private int day_type;
	/**
	 * 主界面的gallery
	 * */
    private Gallery gallery;
    /**
     * Holds three labels once init has run: the previous, current and next period, in that order.
     * The gallery adapter reads it, and the middle item is the current period.
     */
    private List<String> time_List=new ArrayList<String>();
    /**
     * Labels for the current period and its neighbours, rebuilt after every step or view switch:
     * yyyy-MM-dd for days, year-month-week name for weeks, yyyy-MM for months.
     */
    private String title_Str,title_before_Str,title_after_Str;
    /**
     * Created once in init; later steps only replace its dates and notify it.
     */
    private PressureActivityGalleryAdapter galleryAdapter=null;
    /**
     * A new instance is made in init and each time the day button is pressed.
     */
    private PressureFragmentDayAdapter dayAdapter = null;
    private PressureFragmentWeekAdapter weekAdapter = null;
    /**
     * Created only when the month button is pressed, so it is non-null whenever day_type is 3 and
     * the month branch of the gallery listener runs.
     */
    private PressureFragmentMonthAdapter monthAdapter = null;
    /**
     * WEEK_OF_MONTH of the calendar, kept within 1..6 by the minimal first week that init sets.
     */
    private int week;
    /**
     * Each holds the last value its getter produced; the getters return the field, not a local.
     */
    private String day_Str,month_Str,week_Str;
    /**
     * Row data for the day view: one map per reading time, with keys when, times, values and
     * units.
     */
    private List<Map<String, String>> d_date_list = null;
    /**
     * Row data for the week view: seven maps, keyed by week plus seven reading slots.
     */
    private List<Map<String, String>> w_date_list = null;
    /**
     * Row data for the month view: one map per day of a month, keyed by day plus the same seven
     * slots as the week rows.
     */
    private List<Map<String, String>> m_date_list = null;
    /**
     * Length of the month being filled, which sets how many rows m_date_list gets.
     */
    private int day_num;
    // 血压项
    private MyListView listView;
    
    // 最大
    private TextView maximum;
    private TextView max_value;
    private TextView max_units;
    // 最小
    private TextView minimum;
    private TextView min_value;
    private TextView min_unit;
    // 平均
    private TextView average;
    private TextView average_value;
    private TextView average_unit;
    // 总量
    private TextView amount;
    private TextView counts;
    private TextView amount_unit;

    // 孕妇
    private TextView gravida;
    private TextView g_emptiness;
    private TextView g_after_dinner_1;
    private TextView g_after_dinner_2;
    
    // 表格头
    private TextView parameter;
    private TextView emptiness;
    private TextView after_dinner_1;
    private TextView after_dinner_2;
    
    // 正常值
    private TextView normal;
    
    // 值
    private TextView max;
    private TextView min;
    
    // 单位
    private TextView units;
    
    // 提示
    private TextView hint;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up every view by id.
		setContentView(R.layout.activity_pressure);
		
		init();
	}

	/**
	 * Wires the title icons, puts the calendar on today in day view, builds the gallery and its
	 * listener, finds the table views and builds all three row lists. The listener reads listView,
	 * m_date_list and monthAdapter, which are assigned later in this method or on a button press,
	 * not before the listener is attached.
	 */
	private void init() {
		iv_back = (ImageView) getView(R.id.activity_pressure_back);
		iv_contact = (ImageView) getView(R.id.activity_pressure_contact);
		iv_sugar = (ImageView) getView(R.id.activity_pressure_sugar);
		iv_back.setOnClickListener(this);
		iv_contact.setOnClickListener(this);
		iv_sugar.setOnClickListener(this);
		
		// Starts in day view, which matches head_when being hidden below.
		day_type = 1;
		calendar = Calendar.getInstance();
		// A first week of one day keeps WEEK_OF_MONTH in 1..6, the weeks getWeekStr names.
		calendar.setMinimalDaysInFirstWeek(1);
		// getActualMaximum returns the current month's length, e.g. 28 for a non-leap February or
		// 31 for March. The calendar stays on today, so day, read below, is today's.
		day_num=calendar.getActualMaximum(Calendar.DATE);
		dNow = new Date();
		// Gives the middle day label; getDayStr and getMonthStr pad the neighbour labels to the
		// same yyyy-MM-dd shape, e.g. 2024-03-05.
		formater = new SimpleDateFormat("yyyy-MM-dd");
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH)+1;
        year = calendar.get(Calendar.YEAR);
        // E.g. today 2024-03-01 gives 2024-02-29 before and 2024-03-02 after.
        title_before_Str=getDayLabel(-1);
        title_Str=formater.format(dNow);
        title_after_Str=getDayLabel(1);
        // Order matters: index 0 is the step back, 1 the current period and 2 the step forward, as
        // onItemSelected reads them.
        time_List.add(title_before_Str);
        time_List.add(title_Str);
        time_List.add(title_after_Str);
        // 标题设置
		mTitle = (TextView) findViewById(R.id.tittle_content);
		TextUtil.setFace(mTitle, TextUtil.FaceType.WIDE);
		
		head_line = (LinearLayout) this.findViewById(R.id.head_line);
		head_when = (LinearLayout) this.findViewById(R.id.head_when);
		gallery_lyt=(LinearLayout) this.findViewById(R.id.gallery_lyt);
		// Day view hides head_when and shows head_line; the week and month buttons swap the two.
		head_when.setVisibility(View.GONE);
        day_btn = (TextView) this.findViewById(R.id.day_btn);
        week_btn = (TextView) this.findViewById(R.id.week_btn);
        month_btn = (TextView) this.findViewById(R.id.month_btn);
        day_btn.setOnClickListener(this);
        week_btn.setOnClickListener(this);
        month_btn.setOnClickListener(this);
        
		gallery=(Gallery)findViewById(R.id.gallery);
		// galleryAdapter starts as null, so the first call creates the adapter; the else path only
		// reuses an adapter that already exists.
		if(galleryAdapter==null)
		{
			galleryAdapter=new PressureActivityGalleryAdapter(PressureActivity.this, time_List);
			gallery.setAdapter(galleryAdapter);
		}
		else
		{
			galleryAdapter.dates=time_List;
			galleryAdapter.notifyDataSetChanged();
		}
        // 3 / 2 = 1 selects the middle label, the current day.
        gallery.setSelection(time_List.size()/2);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                    int arg2, long arg3) {
                // Reduces the position to 0, 1 or 2: 0 steps one period back, 2 one forward, and 1
                // keeps the period.
                final int num=arg2%time_List.size();
                // day_type picks the step size: 2 for weeks, 3 for months, any other value for
                // days.
                if (day_type==2) {
					weekBat(num);
				}
                else if (day_type==3) {
                	// monthBat moves the calendar first, so the month length read below is that of
                	// the newly shown month.
                	monthBat(num);
                	// The three cases rebuild m_date_list the same way; the month they fill is the
                	// one monthBat stepped to above.
                	switch(num){
                	case 0:
                		// Putting the calendar on day 1 lets later month steps start from a day
                		// every month has; 2024-01-31 plus one month would clamp to 2024-02-29.
                		// dNow was already set by monthBat, so it keeps the stepped date, not day
                		// 1.
                		calendar.set(Calendar.DATE, 1);
            			// E.g. 30 after stepping into April, so 30 rows are made.
            			day_num=calendar.getActualMaximum(Calendar.DATE);
            			System.out.println(num);
            			System.out.println(day_num);
            			// The list is emptied and refilled in place.
            			m_date_list.clear();
            			// i runs 1..day_num, so each day of the month gets one row with its number
            			// as text under day.
            			for(int i=1;i<day_num+1;i++){
            				Random r = new Random();
            				// v1 falls in [75, 95) and v2 in [110, 140); DecimalFormat("#") prints
            				// whole numbers, so the texts run 75..95 and 110..140.
            				double v1 = r.nextDouble() * 20 + 75;
            				double v2 = r.nextDouble() * 30 + 110;
            				
            				DecimalFormat df = new DecimalFormat("#"); 
            				Map<String, String> mmap = new HashMap<String, String>();
            				mmap.put("day", i+"");
            				// Each slot holds the lower value, a newline, then the higher one,
            				// e.g. "82\n126"; all seven slots of a row share one pair.
            				mmap.put("emptiness", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("before_breakfast", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("after_breakfast", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("before_lunch", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("after_lunch", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("before_dinner", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("after_dinner", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				m_date_list.add(mmap);
            			}
            			m_date_list=monthAdapter.date_list;
            			// The month list is redrawn with the new rows, then ListViewUtil runs on
            			// listView again because the row count may have changed.
            			monthAdapter.notifyDataSetChanged();
            			new ListViewUtil().setListViewHeightBasedOnChildren(listView);
                		break;
                	case 1:
                		calendar.set(Calendar.DATE, 1);
            			day_num=calendar.getActualMaximum(Calendar.DATE);
            			System.out.println(day_num);
            			m_date_list.clear();
            			for(int i=1;i<day_num+1;i++){
            				Random r = new Random();
            				double v1 = r.nextDouble() * 20 + 75;
            				double v2 = r.nextDouble() * 30 + 110;
            				
            				DecimalFormat df = new DecimalFormat("#"); 
            				Map<String, String> mmap = new HashMap<String, String>();
            				mmap.put("day", i+"");
            				mmap.put("emptiness", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("before_breakfast", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("after_breakfast", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("before_lunch", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("after_lunch", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("before_dinner", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("after_dinner", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				m_date_list.add(mmap);
            			}
            			m_date_list=monthAdapter.date_list;
            			monthAdapter.notifyDataSetChanged();
            			new ListViewUtil().setListViewHeightBasedOnChildren(listView);
                		break;
                	case 2:
                		calendar.set(Calendar.DATE, 1);
            			day_num=calendar.getActualMaximum(Calendar.DATE);
            			System.out.println(day_num);
            			m_date_list.clear();
            			for(int i=1;i<day_num+1;i++){
            				Random r = new Random();
            				double v1 = r.nextDouble() * 20 + 75;
            				double v2 = r.nextDouble() * 30 + 110;
            				
            				DecimalFormat df = new DecimalFormat("#"); 
            				Map<String, String> mmap = new HashMap<String, String>();
            				mmap.put("day", i+"");
            				mmap.put("emptiness", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("before_breakfast", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("after_breakfast", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("before_lunch", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("after_lunch", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("before_dinner", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				mmap.put("after_dinner", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
            				m_date_list.add(mmap);
            			}
            			m_date_list=monthAdapter.date_list;
            			monthAdapter.notifyDataSetChanged();
            			new ListViewUtil().setListViewHeightBasedOnChildren(listView);
                		break;
                	default:break;
                	}                	
				}
                else 
                {
                	// Day steps, also taken when day_type holds any value other than 2 or 3.
                	dayBat(num);
				}
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }});
		// 血压表
        
        // 最大
        maximum = (TextView) this.findViewById(R.id.maximum);
        max_value = (TextView) this.findViewById(R.id.max_value);
        max_units = (TextView) this.findViewById(R.id.max_units);
        // 最小
        minimum = (TextView) this.findViewById(R.id.minimum);
        min_value = (TextView) this.findViewById(R.id.min_value);
        min_unit = (TextView) this.findViewById(R.id.min_unit);
        // 平均
        average = (TextView) this.findViewById(R.id.average);
        average_value = (TextView) this.findViewById(R.id.average_value);
        average_unit = (TextView) this.findViewById(R.id.average_unit);        
        // 总量
        amount = (TextView) this.findViewById(R.id.amount);
        counts = (TextView) this.findViewById(R.id.counts);
        amount_unit = (TextView) this.findViewById(R.id.amount_unit);
        
        hint = (TextView) this.findViewById(R.id.hint);
        normal = (TextView) this.findViewById(R.id.normal);
        units = (TextView) this.findViewById(R.id.units);
        max = (TextView) this.findViewById(R.id.max);
        min = (TextView) this.findViewById(R.id.min);     
        parameter = (TextView) this.findViewById(R.id.parameter);
        emptiness = (TextView) this.findViewById(R.id.emptiness);
        after_dinner_1 = (TextView) this.findViewById(R.id.after_dinner_1);
        after_dinner_2 = (TextView) this.findViewById(R.id.after_dinner_2);
        
        gravida = (TextView) this.findViewById(R.id.gravida);
        g_after_dinner_1 = (TextView) this.findViewById(R.id.g_after_dinner_1);
        g_after_dinner_2 = (TextView) this.findViewById(R.id.g_after_dinner_2);        
        // 血压项
        listView=(MyListView) findViewById(R.id.sugar_list);
        // Seven fixed day rows from 06:30 to 19:00, with values written as lower/higher in mmHg.
        d_date_list = new ArrayList<Map<String, String>>();
		Map<String, String> map0 = new HashMap<String, String>();
		map0.put("when","空腹");
		map0.put("times","06:30");
		map0.put("values","81/112");
		map0.put("units","mmHg");
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("when","早餐前");
		map1.put("times","07:30");
		map1.put("values","78/118");
		map1.put("units","mmHg");
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("when","早餐后");
		map2.put("times","09:00");
		map2.put("values","90/135");
		map2.put("units","mmHg");
		Map<String, String> map4 = new HashMap<String, String>();
		map4.put("when","午餐前");
		map4.put("times","11:00");
		map4.put("values","80/121");
		map4.put("units","mmHg");
		Map<String, String> map5 = new HashMap<String, String>();
		map5.put("when","午餐后");
		map5.put("times","13:00");
		map5.put("values","81/112");
		map5.put("units","mmHg");
		Map<String, String> map6 = new HashMap<String, String>();
		map6.put("when","晚餐前");
		map6.put("times","17:00");
		map6.put("values","78/118");
		map6.put("units","mmHg");
		Map<String, String> map7 = new HashMap<String, String>();
		map7.put("when","晚餐后");
		map7.put("times","19:00");
		map7.put("values","90/130");
		map7.put("units","mmHg");
		// Added in time order, which is the order the day view lists them in.
		d_date_list.add(map0);
		d_date_list.add(map1);
		d_date_list.add(map2);
		d_date_list.add(map4);
		d_date_list.add(map5);
		d_date_list.add(map6);
		d_date_list.add(map7);
        // Built here so the day view has rows before any button is pressed.
        dayAdapter = new PressureFragmentDayAdapter(getApplicationContext(), d_date_list, 1);
        listView.setAdapter(dayAdapter);
        // Run after every adapter change in this class, once the new adapter is set.
        new ListViewUtil().setListViewHeightBasedOnChildren(listView);
        
        // Seven week rows, 周一 to 周日, each slot written as lower value, newline, higher value.
        w_date_list = new ArrayList<Map<String, String>>();
		Map<String, String> wmap0 = new HashMap<String, String>();
		wmap0.put("week","周一");
		wmap0.put("emptiness", "81\n112");
		wmap0.put("before_breakfast", "81\n112");
		wmap0.put("after_breakfast", "81\n112");
		wmap0.put("before_lunch", "81\n112");
		wmap0.put("after_lunch", "81\n112");
		wmap0.put("before_dinner", "81\n112");
		wmap0.put("after_dinner", "81\n112");
		Map<String, String> wmap1 = new HashMap<String, String>();
		wmap1.put("week","周二");
		wmap1.put("emptiness", "78\n118");
		wmap1.put("before_breakfast", "78\n118");
		wmap1.put("after_breakfast", "78\n118");
		wmap1.put("before_lunch", "78\n118");
		wmap1.put("after_lunch", "78\n118");
		wmap1.put("before_dinner", "78\n118");
		wmap1.put("after_dinner", "78\n118");
		Map<String, String> wmap2 = new HashMap<String, String>();
		wmap2.put("week","周三");
		wmap2.put("emptiness", "90\n135");
		wmap2.put("before_breakfast", "90\n135");
		wmap2.put("after_breakfast", "98\n140");
		wmap2.put("before_lunch", "90\n135");
		wmap2.put("after_lunch", "90\n135");
		wmap2.put("before_dinner", "90\n135");
		wmap2.put("after_dinner", "90\n135");
		Map<String, String> wmap4 = new HashMap<String, String>();
		wmap4.put("week","周四");
		wmap4.put("emptiness", "80\n121");
		wmap4.put("before_breakfast", "80\n121");
		wmap4.put("after_breakfast", "80\n121");
		wmap4.put("before_lunch", "80\n121");
		wmap4.put("after_lunch", "80\n121");
		wmap4.put("before_dinner", "80\n121");
		wmap4.put("after_dinner", "80\n121");
		Map<String, String> wmap5 = new HashMap<String, String>();
		wmap5.put("week","周五");
		wmap5.put("emptiness", "86\n128");
		wmap5.put("before_breakfast", "86\n128");
		wmap5.put("after_breakfast", "86\n128");
		wmap5.put("before_lunch", "86\n128");
		wmap5.put("after_lunch", "86\n128");
		wmap5.put("before_dinner", "86\n128");
		wmap5.put("after_dinner", "86\n128");
		Map<String, String> wmap6 = new HashMap<String, String>();
		wmap6.put("week","周六");
		wmap6.put("emptiness", "83\n124");
		wmap6.put("before_breakfast", "83\n124");
		wmap6.put("after_breakfast", "83\n124");
		wmap6.put("before_lunch", "75\n115");
		wmap6.put("after_lunch", "83\n124");
		wmap6.put("before_dinner", "83\n124");
		wmap6.put("after_dinner", "83\n124");
		Map<String, String> wmap7 = new HashMap<String, String>();
		wmap7.put("week","周日");
		wmap7.put("emptiness", "90\n130");
		wmap7.put("before_breakfast", "90\n130");
		wmap7.put("after_breakfast", "90\n130");
		wmap7.put("before_lunch", "90\n130");
		wmap7.put("after_lunch", "90\n130");
		wmap7.put("before_dinner", "90\n130");
		wmap7.put("after_dinner", "90\n130");
		w_date_list.add(wmap0);
		w_date_list.add(wmap1);
		w_date_list.add(wmap2);
		w_date_list.add(wmap4);
		w_date_list.add(wmap5);
		w_date_list.add(wmap6);
		w_date_list.add(wmap7);
		
		// Filled for day_num days of the current month, e.g. 31 rows in March; the month view
		// shows it when first opened, and month steps in the gallery refill it.
		m_date_list=new ArrayList<Map<String,String>>();
		// Same row shape as the month refill in the gallery listener.
		for(int i=1;i<day_num+1;i++){
			Random r = new Random();
			double v1 = r.nextDouble() * 20 + 75;
			double v2 = r.nextDouble() * 30 + 110;
			DecimalFormat df = new DecimalFormat("#"); 
			Map<String, String> mmap = new HashMap<String, String>();
			mmap.put("day", i+"");
			mmap.put("emptiness", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
			mmap.put("before_breakfast", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
			mmap.put("after_breakfast", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
			mmap.put("before_lunch", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
			mmap.put("after_lunch", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
			mmap.put("before_dinner", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
			mmap.put("after_dinner", String.valueOf(df.format(v1))+"\n"+String.valueOf(df.format(v2)));
			m_date_list.add(mmap);
		}       
	}	
	@Override
	public void refresh(Object... objects) {
		
	}
	/**
	 * Zero-pads a month to two digits: 3 gives "03", 12 gives "12". The result is also stored in
	 * month_Str.
	 */
	private String getMonthStr(int month){
		if (month>9) {
			month_Str=""+month;
		}
		else{
			month_Str="0"+month;
		}
		return month_Str;
	}
	/**
	 * Only weeks 1 to 6 have a label. For any other value week_Str is left as it was, so the
	 * previous label is returned.
	 */
	private String getWeekStr(int week){
		switch(week){
		case 1:week_Str="第一周";break;
		case 2:week_Str="第二周";break;
		case 3:week_Str="第三周";break;
		case 4:week_Str="第四周";break;
		case 5:week_Str="第五周";break;
		case 6:week_Str="第六周";break;
		}
		return week_Str;
	}
	/**
	 * Zero-pads a day the same way, e.g. 7 gives "07"; the result is also stored in day_Str.
	 */
	private String getDayStr(int day){
		if (day>9) {
			day_Str=""+day;
		}
		else{
			day_Str="0"+day;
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
		// Adding to WEEK_OF_MONTH moves the date by whole weeks: 2024-03-01 plus one week is
		// 2024-03-08, week 2 of March, giving "2024-03-第二周".
		c.add(Calendar.WEEK_OF_MONTH, amount);
		return c.get(Calendar.YEAR)+"-"+getMonthStr(c.get(Calendar.MONTH) + 1)+"-"+getWeekStr(c.get(Calendar.WEEK_OF_MONTH));
	}
	/**
	 * Moves the shared calendar by num - 1 days (0 back, 1 none, 2 forward), copies it to dNow and
	 * the day, month and year fields, and rebuilds the three labels around it. E.g. from
	 * 2024-03-01, num 0 gives the labels 2024-02-28, 2024-02-29 and 2024-03-01.
	 */
	private void dayBat(int num){
		switch(num){
		case 0:
			// The calendar itself moves here, unlike in the label helpers, which work on copies.
			calendar.add(Calendar.DATE, -1);
			dNow=calendar.getTime();
			day = calendar.get(Calendar.DAY_OF_MONTH);
	        month = calendar.get(Calendar.MONTH)+1;
	        year = calendar.get(Calendar.YEAR);
			title_before_Str=getDayLabel(-1);
	        title_Str=formater.format(dNow);
	        title_after_Str=getDayLabel(1);
	        // removeAll with the list itself empties time_List, which is then refilled in the
	        // fixed before, current, after order.
	        time_List.removeAll(time_List);
	        time_List.add(title_before_Str);
	        time_List.add(title_Str);
	        time_List.add(title_after_Str);
	        // The adapter gets the same list and is notified, so the gallery shows the new labels.
	        galleryAdapter.dates=time_List;
			galleryAdapter.notifyDataSetChanged();
			// Re-centres on index 1, so the next pick of either neighbour again means one step.
			gallery.setSelection(time_List.size()/2);
			break;
		case 1:
			// Adding zero keeps the date; this case only rebuilds the labels from where the
			// calendar is.
			calendar.add(Calendar.DATE, 0);
			dNow=calendar.getTime();
			day = calendar.get(Calendar.DAY_OF_MONTH);
	        month = calendar.get(Calendar.MONTH)+1;
	        year = calendar.get(Calendar.YEAR);
			title_before_Str=getDayLabel(-1);
	        title_Str=formater.format(dNow);
	        title_after_Str=getDayLabel(1);
	        time_List.removeAll(time_List);
	        time_List.add(title_before_Str);
	        time_List.add(title_Str);
	        time_List.add(title_after_Str);
	        galleryAdapter.dates=time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(time_List.size()/2);
			break;
		case 2:
			calendar.add(Calendar.DATE, 1);
			dNow=calendar.getTime();
			day = calendar.get(Calendar.DAY_OF_MONTH);
	        month = calendar.get(Calendar.MONTH)+1;
	        year = calendar.get(Calendar.YEAR);
			title_before_Str=getDayLabel(-1);
	        title_Str=formater.format(dNow);
	        title_after_Str=getDayLabel(1);
	        time_List.removeAll(time_List);
	        time_List.add(title_before_Str);
	        time_List.add(title_Str);
	        time_List.add(title_after_Str);
	        galleryAdapter.dates=time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(time_List.size()/2);
			break;
		}
	}
	/**
	 * Works like dayBat with whole weeks: the calendar moves num - 1 weeks and the current label
	 * is year-month-week name of where it lands. E.g. from 2024-03-01, num 2 lands on 2024-03-08,
	 * and the labels become 2024-03-第一周, 2024-03-第二周 and 2024-03-第三周.
	 */
	private void weekBat(int num){
		switch(num){
		case 0:
			calendar.add(Calendar.WEEK_OF_MONTH, -1);
			dNow=calendar.getTime();
			// Read after the move, so the week can belong to another month; stepping back from
			// week 1 lands in the last week of the month before.
			week = calendar.get(Calendar.WEEK_OF_MONTH);
	        month = calendar.get(Calendar.MONTH)+1;
	        year = calendar.get(Calendar.YEAR);
			title_before_Str= getWeekLabel(-1);
	        title_Str=year+"-"+getMonthStr(month)+"-"+getWeekStr(week);
	        title_after_Str=getWeekLabel(1);
	        time_List.removeAll(time_List);
	        time_List.add(title_before_Str);
	        time_List.add(title_Str);
	        time_List.add(title_after_Str);
	        galleryAdapter.dates=time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(time_List.size()/2);
			break;
		case 1:
			calendar.add(Calendar.WEEK_OF_MONTH, 0);
			dNow=calendar.getTime();
			week = calendar.get(Calendar.WEEK_OF_MONTH);
	        month = calendar.get(Calendar.MONTH)+1;
	        year = calendar.get(Calendar.YEAR);
			title_before_Str= getWeekLabel(-1);
	        title_Str=year+"-"+getMonthStr(month)+"-"+getWeekStr(week);
	        title_after_Str=getWeekLabel(1);
	        time_List.removeAll(time_List);
	        time_List.add(title_before_Str);
	        time_List.add(title_Str);
	        time_List.add(title_after_Str);
	        galleryAdapter.dates=time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(time_List.size()/2);
			break;
		case 2:
			calendar.add(Calendar.WEEK_OF_MONTH, 1);
			dNow=calendar.getTime();
			week = calendar.get(Calendar.WEEK_OF_MONTH);
	        month = calendar.get(Calendar.MONTH)+1;
	        year = calendar.get(Calendar.YEAR);
			title_before_Str= getWeekLabel(-1);
	        title_Str=year+"-"+getMonthStr(month)+"-"+getWeekStr(week);
	        title_after_Str=getWeekLabel(1);
	        time_List.removeAll(time_List);
	        time_List.add(title_before_Str);
	        time_List.add(title_Str);
	        time_List.add(title_after_Str);
	        galleryAdapter.dates=time_List;
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(time_List.size()/2);
			break;
		}
	}
	/**
	 * The month version: the calendar moves num - 1 months and the label is yyyy-MM. Calendar.add
	 * clamps the day, so 2024-03-31 minus one month is 2024-02-29, with the labels 2024-01,
	 * 2024-02 and 2024-03.
	 */
	private void monthBat(int num){
		switch(num){
		case 0:
			calendar.add(Calendar.MONTH, -1);
			dNow=calendar.getTime();
	        month = calendar.get(Calendar.MONTH)+1;
	        year = calendar.get(Calendar.YEAR);
			title_before_Str=getMonthLabel(-1);
	        title_Str=year+"-"+getMonthStr(month);
	        title_after_Str=getMonthLabel(1);
	        time_List.removeAll(time_List);
	        time_List.add(title_before_Str);
	        time_List.add(title_Str);
	        time_List.add(title_after_Str);
	        galleryAdapter.dates=time_List;
	        galleryAdapter.notifyDataSetChanged();
	        gallery.setSelection(time_List.size()/2);
			break;
		case 1:
			calendar.add(Calendar.MONTH, 0);
			dNow=calendar.getTime();
	        month = calendar.get(Calendar.MONTH)+1;
	        year = calendar.get(Calendar.YEAR);
			title_before_Str=getMonthLabel(-1);
	        title_Str=year+"-"+getMonthStr(month);
	        title_after_Str=getMonthLabel(1);
	        time_List.removeAll(time_List);
	        time_List.add(title_before_Str);
	        time_List.add(title_Str);
	        time_List.add(title_after_Str);
	        galleryAdapter.dates=time_List;
	        galleryAdapter.notifyDataSetChanged();
	        gallery.setSelection(time_List.size()/2);
			break;
		case 2:
			calendar.add(Calendar.MONTH, 1);
			dNow=calendar.getTime();
	        month = calendar.get(Calendar.MONTH)+1;
	        year = calendar.get(Calendar.YEAR);
			title_before_Str=getMonthLabel(-1);
	        title_Str=year+"-"+getMonthStr(month);
	        title_after_Str=getMonthLabel(1);
	        time_List.removeAll(time_List);
	        time_List.add(title_before_Str);
	        time_List.add(title_Str);
	        time_List.add(title_after_Str);
	        galleryAdapter.dates=time_List;
	        galleryAdapter.notifyDataSetChanged();
	        gallery.setSelection(time_List.size()/2);
			break;
		}
	}
	/**
	 * Handles the title icons and the three view buttons. Each view button sets day_type, restyles
	 * all three buttons, swaps the list adapter and rebuilds the gallery labels from dNow.
	 */
	@Override
	public void onClick(View v) {
		// Only the sugar and contact branches use this intent.
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.activity_pressure_back:
			finish();
			break;
		case R.id.activity_pressure_sugar:
			intent.setClass(PressureActivity.this, SugarActivity.class);
			startActivity(intent);
			break;
		case R.id.activity_pressure_contact:
			intent.setClass(PressureActivity.this, AddContactActivity.class);
			startActivity(intent);
			break;
		case R.id.day_btn:
			day_type = 1;
			title_Str=formater.format(dNow);
			// The selected button gets #FFFFFF text and the other two #EC3128, and the background
			// drawables switch to match.
			day_btn.setTextColor(Color.parseColor("#FFFFFF"));
			week_btn.setTextColor(Color.parseColor("#EC3128"));
			month_btn.setTextColor(Color.parseColor("#EC3128"));
			day_btn.setBackgroundResource(R.drawable.icon_142);
			week_btn.setBackgroundResource(R.drawable.icon_135);
			month_btn.setBackgroundResource(R.drawable.icon_137);
			// Day view shows head_line, hides head_when and clears the gallery background that the
			// week and month views set.
			head_line.setVisibility(View.VISIBLE);
			head_when.setVisibility(View.GONE);
			gallery_lyt.setBackgroundResource(0);
			
			// A new adapter over d_date_list each time, so the day rows come back after the week
			// or month view.
			dayAdapter = new PressureFragmentDayAdapter(getApplicationContext(), d_date_list, 1);
	        listView.setAdapter(dayAdapter);
	        dayAdapter.notifyDataSetChanged();
	        new ListViewUtil().setListViewHeightBasedOnChildren(listView);
			
			// Resyncs the calendar from dNow, since a month step may have left it on day 1 while
			// dNow kept the stepped date; after stepping from 2024-01-31 into February, the day
			// view opens on 2024-02-29.
			calendar.setTime(dNow);
			day = calendar.get(Calendar.DAY_OF_MONTH);
	        month = calendar.get(Calendar.MONTH)+1;
	        year = calendar.get(Calendar.YEAR);
			title_before_Str=getDayLabel(-1);
	        title_Str=formater.format(dNow);
	        title_after_Str=getDayLabel(1);
	        time_List.removeAll(time_List);
	        time_List.add(title_before_Str);
	        time_List.add(title_Str);
	        time_List.add(title_after_Str);
	        galleryAdapter.dates=time_List;
	        galleryAdapter.notifyDataSetChanged();
	        gallery.setSelection(time_List.size()/2);
			break;
		case R.id.week_btn:
			// Week view starts from the week that holds dNow.
			day_type = 2;
			calendar.setTime(dNow);
			// Read after setTime, so it reflects dNow and not where the calendar was left.
			week = calendar.get(Calendar.WEEK_OF_MONTH);
	        month = calendar.get(Calendar.MONTH)+1;
	        year = calendar.get(Calendar.YEAR);
	        title_Str=year+"-"+getMonthStr(month)+"-"+getWeekStr(week);
			day_btn.setTextColor(Color.parseColor("#EC3128"));
			week_btn.setTextColor(Color.parseColor("#FFFFFF"));
			month_btn.setTextColor(Color.parseColor("#EC3128"));
			head_line.setVisibility(View.GONE);
			head_when.setVisibility(View.VISIBLE);
			gallery_lyt.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_bottom_bg));
			day_btn.setBackgroundResource(R.drawable.icon_133);
			week_btn.setBackgroundResource(R.drawable.icon_144);
			month_btn.setBackgroundResource(R.drawable.icon_137);
			// The week rows are fixed, so each switch to this view shows the same seven rows.
			weekAdapter = new PressureFragmentWeekAdapter(getApplicationContext(), w_date_list, 1);
	        listView.setAdapter(weekAdapter);
	        weekAdapter.notifyDataSetChanged();
	        new ListViewUtil().setListViewHeightBasedOnChildren(listView);
	        
			title_before_Str= getWeekLabel(-1);
	        title_Str=year+"-"+getMonthStr(month)+"-"+getWeekStr(week);
	        title_after_Str=getWeekLabel(1);
	        time_List.removeAll(time_List);
	        time_List.add(title_before_Str);
	        time_List.add(title_Str);
	        time_List.add(title_after_Str);
	        galleryAdapter.dates=time_List;
	        galleryAdapter.notifyDataSetChanged();
	        gallery.setSelection(time_List.size()/2);
			break;
		case R.id.month_btn:
			day_type = 3;
			// Month view starts from the month of dNow.
			calendar.setTime(dNow);
	        month = calendar.get(Calendar.MONTH)+1;
	        year = calendar.get(Calendar.YEAR);
	        title_Str=year+"-"+getMonthStr(month);
			day_btn.setTextColor(Color.parseColor("#EC3128"));
			week_btn.setTextColor(Color.parseColor("#EC3128"));
			month_btn.setTextColor(Color.parseColor("#FFFFFF"));
			head_line.setVisibility(View.GONE);
			head_when.setVisibility(View.VISIBLE);
			gallery_lyt.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_bottom_bg));
			day_btn.setBackgroundResource(R.drawable.icon_133);
			week_btn.setBackgroundResource(R.drawable.icon_135);
			month_btn.setBackgroundResource(R.drawable.icon_145);
			// m_date_list keeps its rows from init or from the last month step in the gallery.
			monthAdapter = new PressureFragmentMonthAdapter(getApplicationContext(), m_date_list, 1);
	        listView.setAdapter(monthAdapter);
	        monthAdapter.notifyDataSetChanged();
	        new ListViewUtil().setListViewHeightBasedOnChildren(listView);
			title_before_Str= getMonthLabel(-1);
			title_Str= year+"-"+getMonthStr(month);
	        title_after_Str= getMonthLabel(1);
	        time_List.removeAll(time_List);
	        time_List.add(title_before_Str);
	        time_List.add(title_Str);
	        time_List.add(title_after_Str);
	        galleryAdapter.dates=time_List;
	        galleryAdapter.notifyDataSetChanged();
	        gallery.setSelection(time_List.size()/2);
			break;
		}
	}
}
