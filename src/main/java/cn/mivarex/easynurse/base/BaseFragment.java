/*
 * Abstract base for the app's fragments that handles shared lifecycle work. onCreate registers the
 * fragment on the default EventBus, records it with FragmentUtil, builds the progress dialog and
 * caches resources. onCreateView then calls the subclass's init and returns whatever init placed
 * in view. onAttach keeps the host activity and, if it implements Callback, the title callback,
 * which onDetach clears. onResume and onPause report page start and end to the analytics agent.
 */
package cn.mivarex.easynurse.base;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mivarex.easynurse.util.FragmentUtil;
import cn.mivarex.easynurse.view.MyProgressDialog;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * @description Fragment的父类
 * 
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Root view of the layout. Each subclass's init must assign it, because onCreateView returns
	 * it and both view lookups search within it.
	 */
	protected View view;
	public Callback mCallback;
	protected Resources res;
	private boolean mHasLoadedOnce = false;
	Activity activity ;
	protected MyProgressDialog dialog;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (this.isVisible()) {
			// we check that the fragment is becoming visible
			if (isVisibleToUser && !mHasLoadedOnce) {
				mHasLoadedOnce = true;
			}
		}
	}

	/**
	 * @description 设置返回按钮，标题更改的回调函数
	 */
	public interface Callback {
		public void tittleChanged(BaseFragment f);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity ;
		// The host activity becomes the title callback only when it implements Callback; otherwise
		// mCallback stays null, so callers must check it.
		if (activity instanceof Callback) {
			mCallback = (Callback) activity;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		this.setUserVisibleHint(true) ;
		super.onActivityCreated(savedInstanceState);
	}

	/** 初始化界面 */
	public abstract void init(LayoutInflater inflater);

	public void refresh(Object... objects) {

	};

	/** 返回按钮点击事件 */
	public abstract void leftTask();

	/** 右边按钮点击事件 */
	public abstract void rightTask();

	@Override
	public void onDetach() {
		super.onDetach();
		mCallback = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment stays registered until onDestroy unregisters it. The empty onEvent(Object)
		// gives every subclass a handler method for the bus to find.
		EventBus.getDefault().register(this);
		FragmentUtil.getInstance().addFragment(this);
		progressbar(); // 初始化dialog
		res = getResources();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		init(inflater);
		return view;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int resId) {
		View v = view.findViewById(resId);
		return (T) v;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getViewWithClick(int resId) {
		View v = view.findViewById(resId);
		v.setOnClickListener(this);
		return (T) v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(Object object) {
	}

	// 初始化dialog
	private void progressbar() {
		dialog = new MyProgressDialog(getActivity(), "数据请求中，请稍等。。。");
	}
	
	 public void onResume() {
	        super.onResume();    
	        MobclickAgent.onResume(activity);
	        MobclickAgent.onPageStart("MainScreen");  //统计页面
	 }
	 
	 public void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(activity);
	        MobclickAgent.onPageEnd("MainScreen");
	 }
}
