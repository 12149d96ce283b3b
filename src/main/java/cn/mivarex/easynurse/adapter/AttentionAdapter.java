/*
 * Binds a list of FriendModel rows, showing each friend's image and name, with three tappable
 * areas per row. Those areas open AddContactActivity, SugarActivity or PressureActivity. Rows are
 * inflated from the layout id given to the constructor, and a recycled view passed back by the
 * list is reused.
 */
package cn.mivarex.easynurse.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.activity.AddContactActivity;
import cn.mivarex.easynurse.activity.PressureActivity;
import cn.mivarex.easynurse.activity.SugarActivity;
import cn.mivarex.easynurse.model.FriendModel;

import java.util.ArrayList;

/**
 * 关注列表
 */
public class AttentionAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FriendModel> list;
	private int layoutId;

	public AttentionAdapter(Context context, ArrayList<FriendModel> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Listeners are set again on every bind, so a recycled row never keeps the position captured
	 * for the row it showed before.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		FriendModel friend = list.get(position);
		((ImageView) convertView.findViewById(R.id.attention_image)).setImageResource(friend.img);
		((TextView) convertView.findViewById(R.id.attention_name)).setText(friend.name);
		// 联系人信息按行号保存
		convertView.findViewById(R.id.attention_information).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddContactActivity.class);
				// Only the row index goes to the contact screen, not the FriendModel itself.
				intent.putExtra("pos", position);
				context.startActivity(intent);
			}
		});
		// The blood sugar and blood pressure screens are started with no extras, so nothing tells
		// them which friend's row was tapped.
		convertView.findViewById(R.id.attention_blood_glucose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, SugarActivity.class));
			}
		});
		convertView.findViewById(R.id.attention_blood_pressure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, PressureActivity.class));
			}
		});
		return convertView;
	}
}
