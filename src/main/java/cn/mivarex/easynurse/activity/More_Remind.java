/*
 * Lists measurement reminders kept in up to eight SharedPreferences files named remind_info_0 to
 * remind_info_7. onCreate loads the saved entries into al, fills eight defaults when nothing is
 * stored, and shows al through RemindListAdapter. The add button opens More_Remind_ADD and the
 * list is reloaded from storage when it answers with the expected result code. The save branch
 * writes each entry back to the file matching its position.
 */
package cn.mivarex.easynurse.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.easynurse.EasynurseConst;
import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.adapter.RemindListAdapter;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.model.RemindEntity;
import cn.mivarex.easynurse.util.TextUtil;
import cn.mivarex.easynurse.util.TextUtil.FaceType;

import java.util.ArrayList;
import java.util.List;

public class More_Remind extends BaseActivity implements OnClickListener {

	/**
	 * Backing list for the adapter; loadLocalPreferences empties and refills it, and initList
	 * appends the defaults.
	 */
	private List<RemindEntity> al = new ArrayList<RemindEntity>();

	private SharedPreferences preferences;
	private RemindListAdapter adapter;
	private ListView listView;

	private TextView mTitle;

	@Override
	public void refresh(Object... params) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_more_remind_list);

		// 载入缓存
		loadLocalPreferences();

		// After loading, preferences points at the slot where the read loop stopped; an empty slot
		// 0 means nothing was saved, so the defaults are used.
		if (preferences.getString("meal", "") == null
				|| preferences.getString("meal", "").length() == 0) {
			initList();
		}

		adapter = new RemindListAdapter(mHandler, this, al,
				R.layout.fragment_more_remind_itemdetail);
		adapter.setType(1);
		initListener();

	}

	/**
	 * Appends eight default reminders: seven timed entries all set to 06:30 with the same type
	 * text, and a final entry whose type is null.
	 */
	private void initList() {
		RemindEntity entity = new RemindEntity("空  腹", "06:30", "血糖/血压", true);

		al.add(entity);

		entity = new RemindEntity("早餐前", "06:30", "血糖/血压", true);

		al.add(entity);

		entity = new RemindEntity("早餐后", "06:30", "血糖/血压", true);

		al.add(entity);

		entity = new RemindEntity("午餐前", "06:30", "血糖/血压", true);

		al.add(entity);

		entity = new RemindEntity("午餐后", "06:30", "血糖/血压", true);

		al.add(entity);

		entity = new RemindEntity("晚餐前", "06:30", "血糖/血压", true);

		al.add(entity);

		entity = new RemindEntity("晚餐后", "06:30", "血糖/血压", true);

		al.add(entity);
		entity = new RemindEntity("日  期", "每  天", null, true);

		al.add(entity);
	}

	private void initListener() {
		Button btn_back = (Button) findViewById(R.id.activity_more_remind_back);
		
		mTitle = (TextView) findViewById(R.id.add_title);
		TextUtil.setFace(mTitle, FaceType.WIDE);
		
		Button btn_add = (Button) findViewById(R.id.activity_more_remind_add);
		listView = (ListView) findViewById(R.id.remind_list);
		
		TextView tv_title = (TextView)findViewById(R.id.add_title);
		TextUtil.setFace(tv_title, FaceType.WIDE);
		
		// The save button is hidden here, so the list is only viewed from this screen.
		findViewById(R.id.add_remind_save).setVisibility(View.INVISIBLE);
		
		listView.setAdapter(adapter);

		btn_back.setOnClickListener(this);
		btn_add.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.add_remind_save:
			// Entry i goes to file remind_info_i, overwriting that slot; loadLocalPreferences
			// reads back only slots 0 to 7.
			for (int i = 0; i < al.size(); i++) {
				preferences = getSharedPreferences("remind_info_" + i,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();

				editor.putString("meal", al.get(i).getMeal())
						.putString("mealTime", al.get(i).getMealTime())
						.putString("type", al.get(i).getType())
						.putBoolean("checkable", al.get(i).isCheckable())
						.commit();
			}
			finish();
			break;
		case R.id.activity_more_remind_back:

			finish();
			break;
		case R.id.activity_more_remind_add:

			Intent intent = new Intent(this, More_Remind_ADD.class);
			// onActivityResult reloads the list only when More_Remind_ADD answers with
			// RESULT_MORE_REMIND_ADD.
			startActivityForResult(intent, EasynurseConst.REQUEST_MORE_REMIND_ADD);
		default:
			break;
		}

	}

	/* 接收activityResult传回来的数据 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any child that answers with RESULT_MORE_REMIND_ADD
		// triggers a reload.
		if (resultCode == EasynurseConst.RESULT_MORE_REMIND_ADD) {
			loadLocalPreferences();

		}
	}

	/**
	 * Rebuilds al from the stored slots and tells the adapter, if one exists yet, that its data
	 * changed.
	 */
	public void loadLocalPreferences() {
		// A non-empty list is cleared in place rather than replaced.
		if (al == null || al.size() == 0) {
			al = new ArrayList<RemindEntity>();
		} else {
			al.clear();
		}
		// 读取已保存的提醒，遇到第一个空位即停止
		for (int i = 0; i < 8; i++) {

			// Slots are read in order and the loop stops at the first slot whose meal is empty;
			// with slots 0 and 1 filled and slot 2 empty, two entries are loaded and slots 3 to 7
			// are ignored.
			preferences = getSharedPreferences("remind_info_" + i,
					Context.MODE_PRIVATE);
			System.err.println(preferences + "preferences");
			if (preferences.getString("meal", "") == null
					|| preferences.getString("meal", "").length() == 0) {
				break;
			}

			RemindEntity remindEntity = new RemindEntity(
					preferences.getString("meal", ""),
					preferences.getString("mealTime", ""),
					preferences.getString("type", ""),
					preferences.getBoolean("checkable", false));
			al.add(remindEntity);
		}
		// During onCreate this runs before the adapter is created, so the null check skips the
		// notification.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
