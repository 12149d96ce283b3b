/*
 * Lists a month of blood pressure readings, one row per day, with a fasting cell and before and
 * after cells for each meal, filled from a map per day. A ViewHolder kept as the row tag holds the
 * eight cells. When flag is 1, the fasting cell, which holds low and high on two lines, is
 * coloured by the static colour method that the day adapter also calls.
 */
package cn.mivarex.easynurse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mivarex.easynurse.R;

import java.util.List;
import java.util.Map;

/**
 * 主界面血压月信息，每格为"低压\n高压"；flag为1时给空腹一格上色
 */
public class PressureFragmentMonthAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	public List<Map<String, String>> date_list;
	/**
	 * Public and read on every bind, not only at construction.
	 */
	public int flag;

	public PressureFragmentMonthAdapter(Context context, List<Map<String, String>> date, int flag) {
		this.date_list = date;
		this.flag = flag;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return date_list.size();
	}

	@Override
	public Object getItem(int position) {
		return date_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fragment_pressure_main_month_item, null);
			holder.day = (TextView) convertView.findViewById(R.id.day);
			holder.emptiness = (TextView) convertView.findViewById(R.id.emptiness);
			holder.before_breakfast = (TextView) convertView.findViewById(R.id.before_breakfast);
			holder.after_breakfast = (TextView) convertView.findViewById(R.id.after_breakfast);
			holder.before_lunch = (TextView) convertView.findViewById(R.id.before_lunch);
			holder.after_lunch = (TextView) convertView.findViewById(R.id.after_lunch);
			holder.before_dinner = (TextView) convertView.findViewById(R.id.before_dinner);
			holder.after_dinner = (TextView) convertView.findViewById(R.id.after_dinner);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = date_list.get(position);
		holder.day.setText(map.get("day"));
		holder.emptiness.setText(map.get("emptiness"));
		holder.before_breakfast.setText(map.get("before_breakfast"));
		holder.after_breakfast.setText(map.get("after_breakfast"));
		holder.before_lunch.setText(map.get("before_lunch"));
		holder.after_lunch.setText(map.get("after_lunch"));
		holder.before_dinner.setText(map.get("before_dinner"));
		holder.after_dinner.setText(map.get("after_dinner"));
		// The fasting cell is the only one coloured here; the six meal cells are never passed to
		// colour.
		if (flag == 1) {
			// The fasting text must be two integers separated by a newline. For example, "55\n120"
			// has high 120, below 130, and low 55, below 60, so the cell shows black on the low
			// background.
			String[] v = map.get("emptiness").split("\n");
			colour(holder.emptiness, Integer.valueOf(v[0]), Integer.valueOf(v[1]));
		}
		return convertView;
	}

	/**
	 * 与周视图同一规则：高压>=130为偏高(红)，否则低压<60为偏低(黑)，其余正常(绿)
	 */
	static void colour(TextView tv, int low, int high) {
		// High is tested before low, so a reading that is both, such as low 55 and high 140,
		// counts as high and shows red.
		if (high >= 130) {
			tv.setTextColor(Color.RED);
			tv.setBackgroundResource(R.drawable.sugarandpressure_hight_not_left_bg);
		} else if (low < 60) {
			tv.setTextColor(Color.BLACK);
			tv.setBackgroundResource(R.drawable.sugarandpressure_low_not_left_bg);
		} else {
			tv.setTextColor(Color.parseColor("#00675E"));
			tv.setBackgroundResource(R.drawable.layout_not_left_bg);
		}
	}

	class ViewHolder {
		private TextView day;
		private TextView emptiness;
		private TextView before_breakfast;
		private TextView after_breakfast;
		private TextView before_lunch;
		private TextView after_lunch;
		private TextView before_dinner;
		private TextView after_dinner;
	}
}
