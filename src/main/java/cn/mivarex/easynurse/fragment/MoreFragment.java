/*
 * Inflates the More page and registers its four entries through getViewWithClick. onClick maps the
 * tapped view id to an activity class and starts that activity.
 */
package cn.mivarex.easynurse.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.activity.More_Attention;
import cn.mivarex.easynurse.activity.More_Info;
import cn.mivarex.easynurse.activity.More_Remind;
import cn.mivarex.easynurse.activity.More_Setting;
import cn.mivarex.easynurse.base.BaseFragment;

/**
 * 更多：关注、提醒、个人资料、设置四个入口
 */
public class MoreFragment extends BaseFragment {

	@Override
	public void init(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_more, null);
		getViewWithClick(R.id.fragment_more_focuson);
		getViewWithClick(R.id.fragment_more_remind);
		getViewWithClick(R.id.fragment_more_remind_info);
		getViewWithClick(R.id.fragment_more_setting);
	}

	@Override
	public void onClick(View v) {
		// Stays null for any other id, so an unrecognised view starts nothing.
		Class<?> cls = null;
		switch (v.getId()) {
		case R.id.fragment_more_focuson:
			cls = More_Attention.class;
			break;
		case R.id.fragment_more_remind:
			cls = More_Remind.class;
			break;
		case R.id.fragment_more_remind_info:
			cls = More_Info.class;
			break;
		case R.id.fragment_more_setting:
			cls = More_Setting.class;
			break;
		}
		if (cls != null)
			startActivity(new Intent(getActivity(), cls));
	}

	/**
	 * The left and right tasks do nothing on this page.
	 */
	@Override
	public void leftTask() {
	}

	@Override
	public void rightTask() {
	}
}
