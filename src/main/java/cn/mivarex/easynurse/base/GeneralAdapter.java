/*
 * getView asks ViewHolder.get for a row, either a fresh inflation of mItemLayoutId or the holder
 * on the recycled view. It then hands that holder, the item and the position to the subclass's
 * convert to fill in.
 */
package cn.mivarex.easynurse.base;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over one row layout; subclasses fill each row in convert.
 */
public abstract class GeneralAdapter<T> extends BaseAdapter {

	/**
	 * Stored for subclasses; the base class never reads it.
	 */
	protected Handler mHandler;
	protected Context mContext;
	protected List<T> mDatas;
	protected int mItemLayoutId;

	public GeneralAdapter(Handler mHandler, Context mContext, List<T> mDatas, int itemLayoutId) {
		this.mHandler = mHandler;
		this.mContext = mContext;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
		// convert should set every view it uses, since a reused holder may still show the previous
		// row's data.
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item, int position);
}
