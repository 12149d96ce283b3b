/*
 * A progress dialog that comes with its message already set and that a tap outside it cannot
 * dismiss.
 */
package cn.mivarex.easynurse.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 数据请求时显示的等待对话框
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context, String message) {
		super(context);
		setMessage(message);
		setCanceledOnTouchOutside(false);
	}
}
