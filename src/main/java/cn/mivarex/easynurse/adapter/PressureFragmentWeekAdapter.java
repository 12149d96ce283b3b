/*
 * Fills a list with one row per week, each built from a map of strings keyed by column name, and
 * shares its row layout with the sugar week view. The row's eight TextViews are looked up once and
 * cached in a ViewHolder kept in the view's tag, so recycled rows skip the lookups. Flag 1 fills
 * every cell and colours the fasting cell from its two newline-separated integers. Flag 2 fills
 * the same cells as plain text, and any other flag fills only the week cell.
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
 * 主界面血压周信息
 */
public class PressureFragmentWeekAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Rows keyed by "week", "emptiness" and the six meal-time names; the caller's list is held by
	 * reference, so edits to it show once the adapter is notified.
	 */
	public List<Map<String, String>> date_list;
	private Context context;
	/**
	 * Display mode read on every getView call: 1 fills and colours, 2 fills without colouring.
	 */
	public int flag;
	public PressureFragmentWeekAdapter(Context context, List<Map<String, String>> date, int flag){
		this.context=context;
		this.date_list=date;
		this.flag=flag;
		this.inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Counted live from the list each time the list view asks.
		return date_list.size();
	}

	@Override
	public Object getItem(int position) {
		return date_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift if rows are reordered.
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
			// The holder travels in the tag so the else branch can reuse it when the view is
			// recycled.
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		Map<String, String> map = new HashMap<String, String>();
		map=date_list.get(position);
		// Every key read in this method must be present, since toString on a missing value throws
		// NullPointerException.
		holder.week.setText(map.get("week").toString());
		if(flag==1)
		{
			holder.emptiness.setText(map.get("emptiness").toString());
			// The text must be two integers split by a newline, low first and high second:
			// "80\n125" gives 80 and 125, a single value throws ArrayIndexOutOfBoundsException,
			// and non-digits throw NumberFormatException.
			int low_em=Integer.valueOf(map.get("emptiness").split("\n")[0]);
			int high_em=Integer.valueOf(map.get("emptiness").split("\n")[1]);
			// The high value is checked first, so "90\n135" is red even though its low value is
			// normal; a low value under 60, as in "55\n110", goes to the low branch; "80\n125"
			// is shown as normal.
			if(high_em>=130)
			{
				holder.emptiness.setTextColor(Color.RED);
				holder.emptiness.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sugarandpressure_hight_not_left_bg));
			}else if(low_em<60)
			{
				holder.emptiness.setTextColor(Color.BLACK);
				holder.emptiness.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sugarandpressure_low_not_left_bg));
			}else{
				holder.emptiness.setTextColor(Color.parseColor("#00675E"));			//属于正常范围
				// Every branch sets both the text colour and the background, so a recycled row
				// never keeps the last row's colouring in mode 1.
				holder.emptiness.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.layout_not_left_bg));
			}			
			holder.before_breakfast.setText(map.get("before_breakfast").toString());
			holder.after_breakfast.setText(map.get("after_breakfast").toString());
			holder.before_lunch.setText(map.get("before_lunch").toString());
			holder.after_lunch.setText(map.get("after_lunch").toString());
			holder.before_dinner.setText(map.get("before_dinner").toString());
			holder.after_dinner.setText(map.get("after_dinner").toString());
		}else if(flag==2){
			// Mode 2 sets the same texts but leaves colours as the recycled view had them.
			holder.emptiness.setText(map.get("emptiness").toString());
			holder.before_breakfast.setText(map.get("before_breakfast").toString());
			holder.after_breakfast.setText(map.get("after_breakfast").toString());
			holder.before_lunch.setText(map.get("before_lunch").toString());
			holder.after_lunch.setText(map.get("after_lunch").toString());
			holder.before_dinner.setText(map.get("before_dinner").toString());
			holder.after_dinner.setText(map.get("after_dinner").toString());
		}
		return convertView;
	}

	/**
	 * Per-row cache of the cells; one instance for each inflated view.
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
