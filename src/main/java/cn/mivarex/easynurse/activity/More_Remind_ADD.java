/*
 * Edits and saves a fixed set of measurement reminders. On creation it reads up to eight entries
 * from the SharedPreferences files remind_info_0 to remind_info_7. If reading stops early, it
 * falls back to eight built-in defaults, then hands the list to a RemindListAdapter together with
 * mHandler. Saving writes each list entry back to the file with its index, sets a result,
 * recomputes alarms through AlarmUtils and closes the screen. Back closes without saving.
 */
package cn.mivarex.easynurse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.easynurse.EasynurseConst;
import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.adapter.RemindListAdapter;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.model.RemindEntity;
import cn.mivarex.easynurse.util.AlarmUtils;
import cn.mivarex.easynurse.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class More_Remind_ADD extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds whichever remind_info_ file was opened last; onCreate relies on it pointing at the
	 * file where loading stopped.
	 */
	private SharedPreferences preferences;
	private Button btn_save;

	private ListView listView;
	private RemindListAdapter adapter;

	/**
	 * Shared with the adapter; entry i is saved to remind_info_i, so list order decides which file
	 * each reminder lands in.
	 */
	private List<RemindEntity> al = new ArrayList<RemindEntity>();

	private FrameLayout bgFrameLayout;

	/**
	 * Mirrors the save button's visibility so each 291 message flips it; starts true because the
	 * button is shown at first.
	 */
	private boolean isShown = true;

	@Override
	public void refresh(Object... params) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_more_remind_list);
		btn_save = (Button) findViewById(R.id.add_remind_save);

		loadLocalPreferences();
		// After loading, preferences is the last file read. Its meal is empty only when the loop
		// returned early, for example at remind_info_0 on first run, and then the eight defaults
		// are appended to al; when all eight files held a meal this step is skipped.
		if (preferences.getString("meal", "") == null
				|| preferences.getString("meal", "").length() == 0) {
			initList();
		}
		// Built after loading so it wraps the filled list; during loadLocalPreferences above
		// adapter is still null, so no refresh is sent there.
		adapter = new RemindListAdapter(mHandler, this, al,
				R.layout.fragment_more_remind_itemdetail);
		initListener();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// mHandler, given to the adapter at creation, carries this code; each one flips the save
		// button between hidden and shown.
		case 291:
			// 切换保存按钮的显示
			if (isShown) {
				btn_save.setVisibility(View.GONE);
				isShown = false;
			} else {
				btn_save.setVisibility(View.VISIBLE);
				isShown = true;
			}
			break;
		}
		return super.handleMessage(msg);
	}

	private void initList() {
		// Eight defaults, all at 06:30 and checkable; the last row stands for the repeat date and
		// has no type.
		RemindEntity fasting = new RemindEntity("空  腹", "06:30", "血糖/血压",
				true);
		al.add(fasting);
		RemindEntity beforeBreakfast = new RemindEntity("早餐前", "06:30", "血糖/血压", true);
		al.add(beforeBreakfast);
		RemindEntity afterBreakfast = new RemindEntity("早餐后", "06:30", "血糖/血压", true);
		al.add(afterBreakfast);
		RemindEntity beforeLunch = new RemindEntity("午餐前", "06:30", "血糖/血压", true);
		al.add(beforeLunch);
		RemindEntity afterLunch = new RemindEntity("午餐后", "06:30", "血糖/血压", true);
		al.add(afterLunch);
		RemindEntity beforeDinner = new RemindEntity("晚餐前", "06:30", "血糖/血压", true);
		al.add(beforeDinner);
		RemindEntity afterDinner = new RemindEntity("晚餐后", "06:30", "血糖/血压", true);
		al.add(afterDinner);
		RemindEntity date = new RemindEntity("日  期", "每   天", null, true);
		al.add(date);
	}

	private void initListener() {
		Button btn_back = (Button) findViewById(R.id.activity_more_remind_back);
		TextView tv_title = (TextView) findViewById(R.id.add_title);
		TextUtil.setFace(tv_title, TextUtil.FaceType.WIDE);
		listView = (ListView) findViewById(R.id.remind_list);
		
		findViewById(R.id.activity_more_remind_add).setVisibility(View.GONE);
		// 初始化蒙版
		bgFrameLayout = (FrameLayout) findViewById(R.id.more_remind_bg);
		bgFrameLayout.setVisibility(View.INVISIBLE);

		listView.setAdapter(adapter);

		btn_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.add_remind_save:
			bgFrameLayout.setVisibility(View.INVISIBLE);
			// Each entry is committed synchronously before alarms are computed, so the files hold
			// the same list that AlarmUtils receives.
			for (int i = 0; i < al.size(); i++) {
				preferences = getSharedPreferences("remind_info_" + i,
						MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("meal", al.get(i).getMeal())
						.putString("mealTime", al.get(i).getMealTime())
						.putString("type", al.get(i).getType())
						.putBoolean("checkable", al.get(i).isCheckable())
						.commit();
			}
			Intent intent = new Intent(More_Remind_ADD.this,
					More_Remind.class);
			// RESULT_MORE_REMIND_ADD is what the caller sees after a save; back finishes with no
			// result set.
			setResult(EasynurseConst.RESULT_MORE_REMIND_ADD, intent);
			
			AlarmUtils.getInstance().computAlarmTime(this,
					al);

			finish();
			break;
		case R.id.activity_more_remind_back:
			finish();
			break;
		}
	}
	
	/**
	 * 加载本地的用药提醒
	 */
	public void loadLocalPreferences() {
		// A non-empty list is cleared in place, keeping the reference the adapter holds; a null or
		// empty one is replaced by a fresh list.
		if (al != null && al.size() != 0) {
			al.clear();
		} else {
			al = new ArrayList<RemindEntity>();
		}
		// 读取本地保存的用药提醒
		for (int i = 0; i < 8; i++) {
			preferences = getSharedPreferences("remind_info_" + i, MODE_PRIVATE);
			System.err.println(preferences + "preferences");
			// 读取本地保存的该条用药信息
			// 判断该信息是否为空或为0
			if (preferences.getString("meal", "") == null
					|| preferences.getString("meal", "").length() == 0) {
				return;
			}
			RemindEntity remindInfo = new RemindEntity(preferences.getString(
					"meal", ""), preferences.getString("mealTime", ""),
					preferences.getString("type", ""), preferences.getBoolean(
							"checkable", false));
			al.add(remindInfo);
		}
		// Reached only when all eight files loaded; the early return above skips this refresh.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置蒙版的可见性
	 * 
	 * @param visibility
	 */
	public void changeBG(int visibility) {
		bgFrameLayout.setVisibility(visibility);
	}
}
