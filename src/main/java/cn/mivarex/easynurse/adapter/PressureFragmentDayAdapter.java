/*
 * Lists one day's blood pressure readings, each a map keyed by when, times, values and units. A
 * ViewHolder stored as the row tag holds the row's views. When flag is 1, the first row's values
 * text is split into low and high and handed to PressureFragmentMonthAdapter.colour.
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
 * 主界面血压日信息，values为"低压/高压"；flag为1时给第一行上色
 */
public class PressureFragmentDayAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	public List<Map<String, String>> date_list;
	public int flag;

	public PressureFragmentDayAdapter(Context context, List<Map<String, String>> date, int flag) {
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
			convertView = inflater.inflate(R.layout.fragment_pressure_main_day_item, null);
			holder.tv_when = (TextView) convertView.findViewById(R.id.when);
			holder.tv_times = (TextView) convertView.findViewById(R.id.times);
			holder.tv_values = (TextView) convertView.findViewById(R.id.values);
			holder.tv_units = (TextView) convertView.findViewById(R.id.units);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = date_list.get(position);
		holder.tv_when.setText(map.get("when"));
		holder.tv_times.setText(map.get("times"));
		holder.tv_values.setText(map.get("values"));
		holder.tv_units.setText(map.get("units"));
		// Text colour and background are reset on every bind, because a recycled view may have
		// been the coloured first row.
		holder.tv_values.setTextColor(Color.BLACK);
		holder.tv_values.setBackgroundDrawable(null);
		if (flag == 1 && position == 0) {
			// Values must be two integers around a slash. For example, "80/125" gives low 80 and
			// high 125, which colour shows as normal green. A missing part or non-numeric text
			// throws here.
			String[] v = map.get("values").split("/");
			PressureFragmentMonthAdapter.colour(holder.tv_values, Integer.valueOf(v[0]), Integer.valueOf(v[1]));
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv_when;
		private TextView tv_times;
		private TextView tv_values;
		private TextView tv_units;
	}
}
