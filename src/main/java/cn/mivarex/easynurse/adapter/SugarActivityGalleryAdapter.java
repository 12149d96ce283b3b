/*
 * Shows each date string in the gallery_tv view of one row layout. The public constructor picks
 * the sugar layout, and subclasses pass their own through the protected one.
 */
package cn.mivarex.easynurse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mivarex.easynurse.R;

import java.util.List;

/**
 * 血糖界面日期gallery
 */
public class SugarActivityGalleryAdapter extends BaseAdapter {
	/**
	 * Public, and its size is read on every getCount call, so callers can change the list in
	 * place.
	 */
	public List<String> dates;
	private Context context;
	private int layoutId;

	public SugarActivityGalleryAdapter(Context context, List<String> dates) {
		this(context, dates, R.layout.activity_sugar_gallery);
	}

	protected SugarActivityGalleryAdapter(Context context, List<String> dates, int layoutId) {
		this.context = context;
		this.dates = dates;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout must contain a TextView with id gallery_tv, or binding a row fails.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		((TextView) convertView.findViewById(R.id.gallery_tv)).setText(dates.get(position));
		return convertView;
	}
}
