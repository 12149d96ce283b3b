package cn.mivarex.easynurse.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Holds one list row's view, kept as the row's tag so a recycled row reuses it.
 */
public class ViewHolder {

	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get finds the holder again through this tag; a convertView not inflated here does not
		// carry it.
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		// layoutId is only used when a new row is inflated; a recycled row keeps the layout it was
		// created with.
		return convertView == null ? new ViewHolder(context, parent, layoutId)
				: (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	public void setText(int viewId, String text) {
		((TextView) mConvertView.findViewById(viewId)).setText(text);
	}

	/**
	 * Drops the listener of the row this view showed before, so rebinding a recycled row does not
	 * report a change for that row.
	 */
	public void setChecked(int viewId, boolean checked) {
		CompoundButton button = (CompoundButton) mConvertView.findViewById(viewId);
		button.setOnCheckedChangeListener(null);
		button.setChecked(checked);
	}

	public void setEnable(int viewId, boolean enabled) {
		mConvertView.findViewById(viewId).setEnabled(enabled);
	}

	public void setOnClickListener(int viewId, View.OnClickListener listener) {
		mConvertView.findViewById(viewId).setOnClickListener(listener);
	}

	/**
	 * Call this after setChecked for the same view, because setChecked clears the listener.
	 */
	public void setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
		((CompoundButton) mConvertView.findViewById(viewId)).setOnCheckedChangeListener(listener);
	}
}
