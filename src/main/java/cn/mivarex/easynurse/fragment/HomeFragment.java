/*
 * Shows a health dashboard with a day-of-week tab strip, a main reading, summary values and a
 * curve, switching between blood sugar and blood pressure. init inflates the layout, reads the
 * week and check-time arrays and the screen width, binds views, applies the stored sugar unit, and
 * centers the tabs on today through getTodayWeek and resetTab. Arrow and tab clicks go to
 * resetTab, which relabels the three tabs around the chosen day and calls doTask. Back, next and
 * horizontal swipes go to switchBall, which fills fixed sugar or pressure values, resizes the main
 * number and gives the curve new random points. onResume fills the curve as well.
 */
package cn.mivarex.easynurse.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.activity.More_Remind;
import cn.mivarex.easynurse.base.BaseFragment;
import cn.mivarex.easynurse.model.DrinkCurveModel;
import cn.mivarex.easynurse.model.TaskModel;
import cn.mivarex.easynurse.util.PixelUtils;
import cn.mivarex.easynurse.util.TextUtil;
import cn.mivarex.easynurse.view.DrinkCurveView;
import cn.mivarex.easynurse.view.MyHorizontalScrollView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class HomeFragment extends BaseFragment implements View.OnTouchListener {

	private DrinkCurveView drinkCurve;
	private ArrayList<DrinkCurveModel> drinkCurveLists;
	private RelativeLayout rlyt_scroll;
	private Button btn_left;
	private Button btn_center;
	private Button btn_right;
	private TextView tv_num;
	private TextView tv_unit;
	private TextView tv_judge;
	private TextView tv_refrence;
	private ImageView iv_back;
	private ImageView iv_next;
	private TextView tv_avg;
	private TextView tv_high;
	private TextView tv_low;
	private TextView tv_refrence_unit;
	private TextView tv_count;
	private TextView tv_avg_unit;
	private TextView tv_high_unit;
	private TextView tv_low_unit;
	private TextView tv_count_unit;
	private MyHorizontalScrollView drinkGraphLayout;
	private ImageView iv_up;
	private ImageView iv_down;
	private SharedPreferences share;
	private String sugar;
	private String[] weeks;
	private String[] times;

	private int[] feedVolumes = null;
	private ArrayList<Integer> sugarList = new ArrayList<Integer>();
	private ArrayList<Integer> pressureList = new ArrayList<Integer>();
	private Type mType = Type.SUGAR;
	private Random r = new Random();
	private int width;
	/**
	 * X coordinate of the last ACTION_DOWN on the scroll area, reset to 0 after each ACTION_UP.
	 */
	private float sx;
	/**
	 * Index into weeks for today, computed by getTodayWeek with 0 for Monday.
	 */
	private int mWeek;

	private enum Type {
		SUGAR, PRESSURE;
	}

	@Override
	public void init(LayoutInflater inflator) {

		view = inflator.inflate(R.layout.fragment_home, null);

		// Both arrays must hold seven entries: resetTab wraps indexes at 0 and 6, and getDrinkList
		// reads times[0] to times[6].
		times = res.getStringArray(R.array.check_time);
		weeks = res.getStringArray(R.array.week);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width in physical pixels; setSpecialSize switches to the larger number sizes from 720
		// up.
		width = dm.widthPixels;

		iv_up = getViewWithClick(R.id.fragment_home_up);
		iv_down = getViewWithClick(R.id.fragment_home_down);

		btn_left = getViewWithClick(R.id.fragment_home_tab_left);
		btn_center = getViewWithClick(R.id.fragment_home_tab_center);
		btn_right = getViewWithClick(R.id.fragment_home_tab_right);

		tv_num = getView(R.id.fragment_home_ball_num);
		tv_unit = getView(R.id.fragment_home_ball_unit);
		tv_judge = getView(R.id.fragment_home_judge);
		tv_refrence = getView(R.id.fragment_home_refrence);
		iv_back = getViewWithClick(R.id.fragment_home_back);
		iv_next = getViewWithClick(R.id.fragment_home_next);
		rlyt_scroll = getView(R.id.fragment_home_scroll);
		rlyt_scroll.setOnTouchListener(this);

		// 血糖曲线
		drinkGraphLayout = getView(R.id.study_graph_layout);
		drinkCurve = getView(R.id.study_graph);
		drinkCurveLists = new ArrayList<DrinkCurveModel>();

		// 显示数据内容
		tv_avg = getView(R.id.fragment_home_content_avg);
		tv_high = getView(R.id.fragment_home_content_high);
		tv_low = getView(R.id.fragment_home_content_low);
		tv_refrence_unit = getView(R.id.fragment_home_refrence_unit);
		tv_count = getView(R.id.fragment_home_content_count);
		tv_avg_unit = getView(R.id.fragment_home_content_avg_unit);
		tv_high_unit = getView(R.id.fragment_home_content_high_unit);
		tv_low_unit = getView(R.id.fragment_home_content_low_unit);
		tv_count_unit = getView(R.id.fragment_home_content_count_unit);

		TextUtil.setFace(tv_num, TextUtil.FaceType.ELEPH);
		TextUtil.setFace(tv_unit, TextUtil.FaceType.NORMAL);
		TextUtil.setFace(tv_avg, TextUtil.FaceType.CENT);
		TextUtil.setFace(tv_high, TextUtil.FaceType.CENT);
		TextUtil.setFace(tv_low, TextUtil.FaceType.CENT);
		TextUtil.setFace(tv_count, TextUtil.FaceType.CENT);
		TextUtil.setFace(tv_avg_unit, TextUtil.FaceType.NORMAL);
		TextUtil.setFace(tv_high_unit, TextUtil.FaceType.NORMAL);
		TextUtil.setFace(tv_low_unit, TextUtil.FaceType.NORMAL);
		TextUtil.setFace(tv_count_unit, TextUtil.FaceType.NORMAL);

		share = getActivity().getSharedPreferences("unit", Context.MODE_PRIVATE);
		// Falls back to mmol/L when no unit has been saved under sugar_unit. The check below only
		// overwrites the layout's unit labels with a non-empty value.
		sugar = share.getString("sugar_unit", "mmol/L");

		if (sugar != null && sugar.length() != 0) {
			tv_unit.setText(sugar);
			tv_avg_unit.setText(sugar);
			tv_high_unit.setText(sugar);
			tv_low_unit.setText(sugar);
		}

		getTodayWeek();
		// Type 0 keeps today's name as the center tab and fills in its neighbours.
		resetTab(weeks[mWeek], 0);
		doTask(mWeek);

	}

	private void doTask(int weekIndex) {
		// Builds a TaskModel with task id 3 and a single wd parameter.
		TaskModel taskModel = new TaskModel() ;
		taskModel.setTaskId(3) ;
		HashMap<String, Object> map = new HashMap<String, Object>() ;
		map.put("wd", "123") ;
		taskModel.setMap(map) ;
	}

	public void onResume() {
		super.onResume();
		drinkCurve.setData(getDrinkList());
	}

	@Override
	public void onClick(View v) {
		// Any click first closes the progress dialog if one was built.
		if (dialog != null)
			dialog.dismiss();
		String center = btn_center.getText().toString();
		switch (v.getId()) {
		case R.id.fragment_home_up:
			// The up arrow moves the center tab one day back and the down arrow one day forward,
			// each wrapping around the week.
			resetTab(center, -1);
			break;
		case R.id.fragment_home_tab_left:
			String left = btn_left.getText().toString();
			// A side tab is passed with type 0, so it becomes the new center and its own
			// neighbours are recomputed.
			resetTab(left, 0);
			break;
		case R.id.fragment_home_tab_right:
			String right = btn_right.getText().toString();
			resetTab(right, 0);
			break;
		case R.id.fragment_home_down:
			resetTab(center, 1);
			break;
		case R.id.fragment_home_back:
			// A positive value shows blood sugar and a negative one shows blood pressure, matching
			// the swipe directions in onTouch.
			switchBall(1);
			break;
		case R.id.fragment_home_next:
			switchBall(-1);
			break;
		default:
			break;
		}
	}

	// type == 0 代表都是获取当前标签，左右标签的内容（进行初始化加载）
	// type == -1 代表切换到前一天
	// type == 1 代表切换到后一天
	private void resetTab(String center, int type) {
		int i;
		int week = 0;
		// Finds the index whose name equals the given text; if none matches, week stays 0.
		for (i = 0; i < weeks.length; i++) {

			if (weeks[i].equals(center)) {
				week = i;
			}
		}
		if (type != 0) {
			// Type 1 takes the following index and -1 the preceding one. Index 6 with type 1 wraps
			// to 0, and index 0 with -1 wraps to 6.
			for (i = 0; i < weeks.length; i++) {

				if (weeks[i].equals(center)) {
					if (type == 1) {
						if (i == weeks.length - 1) {
							week = 0;
						} else {
							week = i + 1;
						}
					} else {
						if (i == 0) {
							week = weeks.length - 1;
						} else {
							week = i - 1;
						}
					}

				}
			}
		}
		// Neighbour indexes wrap at the ends of a seven-day array. Week 0 gives left 6 and right
		// 1; week 6 gives left 5 and right 0.
		i = week - 1;
		int j = week + 1;
		switch (week) {
		case 0:
			i = 6;
			break;
		case 6:
			j = 0;
			break;
		default:
			break;
		}
		btn_left.setText(weeks[i]);
		btn_center.setText(weeks[week]);
		btn_right.setText(weeks[j]);

		doTask(week);

	}

	public ArrayList<DrinkCurveModel> getDrinkList() {
		if (drinkCurveLists == null) {
			drinkCurveLists = new ArrayList<DrinkCurveModel>();
		}
		// The same list object is cleared and refilled on each call, so the curve gets fresh
		// random points every time.
		drinkCurveLists.clear();
		Random r = new Random();
		for (int i = 0; i < 7; i++) {
			// Each of the seven points takes its label from times and an amplitude that PixelUtils
			// computes from a random value between 1 and 20.
			drinkCurveLists.add(new DrinkCurveModel(times[i], PixelUtils.getAmplitude(r.nextInt(20) + 1, r)));
		}
		return drinkCurveLists;
	}

	@Override
	public void leftTask() {

	}

	@Override
	public void rightTask() {
		Intent intent = new Intent(getActivity(), More_Remind.class);
		startActivity(intent);
	}

	public void refresh(Object... objects) {
		super.refresh(objects);
		// Redraws the curve and closes the dialog whatever arguments arrive.
		drinkCurve.invalidate();
		if (dialog != null)
			dialog.dismiss();
		Gson gson = new Gson();
		// The length is read only when objects is given.
		if (objects != null) {
			int length = objects.length;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.fragment_home_scroll) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sx = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				float ex = event.getX();
				float dis = ex - sx;
				// A release more than 1 pixel from the press counts as a swipe. A rightward
				// (positive) swipe shows blood sugar and a leftward one shows blood pressure.
				if (Math.abs(dis) > 1) {
					switchBall(ex - sx);
				}
				sx = 0; // 数据还原
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			default:
				break;
			}
		}

		// Returning true consumes the events, which lets this view keep receiving the ACTION_UP
		// that follows ACTION_DOWN.
		return true;
	}

	/**
	 * 根据滑动的距离
	 * 
	 * @param distance
	 *            大于0向右移动，小于0向左移动
	 */
	private void switchBall(float distance) {
		if (distance > 0) {
			// 血糖
			tv_num.setText("5.6");
			tv_judge.setText("血糖正常，请继续保持");
			tv_refrence.setText("血糖范围：3.4 - 6.9");
			tv_refrence_unit.setText(sugar);
			tv_unit.setText(sugar);
			iv_next.setVisibility(View.VISIBLE);
			iv_back.setVisibility(View.GONE);
		} else {
			// 血压
			tv_num.setText("75/120");
			// setSpecialSize replaces this size right afterwards, picking it from the screen
			// width.
			tv_num.setTextSize(28);
			tv_unit.setText("mmHg");
			tv_judge.setText("血压正常，请继续保持");
			tv_refrence.setText("血压范围：60 - 140");
			tv_refrence_unit.setText(" mmHg");
			iv_back.setVisibility(View.VISIBLE);
			iv_next.setVisibility(View.GONE);
		}
		// The size is set before the content swap; swtichContent then refreshes the summary
		// values, their units and the curve.
		setSpecialSize(distance);
		swtichContent(distance);
	}

	/**
	 * 更换页面所有内容
	 */
	private void swtichContent(float f) {
		String unit = null;
		if (f > 0) {
			unit = res.getString(R.string.sugar_unit);
			// 血糖
			tv_high.setText("6.1");
			tv_avg.setText("4.8");
			tv_low.setText("3.1");
			tv_count.setText("5");
		} else {
			// 血压
			unit = res.getString(R.string.pressure_unit);
			tv_high.setText("80/130");
			tv_avg.setText("75/120");
			tv_low.setText("70/110");
			tv_count.setText("5");
		}
		tv_low_unit.setText(unit);
		tv_high_unit.setText(unit);
		tv_avg_unit.setText(unit);
		drinkCurve.setData(getDrinkList());
	}

	/**
	 * 获取今天是周几，用于默认的数据显示
	 */
	private void getTodayWeek() {
		// DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7. Monday gives 0 and Saturday gives 5,
		// while Sunday gives -1 and is moved to 6.
		mWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2;
		if (mWeek < 0)
			mWeek = 6;
	}

	/**
	 * 根据屏幕宽度设置数字的字体大小
	 */
	private void setSpecialSize(float f) {
		// A 1080-pixel-wide screen shows sugar at 45 and pressure at 28; a 480-pixel one shows
		// them at 40 and 25.
		if (width >= 720) {
			// 大屏
			if (f > 0) {
				tv_num.setTextSize(45);
			} else {
				tv_num.setTextSize(28);
			}
		} else {
			// 小屏
			if (f > 0) {
				tv_num.setTextSize(40);
			} else {
				tv_num.setTextSize(25);
			}
		}

	}
}
