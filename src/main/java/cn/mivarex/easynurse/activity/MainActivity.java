/*
 * Hosts the app's four main tabs: a CustomViewPager of home, sugar, pressure and more fragments
 * kept in step with a bottom RadioGroup, plus a title bar whose two buttons are forwarded to the
 * visible fragment. A tab change from either the pager or the radio group ends in
 * AfterPageChanged, which restyles the tabs and title bar from current_fragment. On start it also
 * runs an Umeng update check and, when opened from an alarm, reschedules the alarm and closes the
 * alarm screen. One index is shared by the pager page, the frags entry and the rbs entry, so those
 * three orders must match.
 */
package cn.mivarex.easynurse.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.easynurse.EasynurseApp;
import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.adapter.MainFragmentPagerAdapter;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.base.BaseFragment;
import cn.mivarex.easynurse.fragment.HomeFragment;
import cn.mivarex.easynurse.fragment.MoreFragment;
import cn.mivarex.easynurse.fragment.PressureFragment;
import cn.mivarex.easynurse.fragment.SugarFragment;
import cn.mivarex.easynurse.util.ActivityManager;
import cn.mivarex.easynurse.util.AlarmUtils;
import cn.mivarex.easynurse.util.FixedSpeedScroller;
import cn.mivarex.easynurse.util.FragmentUtil;
import cn.mivarex.easynurse.util.TextUtil;
import cn.mivarex.easynurse.view.CustomViewPager;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class MainActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    Context context = this;
    /**
     * Time in ms of the last back press that showed the exit prompt; it starts at zero, so the
     * first press always prompts.
     */
    private long mExitTime = 0;
    private RadioGroup mRadioGroup = null;
    private CustomViewPager mViewPager = null;
    private ArrayList<BaseFragment> frags = new ArrayList<BaseFragment>();
    /**
     * Bottom tab buttons, filled in init from the group's first four children; entry i belongs to
     * page i.
     */
    private RadioButton[] rbs = new RadioButton[4];
    private Dialog dialog;

    private TextView mTitle;
    private Button rightBtn;
    private Button leftBtn;

    /**
     * Index of the selected tab, read by AfterPageChanged and onClick; it gets a new value from
     * the checked radio id in onCheckedChanged.
     */
    private int current_fragment = HOME_FRAG;
    /**
     * Tab indexes, in the same order that init adds fragments and the layout places the radio
     * buttons.
     */
    public final static int HOME_FRAG = 0;
    public final static int SUGAR_FRAG = 1;
    public final static int PRESSURE_FRAG = 2;
    public final static int MORE_FRAG = 3;

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasynurseApp.context = getApplicationContext();
        // Clears FragmentUtil's state before init builds a fresh set of fragments and selects the
        // home tab.
        FragmentUtil.getInstance().cleanFragment();
        setContentView(R.layout.activity_main);
        checkVersion();  // 检查版本
        init();  // 初始化
        /* 当后台闹钟响时，响应跳转，这时闹钟已经失效，因此需要重设闹钟 */
        if (AlarmActivity.class.equals(getIntent().getSerializableExtra("from"))) {
            AlarmUtils.getInstance().cancelAlarm(this);
            AlarmUtils.getInstance().computAlarmTime(this, AlarmUtils.getInstance().getInitData(this));
            // A running AlarmActivity has its vibration and timer stopped when it has a timer, and
            // is then finished.
            if (ActivityManager.getActivity(AlarmActivity.class) != null) {
                if (ActivityManager.getActivity(AlarmActivity.class).timer != null) {
                    ActivityManager.getActivity(AlarmActivity.class).mVibrator.cancel();
                    ActivityManager.getActivity(AlarmActivity.class).timer.cancel();
                }
                ActivityManager.getActivity(AlarmActivity.class).finish();
            }
        }

    }

    /* 初始化主界面fragment和viewPager */
    public void init() {
        mRadioGroup = (RadioGroup) findViewById(R.id.main_radiogroup);
        mViewPager = (CustomViewPager) findViewById(R.id.main_viewpager);
        mTitle = (TextView) findViewById(R.id.tittle_content);
        rightBtn = (Button) findViewById(R.id.tittle_right);
        leftBtn = (Button) findViewById(R.id.tittle_left);
        TextUtil.setFace(mTitle, TextUtil.FaceType.WIDE);

        rightBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        // The order of adds fixes the page order, which has to equal the HOME_FRAG to MORE_FRAG
        // constants used by the radio and click handlers.
        BaseFragment home = new HomeFragment();
        BaseFragment sugar = new SugarFragment();
        BaseFragment pressure = new PressureFragment();
        BaseFragment more = new MoreFragment();
        frags.add(home);
        frags.add(sugar);
        frags.add(pressure);
        frags.add(more);
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), frags);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setOffscreenPageLimit(0);

        mRadioGroup.setOnCheckedChangeListener(this);

        setAccerlate();

        // rbs is filled before the first setChecked because the check listener ends in
        // AfterPageChanged, which reads every entry; the group therefore needs at least four
        // children.
        for (int i = 0; i < rbs.length; i++) {
            rbs[i] = (RadioButton) mRadioGroup.getChildAt(i);
        }

        // When the first button was not already checked, this fires onCheckedChanged, which moves
        // the pager to page 0 and styles the bars.
        rbs[0].setChecked(true);
        FragmentUtil.getInstance().setCurrentFragment(HOME_FRAG);
    }

    /* 设置viewpager的切换动画，加速或匀速，加速进得更快，匀速移动更加流畅 */
    private void setAccerlate() {
        // Replaces ViewPager's private mScroller field by reflection with a FixedSpeedScroller
        // that uses an accelerating interpolator, then sets its duration to 2; if the reflection
        // fails, the error is logged and the pager keeps its own scroller.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext(), new AccelerateInterpolator());
            mScroller.set(mViewPager, scroller);
            scroller.setmDuration(2);
        } catch (Exception e) {
            Log.e("error:", e.getMessage());
        }

    }

    /* 点击时切换fragment */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked radio id to a tab index, then points FragmentUtil, the pager and
        // current_fragment at it; an id not listed leaves all three unchanged but still restyles.
        switch (checkedId) {
            case R.id.rd_main_home:
                FragmentUtil.getInstance().setCurrentFragment(HOME_FRAG);
                mViewPager.setCurrentItem(HOME_FRAG);
                current_fragment = HOME_FRAG;
                break;
            case R.id.rd_main_sugar:
                FragmentUtil.getInstance().setCurrentFragment(SUGAR_FRAG);
                mViewPager.setCurrentItem(SUGAR_FRAG);
                current_fragment = SUGAR_FRAG;
                break;
            case R.id.rd_main_pressure:
                FragmentUtil.getInstance().setCurrentFragment(PRESSURE_FRAG);
                mViewPager.setCurrentItem(PRESSURE_FRAG);
                current_fragment = PRESSURE_FRAG;
                break;
            case R.id.rd_main_more:
                FragmentUtil.getInstance().setCurrentFragment(MORE_FRAG);
                mViewPager.setCurrentItem(MORE_FRAG);
                current_fragment = MORE_FRAG;
                break;
        }
        AfterPageChanged();
    }

    @Override
    public void onPageScrolled(int pos, float arg1, int arg2) {
    }

    /* 滑动时同步选中底部标签 */
    @Override
    public void onPageSelected(int pos) {
        ((RadioButton) mRadioGroup.getChildAt(pos)).setChecked(true);
        // current_fragment gets its new index from onCheckedChanged, which checking the radio
        // button above fires when the tab changes; each case here reassigns the value it already
        // holds.
        switch (current_fragment) {
            case HOME_FRAG:
                current_fragment = HOME_FRAG;
                break;
            case SUGAR_FRAG:
                current_fragment = SUGAR_FRAG;
                break;
            case PRESSURE_FRAG:
                current_fragment = PRESSURE_FRAG;
                break;
            case MORE_FRAG:
                current_fragment = MORE_FRAG;
                break;
        }
        AfterPageChanged();
    }

    @Override
    public void onPageScrollStateChanged(int pos) {

    }

    /* 切换fragment后改变底部标签和标题栏的样式 */
    public void AfterPageChanged() {
        // The selected tab's text gets the first colour and every other tab the second; for
        // example, with current_fragment 2 only rbs[2] gets the first colour.
        int color_y = Color.parseColor("#ED6159");
        int color_n = Color.parseColor("#55575C");
        for (int i = 0; i < rbs.length; i++) {
            if (current_fragment == i)
                rbs[i].setTextColor(color_y);
            else
                rbs[i].setTextColor(color_n);
        }
        // Every tab is first reset to its white icon, and the switch below then gives only the
        // current tab its red icon, so an earlier red icon does not stay.
        Resources resources = getResources();
        Drawable drawable0 = resources.getDrawable(R.drawable.white_home);
        Drawable drawable1 = resources.getDrawable(R.drawable.white_sugar);
        Drawable drawable2 = resources.getDrawable(R.drawable.white_pressure);
        Drawable drawable3 = resources.getDrawable(R.drawable.white_more);
        Drawable drawable4 = resources.getDrawable(R.drawable.red_home);
        Drawable drawable5 = resources.getDrawable(R.drawable.red_sugar);
        Drawable drawable6 = resources.getDrawable(R.drawable.red_pressure);
        Drawable drawable7 = resources.getDrawable(R.drawable.red_more);

        rbs[0].setCompoundDrawablesWithIntrinsicBounds(null, drawable0, null,
                null);
        rbs[1].setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null,
                null);
        rbs[2].setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null,
                null);
        rbs[3].setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null,
                null);

        // Title bar per tab: home ends with only the right button shown, using the add image;
        // sugar and pressure show both buttons with arrow images; more hides both. Each tab also
        // sets its own title text.
        switch (current_fragment) {
            case HOME_FRAG:
                rbs[0].setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null,
                        null);
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);

                rightBtn.setBackgroundResource(R.drawable.add);

                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.VISIBLE);
                // 设置当前病人的名字
                mTitle.setText("王大爷");
                break;
            case SUGAR_FRAG:
                rbs[1].setCompoundDrawablesWithIntrinsicBounds(null, drawable5, null,
                        null);
                mTitle.setText("血糖");
                leftBtn.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.VISIBLE);
                leftBtn.setBackgroundResource(R.drawable.red_left);
                rightBtn.setBackgroundResource(R.drawable.red_right);
                break;
            case PRESSURE_FRAG:
                rbs[2].setCompoundDrawablesWithIntrinsicBounds(null, drawable6, null,
                        null);
                mTitle.setText("血压");
                leftBtn.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.VISIBLE);
                leftBtn.setBackgroundResource(R.drawable.red_left);
                rightBtn.setBackgroundResource(R.drawable.red_right);
                break;
            case MORE_FRAG:
                rbs[3].setCompoundDrawablesWithIntrinsicBounds(null, drawable7, null,
                        null);
                mTitle.setText("更多");
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
                break;
        }
    }

    /* 双击退出 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back needs two presses within 2000 ms: a press at t=10000 stores 10000 and prompts, a
        // second at 11500 (1500 apart) finishes, and one at 12500 (2500 apart) would prompt again
        // and store 12500.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                mExitTime = System.currentTimeMillis();
                Toast.makeText(context, "请再按一次退出", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the base class never closes the activity on
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 一些不便于在activity处理的点击事件交由fragment自行处理，这样就引出了一个问题，如何获取fragment
    @Override
    public void onClick(View v) {
        // The title buttons call leftTask or rightTask on the fragment that matches
        // current_fragment, found by class through FragmentUtil. Any exception thrown during the
        // lookup or the task is logged, and the click then has no further effect.
        try {
            if (v.getId() == R.id.tittle_left) {

                switch (current_fragment) {
                    case HOME_FRAG:
                        FragmentUtil.getInstance().getFragment(HomeFragment.class).leftTask();
                        break;
                    case SUGAR_FRAG:
                        FragmentUtil.getInstance().getFragment(SugarFragment.class).leftTask();
                        break;
                    case PRESSURE_FRAG:
                        FragmentUtil.getInstance().getFragment(PressureFragment.class).leftTask();
                        break;
                    case MORE_FRAG:
                        FragmentUtil.getInstance().getFragment(MoreFragment.class).leftTask();
                        break;
                }
            } else if (v.getId() == R.id.tittle_right) {

                switch (current_fragment) {
                    case HOME_FRAG:
                        FragmentUtil.getInstance().getFragment(HomeFragment.class).rightTask();
                        break;
                    case SUGAR_FRAG:
                        FragmentUtil.getInstance().getFragment(SugarFragment.class).rightTask();
                        break;
                    case PRESSURE_FRAG:
                        FragmentUtil.getInstance().getFragment(PressureFragment.class).rightTask();
                        break;
                    case MORE_FRAG:
                        FragmentUtil.getInstance().getFragment(MoreFragment.class).rightTask();
                        break;
                }
            }
        }catch(Exception e)
        {
            Log.e("MainActivity", "title button", e);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes the dialog held in the dialog field, if any, before the base class handles the
        // result.
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refresh(Object... param) {

    }

    /* 以下是友盟检查更新模块 */
    private void checkVersion() {
        // Sets the Umeng agent to check on any network and not to show its own popup, so the only
        // prompt is showUpdateDialog, called from the listener below; update() then starts the
        // check.
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,
                                         UpdateResponse updateInfo) {
                // Only status 0 with a non-null response opens the dialog; every other status is
                // ignored.
                switch (updateStatus) {
                    case 0:
                        if (updateInfo != null) {
                            showUpdateDialog(updateInfo);
                        }
                }
            }
        });

        UpdateConfig.setDebug(true);
        UmengUpdateAgent.setRichNotification(true);
        UmengUpdateAgent.update(getApplicationContext());
    }

    private void showUpdateDialog(final UpdateResponse updateResponse) {
        AlertDialog.Builder updateAlertDialog = new AlertDialog.Builder(this);
        updateAlertDialog.setIcon(R.drawable.easynurse);
        updateAlertDialog.setTitle("版本更新提示");
        // The message puts the new version and the update log on separate lines.
        String showMessage = "最新版本：" + updateResponse.version + "\n"
                + "更新日志：" + "\n" + updateResponse.updateLog;
        updateAlertDialog.setMessage(showMessage);
        // The upgrade button sits in the negative slot; it installs an already downloaded package
        // when downloadedFile finds one and otherwise starts a download.
        updateAlertDialog.setNegativeButton("立即升级",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File file = UmengUpdateAgent.downloadedFile(MainActivity.this,
                                updateResponse);
                        if (file == null) {
                            UmengUpdateAgent.startDownload(MainActivity.this,
                                    updateResponse);
                        } else {
                            UmengUpdateAgent.startInstall(MainActivity.this, file);
                        }
                    }

                });
        updateAlertDialog.setNeutralButton("忽略此版本",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes this response to the agent through ignoreUpdate when the user
                        // chooses to skip the version.
                        UmengUpdateAgent.ignoreUpdate(MainActivity.this, updateResponse);

                    }
                });
        // Cancel has no listener, so it only closes the dialog.
        updateAlertDialog.setPositiveButton("取消", null);
        updateAlertDialog.show();
    }


}
