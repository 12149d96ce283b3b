/*
 * Runs the settings screen. It shows the stored blood-sugar unit and lets the user pick a new one
 * in a bottom popup behind a dimming mask. It also flips an instrument toggle, clears the external
 * cache, checks for app updates through the Umeng update agent, opens the about page and logs the
 * user out. All clicks go through the single onClick switch keyed by view id. Confirmation dialogs
 * guard cache clearing and logout, and the update path shows its own dialog instead of the
 * library's popup.
 */
package cn.mivarex.easynurse.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.util.ActivityManager;
import cn.mivarex.easynurse.util.DataCleanManager;
import cn.mivarex.easynurse.util.PriorityListener;
import cn.mivarex.easynurse.util.TextUtil;
import cn.mivarex.easynurse.view.ChooseUnitDialog;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class More_Setting extends BaseActivity implements View.OnClickListener {
	private Button btn_back;
	private Button btn_exit;

	private ToggleButton tb_instrument;

	private TextView tv_sugar;
	private TextView tv_tittle;
	/**
	 * Mask layered over the screen while the unit popup is open; starts GONE and is toggled
	 * through changeBG.
	 */
	private FrameLayout bgFrameLayout;

	private TextView tv_pressure;

	private Context context;

	private RelativeLayout re_clearcache;
	private RelativeLayout re_aboutLayout;
	private RelativeLayout re_version;

	private RelativeLayout re_setting_sugar_unit;
	private RelativeLayout re_setting_instrument;
	private View view;

	/**
	 * Points at the unit file after setup, but exitApp reassigns it and editor to the token file.
	 */
	private SharedPreferences token;

	private SharedPreferences.Editor editor;

	private SharedPreferences unitPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_more_setting);

		initListener();
	}

	private void initListener() {

		context = this;

		// ger控件
		btn_back = (Button) getView(R.id.fragment_more_setting_back);

		btn_exit = (Button) getView(R.id.fragment_more_setting_exit);

		tb_instrument = (ToggleButton) getView(R.id.toggle_setting_instrument);

		tv_sugar = (TextView) getView(R.id.tv_sugar_unit);

		re_clearcache = (RelativeLayout) getView(R.id.fragment_more_setting_clearcache);

		re_aboutLayout = (RelativeLayout) getView(R.id.re_setting_about);

		re_version = (RelativeLayout) getView(R.id.fragment_more_setting_version);

		re_setting_sugar_unit = (RelativeLayout) findViewById(R.id.re_setting_sugar_unit);

		re_setting_instrument = (RelativeLayout) findViewById(R.id.fragment_more_setting_instrument);

		// 初始化蒙版
		bgFrameLayout = (FrameLayout) findViewById(R.id.setting_unit_bg);
		bgFrameLayout.setVisibility(View.GONE);

		/** 血压血糖单位数据 */

		unitPreferences = getSharedPreferences("sugar_unit",
				MODE_PRIVATE);
		// The unit is read from two files: key sugar_unit in the sugar_unit file is shown only if
		// non-empty, then the same key in the unit file overrides it.
		String savedUnit = unitPreferences.getString("sugar_unit", "");

		if (savedUnit != null && savedUnit.length() != 0) {
			tv_sugar.setText(savedUnit);
		}

		btn_back.setOnClickListener(this);
		btn_exit.setOnClickListener(this);

		re_clearcache.setOnClickListener(this);
		re_version.setOnClickListener(this);
		re_aboutLayout.setOnClickListener(this);
		re_setting_sugar_unit.setOnClickListener(this);
		re_setting_instrument.setOnClickListener(this);

		tv_tittle = (TextView) getView(R.id.fragment_more_setting_tittle);
		TextUtil.setFace(tv_tittle, TextUtil.FaceType.WIDE);

		token = getSharedPreferences("unit", MODE_PRIVATE);
		editor = token.edit();
		// Defaults to null rather than an empty string, so a stored empty value from the unit file
		// still overwrites the text set above.
		String unit_str = token.getString("sugar_unit", null);
		if (unit_str != null) {
			tv_sugar.setText(unit_str);
		}

	}

	@Override
	public void refresh(Object... params) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.fragment_more_setting_back:
			this.finish();
			break;

		case R.id.re_setting_sugar_unit:
			setSugarUnit();
			break;

		case R.id.fragment_more_setting_instrument:
			// Tapping anywhere on the row flips the toggle, so the row and the toggle act alike.
			if (!tb_instrument.isChecked()) {
				tb_instrument.setChecked(true);
			} else {
				tb_instrument.setChecked(false);
			}
			break;

		case R.id.fragment_more_setting_clearcache:
			// 清除缓存
			clearCache();
			break;

		case R.id.fragment_more_setting_version:
			// Resets the agent and turns off its own popup, so the result reaches only the
			// listener below, which opens showUpdateDialog when an update exists.
			UmengUpdateAgent.setDefault();
			UmengUpdateAgent.setUpdateAutoPopup(false);

			// 主动检查更新
			UmengUpdateAgent.forceUpdate(More_Setting.this);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					// Status 0 with a response means an update exists and 1 that there is none; any
					// other outcome means the check failed.
					if (updateStatus == 0 && updateInfo != null) {
						showUpdateDialog(updateInfo);
					} else if (updateStatus == 1) {
						Toast.makeText(More_Setting.this, "已经是最新版本了！",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(More_Setting.this, "检查更新失败",
								Toast.LENGTH_LONG).show();
					}
				}
			});
			break;

		case R.id.re_setting_about:

			// 启动about页面
			Intent intent = new Intent(More_Setting.this, More_About.class);
			startActivity(intent);

			break;

		case R.id.fragment_more_setting_exit:
			exitApp();
			break;
		}
	}

	/**
	 * Shows the mask before the popup opens. Two paths hide it again: the listener's refreshBG
	 * callback and the popup's dismiss listener, so it disappears whichever way the popup closes.
	 */
	private void setSugarUnit() {
		// 弹出popupwindow
		changeBG(View.VISIBLE);
		final ChooseUnitDialog unitDialog = new ChooseUnitDialog(mHandler, this,
				2, new PriorityListener() {

					@Override
					public void refreshPriorityUI(String data) {
						// Puts the chosen unit on screen and echoes it in a toast; nothing in this
						// class writes it to either unit file.
						tv_sugar.setText(data);
						Toast.makeText(More_Setting.this, data,
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void refreshBG(boolean isRefresh) {
						changeBG(View.INVISIBLE);
					}

				});
		unitDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				changeBG(View.INVISIBLE);
			}
		});

		// 显示窗口
		unitDialog.showAtLocation(this.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置

	}

	public void changeBG(int visibility) {
		bgFrameLayout.setVisibility(visibility);
	}

	private void clearCache() {
		AlertDialog.Builder clear = new AlertDialog.Builder(this);
		clear.setTitle("提醒");
		clear.setMessage("确定要清除所有缓存数据吗？");
		clear.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				dialog.cancel();
			}
		});
		clear.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Uses the context field set in initListener, since this inside the anonymous
				// listener refers to the listener, not the activity.
				DataCleanManager.cleanExternalCache(context);
			}
		});
		clear.show();
	}

	private void exitApp() {
		AlertDialog.Builder exit = new AlertDialog.Builder(this);
		exit.setTitle("提醒");
		exit.setMessage("确定要退出当前账户吗？");
		exit.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				dialog.cancel();
			}
		});
		exit.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 关闭MainActivity
				ActivityManager.getActivity(MainActivity.class).finish();
				ActivityManager.clearAll();

				// 存储token的文件以标记用户退出，可以退出到登陆界面
				token = getSharedPreferences("token", MODE_PRIVATE);
				editor = token.edit();
				editor.putString("accessToken", "");
				editor.putString("createTime", "");
				editor.putInt("expires", 0);
				editor.commit();

				// 启动登录页面，然后当前页面finish掉
				Intent intent = new Intent(More_Setting.this,
						MainLoginActivity.class);
				More_Setting.this.startActivity(intent);

				More_Setting.this.finish();
			}
		});
		exit.show();
	}

	/**
	 * Builds the update prompt from the response's version and log. The upgrade button sits in the
	 * negative slot: it installs an already downloaded file for this response, or starts the
	 * download when there is none. The neutral button marks this version ignored, and the positive
	 * button only closes the dialog.
	 */
	private void showUpdateDialog(final UpdateResponse updateResponse) {
		AlertDialog.Builder updateAlertDialog = new AlertDialog.Builder(this);
		updateAlertDialog.setIcon(R.drawable.ic_launcher);
		updateAlertDialog.setTitle("版本更新提示");
		String showMessage = "最新版本：" + updateResponse.version + "\n更新日志：\n"
				+ updateResponse.updateLog;
		updateAlertDialog.setMessage(showMessage);
		
		updateAlertDialog.setNegativeButton("立即升级",
		        new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                File file = UmengUpdateAgent.downloadedFile(More_Setting.this, updateResponse);
		                if (file == null) {
		                    UmengUpdateAgent.startDownload(More_Setting.this, updateResponse);
		                } else {
		                    UmengUpdateAgent.startInstall(More_Setting.this, file);
		                }
		            }
		        });
		
		updateAlertDialog.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
                UmengUpdateAgent.ignoreUpdate(More_Setting.this, updateResponse);
			}
		});
		updateAlertDialog.setPositiveButton("取消", null);
		updateAlertDialog.show();
	}
}
