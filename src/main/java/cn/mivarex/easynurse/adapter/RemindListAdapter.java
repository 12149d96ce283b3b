/*
 * Binds reminder entries into rows through GeneralAdapter and gives each row one MyListener that
 * holds the row's position and entity. A click on the time cell opens a time popup, or a weekday
 * popup seeded from the weekday row's text, and a click on the type cell opens a type popup. Each
 * popup writes its choice into the entity and calls notifyDataSetChanged, while the host's
 * changeBG dims the screen when the popup shows and clears it on dismiss. Toggling the check box
 * stores the new state and hands the whole list to AlarmUtils to compute alarm times.
 */
package cn.mivarex.easynurse.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.mivarex.easynurse.EasynurseConst;
import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.activity.More_Remind_ADD;
import cn.mivarex.easynurse.base.GeneralAdapter;
import cn.mivarex.easynurse.base.ViewHolder;
import cn.mivarex.easynurse.model.RemindEntity;
import cn.mivarex.easynurse.util.AlarmUtils;
import cn.mivarex.easynurse.util.PriorityListener;
import cn.mivarex.easynurse.view.ChooseTimeDialog;
import cn.mivarex.easynurse.view.ChooseTypeDialog;
import cn.mivarex.easynurse.view.ChooseWeekDialog;

import java.util.List;

/**
 * Reminder list: position 7 is the weekday row and every other row holds a time; row clicks open
 * choosing popups only when type is 0.
 */
public class RemindListAdapter extends GeneralAdapter<RemindEntity> {

	int pos = -1;

	ChooseTimeDialog timeDialog;

	/**
	 * 0 makes rows editable; any other value attaches no listeners and disables the check box.
	 * convert reads it for each bind, so set it before the rows are drawn.
	 */
	private int type = 0;

	/**
	 * Index 0 stands for every day, and indexes 1 to 7 are matched one by one against the weekday
	 * row's text to fill slot i of the popup's boolean array.
	 */
	public String[] weeks = { "天", "一", "二", "三", "四", "五", "六", "日" };
	
	/**
	 * Created with no Looper argument, so it runs on the thread that built the adapter; message
	 * 0x1234 asks the host to hide the dim background.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0x1234) {
				((More_Remind_ADD) activity).changeBG(View.INVISIBLE);

			}
		};
	};

	// 时间对话框未显示时恢复背景
	Runnable restoreBgRunnable = new Runnable() {
		public void run() {

			// The runnable runs after the click handler returns, when the time popup has normally
			// been shown, so the background is cleared only when no time popup is showing.
			if (timeDialog == null || !timeDialog.isShowing()) {
				myHandler.sendEmptyMessage(0x1234);
			}

		}
	};
	Activity activity; 
	List<RemindEntity> mDatas ; 
	public RemindListAdapter(Handler mHandler, Context mContext,
			List<RemindEntity> mDatas, int itemLayoutId) {
		super(mHandler, mContext, mDatas, itemLayoutId);
		this.mDatas = mDatas ; 
		// The context must be a More_Remind_ADD, because the later casts assume it and would throw
		// ClassCastException otherwise.
		activity = (Activity) mContext;
	}

	@Override
	public void convert(ViewHolder helper, RemindEntity item, int position) {
		helper.setChecked(R.id.remind_checkable, item.isCheckable());
		helper.setText(R.id.tv_meal, item.getMeal());
		helper.setText(R.id.tv_meal_time, item.getMealTime());
		helper.setText(R.id.sugar_or_pressure, item.getType());
		// A new listener on each bind captures this row's position and entity, so a recycled view
		// acts on the row it now shows.
		MyListener listener = new MyListener(position, item);
		if (type == 0) {

			helper.setOnClickListener(R.id.tv_meal_time, listener);
			helper.setOnClickListener(R.id.sugar_or_pressure, listener);
			helper.setOnCheckedChangeListener(R.id.remind_checkable, listener);
		} else {
			helper.setEnable(R.id.remind_checkable, false);
		}
	}

	public void setType(int type) {
		this.type = type;
	}

	public void changeBG(int invisible) {
		((More_Remind_ADD) activity).changeBG(invisible);
	}

	public class MyListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

		private int pos = -1;

		RemindEntity itemEntity;

		public MyListener(int position, RemindEntity entity) {
			pos = position;
			itemEntity = entity;
		}

		public void onClick(View v) {
			ChooseTypeDialog typeDialog;
			switch (v.getId()) {
			case R.id.tv_meal_time:
				// Rows other than 7 pick a clock time; row 7 goes on to the weekday popup below.
				if (pos != 7) {
					((More_Remind_ADD) activity).changeBG(View.VISIBLE);

					myHandler.post(restoreBgRunnable);
					timeDialog = new ChooseTimeDialog(activity,
							new PriorityListener() {

								public void refreshPriorityUI(String data) {

									// The choice replaces the entity's time in place, and the list
									// then redraws from the same entities.
									itemEntity.setMealTime(data);

									notifyDataSetChanged();
								}

								public void refreshBG(boolean flag) {
									changeBG(View.INVISIBLE);
									
								}
							});
					timeDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

						
						public void onDismiss() {
							((More_Remind_ADD) activity)
									.changeBG(View.INVISIBLE);
							// The shared handler also gets 291 when the popup closes, besides the
							// send after every click.
							mHandler.sendEmptyMessage(291);
						}
					});

					timeDialog.showAtLocation(activity.getWindow().getDecorView(),
							Gravity.CENTER, 0, 0);
					break;
				}

				ChooseWeekDialog weekDialog;

				boolean[] initial = new boolean[8];
				// Needs at least eight entries, or get(7) throws IndexOutOfBoundsException; the
				// popup is seeded from this text, so "一 三" marks slots 1 and 3.
				String weekText = mDatas.get(7).getMealTime().trim();

				// Any "天" means every day: only slot 0 is set and the per-day slots stay clear.
				if (weekText.contains("天")) {
					for (int i = 0; i < initial.length; i++) {
						if (i != 0) {
							initial[i] = false;
						} else {
							initial[i] = true;
						}
					}
				} else {
					initial[0] = false;
					// Tokens are split on single spaces; a slot from 1 to 7 is set when any token
					// contains its character.
					String[] weeksStrings = weekText.split(" ");
					boolean found = false;
					for (int i = 1; i < initial.length; i++) {
						for (int j = 0; j < weeksStrings.length; j++) {
							if (weeksStrings[j].contains(weeks[i])) {
								initial[i] = true;
								found = true;
								break;
							}
						}
						if (!found) {
							initial[i] = false;
						}
					}
				}

				((More_Remind_ADD) activity).changeBG(View.VISIBLE);

				// Same write-back as the time popup, but the value is the weekday text.
				weekDialog = new ChooseWeekDialog(mHandler,activity, initial,
						new PriorityListener() {
							public void refreshPriorityUI(String data) {

								itemEntity.setMealTime(data);
								notifyDataSetChanged();
							}

							public void refreshBG(boolean flag) {
								changeBG(View.INVISIBLE);
							}
						});

				weekDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
						((More_Remind_ADD) activity).changeBG(View.INVISIBLE);
					}
				});
				weekDialog.showAtLocation(activity.getWindow()
						.getDecorView(), Gravity.CENTER, 0, 0);
				break;

			case R.id.sugar_or_pressure:
				((More_Remind_ADD) activity).changeBG(View.VISIBLE);
				// FLAG_REMIND_TYPE offers sugar and pressure; pos picks the stored row to preset.
				typeDialog = new ChooseTypeDialog(mHandler,activity,
						EasynurseConst.FLAG_REMIND_TYPE, pos,
						new PriorityListener() {

							public void refreshBG(boolean flag) {
								changeBG(View.INVISIBLE);

							}

							public void refreshPriorityUI(String data) {
								Toast.makeText(activity, data,
										Toast.LENGTH_SHORT).show();
								itemEntity.setType(data);
								notifyDataSetChanged();

							}
						});

				typeDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

					public void onDismiss() {

						((More_Remind_ADD) activity).changeBG(View.INVISIBLE);
					}
				});

				// The type popup opens from the bottom, while the time and week popups are centred
				// on the decor view.
				typeDialog.showAtLocation(activity.getWindow().getDecorView(),
						Gravity.BOTTOM, 0, 0);
				break;

			default:
				break;
			}

			// Sent after every click, including ids that fall into the default branch.
			mHandler.sendEmptyMessage(291);
		}

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Reads the state from the button itself; it matches isChecked, which is the state
			// after the change.
			mDatas.get(pos).setCheckable(buttonView.isChecked());
			System.err.println("pos" + pos + "isChecked" + buttonView.isChecked());
			
			// The alarm helper gets every entry, with this row's new state already stored.
			AlarmUtils.getInstance().computAlarmTime(	// 更新提醒时间信息
					activity, 
					mDatas);
			
		}

	}
}
