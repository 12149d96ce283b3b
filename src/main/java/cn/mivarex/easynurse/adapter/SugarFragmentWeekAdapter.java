/*
 * Fills a list with one row per week, each a map holding "week", "emptiness" and six meal-time
 * strings, and shares its row layout with the pressure week view. Each view is inflated once and
 * its TextViews are cached in a ViewHolder kept in the tag. The fasting cell is parsed as a single
 * float and coloured as high, low or normal, while the other cells are plain text.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面血糖周信息
 */
public class SugarFragmentWeekAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held by reference, so edits to the caller's list show once the adapter is notified.
	 */
	public List<Map<String, String>> date_list;
	private Context context;
	public int flag;
	public SugarFragmentWeekAdapter(Context context, List<Map<String, String>> date, int flag){
		this.context=context;
		this.date_list=date;
		this.flag=flag;
		this.inflater=LayoutInflater.from(context);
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
		context.getResources();
		ViewHolder holder;
		if(convertView==null)
		{
			holder=new ViewHolder();
			// Inflated with no parent, so the root's layout_* attributes are not resolved against
			// the list.
			convertView=inflater.inflate(R.layout.fragment_sugar_main_week_item, null);
			
			holder.week = (TextView) convertView.findViewById(R.id.week);
			holder.emptiness = (TextView) convertView.findViewById(R.id.emptiness);
			holder.before_breakfast = (TextView) convertView.findViewById(R.id.before_breakfast);
			holder.after_breakfast = (TextView) convertView.findViewById(R.id.after_breakfast);
			holder.before_lunch = (TextView) convertView.findViewById(R.id.before_lunch);
			holder.after_lunch = (TextView) convertView.findViewById(R.id.after_lunch);
			holder.before_dinner = (TextView) convertView.findViewById(R.id.before_dinner);
			holder.after_dinner = (TextView) convertView.findViewById(R.id.after_dinner);
			convertView.setTag(holder);
		}else{
			// Recycled views reuse the holder stored in their tag.
			holder=(ViewHolder) convertView.getTag();
		}
		Map<String, String> map = new HashMap<String, String>();
		map=date_list.get(position);
		// Each key must be present, because toString on a missing value throws
		// NullPointerException.
		holder.week.setText(map.get("week").toString());
		holder.emptiness.setText(map.get("emptiness").toString());
		// Unlike the pressure week view, this expects one number rather than a low/high pair; text
		// that is not a float throws NumberFormatException.
		float em_values=Float.parseFloat(map.get("emptiness"));
		// The limits include their edges: 6.1 is high, 3.9 is low, and 4.0 to 6.0 shows as normal.
		if(em_values>=6.1f)
		{
			holder.emptiness.setTextColor(Color.RED);
			holder.emptiness.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sugarandpressure_hight_not_left_bg));
		}else if(em_values<=3.9f)
		{
			holder.emptiness.setTextColor(Color.BLACK);
			holder.emptiness.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sugarandpressure_low_not_left_bg));
		}else{
			holder.emptiness.setTextColor(Color.parseColor("#00675E"));			//属于正常范围
			// Every branch sets colour and background together, so recycled rows never keep the
			// last row's colouring.
			holder.emptiness.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.layout_not_left_bg));
		}			
		// The meal cells are shown as they are, with no range check.
		holder.before_breakfast.setText(map.get("before_breakfast").toString());
		holder.after_breakfast.setText(map.get("after_breakfast").toString());
		holder.before_lunch.setText(map.get("before_lunch").toString());
		holder.after_lunch.setText(map.get("after_lunch").toString());
		holder.before_dinner.setText(map.get("before_dinner").toString());
		holder.after_dinner.setText(map.get("after_dinner").toString());
		return convertView;
	}

	/**
	 * Per-row cache of the cells, one for each inflated view.
	 */
	class ViewHolder{
		private TextView week;
		private TextView emptiness;
		private TextView before_breakfast;
		private TextView after_breakfast;
		private TextView before_lunch;
		private TextView after_lunch;
		private TextView before_dinner;
		private TextView after_dinner;
	}
}
