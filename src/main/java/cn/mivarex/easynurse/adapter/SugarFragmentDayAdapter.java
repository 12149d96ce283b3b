/*
 * Fills a list with one row per reading of the day, each a map holding "when", "times", "values"
 * and "units" strings. Rows are inflated once and their four TextViews are cached in a ViewHolder
 * kept in the view's tag. On every bind the value cell is first reset to black with no background.
 * With flag 1 only row 0 is then coloured by its value, and flag 2 sets the text alone.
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
 * 主界面血糖日信息
 */
public class SugarFragmentDayAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held by reference, so edits to the caller's list show once the adapter is notified.
	 */
	public List<Map<String, String>> date_list;
	private Context context;
	/**
	 * 1 colours the first row by range, 2 shows text only, and any other value sets no value text
	 * at all.
	 */
	public int flag;
	public SugarFragmentDayAdapter(Context context, List<Map<String, String>> date, int flag){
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
			convertView=inflater.inflate(R.layout.fragment_sugar_main_day_item, null);
			
			holder.tv_when = (TextView) convertView.findViewById(R.id.when);
			holder.tv_times = (TextView) convertView.findViewById(R.id.times);
			holder.tv_values = (TextView) convertView.findViewById(R.id.values);
			holder.tv_units = (TextView) convertView.findViewById(R.id.units);
			
			
			convertView.setTag(holder);
		}else{
			// A recycled view brings its holder in the tag, which skips the findViewById calls.
			holder=(ViewHolder) convertView.getTag();
		}
		Map<String, String> map = new HashMap<String, String>();
		map=date_list.get(position);
		// Each key must be present, because toString on a missing value throws
		// NullPointerException.
		holder.tv_when.setText(map.get("when").toString());
		holder.tv_times.setText(map.get("times").toString());
		// A reused row starts from the layout's plain black text with no background.
		holder.tv_values.setTextColor(Color.BLACK);
		holder.tv_values.setBackgroundDrawable(null);
		if(flag==1){
			// Rows 1, 2 and beyond only set the text; row 0 is the only case that differs.
			switch (position) {
				case 0:
					holder.tv_values.setText(map.get("values").toString());
					// Row 0 must hold a decimal string, or parseFloat throws
					// NumberFormatException. Limits are strict: 6.1 itself and 3.9 itself both
					// stay plain.
					float em_values=Float.parseFloat(map.get("values"));
					// Worked example: 7.2 turns red on pink, 3.5 turns black on grey, and 5.0
					// keeps the reset look.
					if(em_values>6.1f)
					{
						holder.tv_values.setTextColor(Color.RED);
						holder.tv_values.setBackgroundColor(Color.parseColor("#FFD6D4"));
					}else if(em_values<3.9f)
					{
						holder.tv_values.setTextColor(Color.BLACK);
						holder.tv_values.setBackgroundColor(Color.parseColor("#CCCCCC"));
					}
					break;
				case 1:
					holder.tv_values.setText(map.get("values").toString());
					break;
				case 2:
					holder.tv_values.setText(map.get("values").toString());
					break;
				default:
					holder.tv_values.setText(map.get("values").toString());
					break;
			}
		}else if(flag==2){
			switch (position) {
				case 0:
					holder.tv_values.setText(map.get("values").toString());
					break;
				case 1:
					holder.tv_values.setText(map.get("values").toString());
					break;
				case 2:
					holder.tv_values.setText(map.get("values").toString());
					break;
				default:
					holder.tv_values.setText(map.get("values").toString());
					break;
			}
		}
		// Units are set in every mode, after the value cell.
		holder.tv_units.setText(map.get("units").toString());
		return convertView;
	}

	/**
	 * Per-row cache of the four cells, one for each inflated view.
	 */
	class ViewHolder{
		private TextView tv_when;
		private TextView tv_times;
		private TextView tv_values;
		private TextView tv_units;
	}
}
