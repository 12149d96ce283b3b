/*
 * Shows a fixed list of two sample contacts, each with the same placeholder avatar and name,
 * through AttentionAdapter using the attention_adapter row layout. onCreate builds FriendModel
 * objects from the parallel img and name arrays, wires the list and the two buttons, and onClick
 * either opens AddAttentionActivity or closes the screen.
 */
package cn.mivarex.easynurse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.adapter.AttentionAdapter;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.model.FriendModel;
import cn.mivarex.easynurse.util.TextUtil;
import cn.mivarex.easynurse.util.TextUtil.FaceType;

import java.util.ArrayList;

public class More_Attention extends BaseActivity implements OnClickListener {

	private Button btn_add;
	private Button btn_back;
	private ArrayList<FriendModel> al;
	private ListView list;

	private TextView mTitle;
	/**
	 * Parallel to name: entry i of img is paired with entry i of name, so img must hold at least
	 * as many entries as name.
	 */
	private int[] img = new int[] { R.drawable.profile_no_avarta_icon,
			R.drawable.profile_no_avarta_icon };
	String[] name = new String[] { "张三", "张三" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_attention);
		mTitle = (TextView) getView(R.id.tittle_content);
		TextUtil.setFace(mTitle, FaceType.WIDE);
		al = new ArrayList<FriendModel>();
		// The loop length comes from name, so with two names this builds exactly two FriendModel
		// rows, taking img[0] and img[1].
		for (int i = 0; i < name.length; i++) {
			FriendModel friend = new FriendModel();
			friend.img = img[i];
			friend.name = name[i];
			al.add(friend);
		}

		btn_add = (Button) getView(R.id.a1_attention_add);
		btn_back = (Button) getView(R.id.a1_attention_back);
		list = (ListView) findViewById(R.id.a1_attention_list);
		AttentionAdapter listItemAdapter = new AttentionAdapter(this, al,
				R.layout.attention_adapter);
		list.setAdapter(listItemAdapter);

		btn_add.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void refresh(Object... params) {

	}

	@Override
	public void onClick(View v) {
		// Two separate checks instead of else-if; a view can match at most one of the two ids.
		if (v.getId() == R.id.a1_attention_add) {
			Intent intent = new Intent(this, AddAttentionActivity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.a1_attention_back) {
			finish();
		}

	}

}
