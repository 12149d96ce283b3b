/*
 * Countdown on a clickable TextView: while ticking it is gray, unclickable and, for type 0, shows
 * seconds left; on finish it turns pink and clickable with retry text.
 */
package cn.mivarex.easynurse.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.mivarex.easynurse.R;

public class TimeCount extends CountDownTimer {
	private TextView checking;
	private int type;

	public TimeCount(long millisInFuture, long countDownInterval,
			TextView view, int type) {
		super(millisInFuture, countDownInterval);

		this.checking = view;
		this.type = type;
	}

	@Override
	public void onFinish() {
		CharSequence str = type == 0 ? "重新验证" : TextUtils.concat("未收到验证码？",
				addColorSpan("点击重新发送验证码"));
		checking.setText(str);
		checking.setTextColor(Color.parseColor("#F98EB8"));
		checking.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		String str = null;
		// Integer division drops the fraction: 59400 ms left shows 59.
		if (type == 0)
			str = "等待" + (millisUntilFinished / 1000) + "秒";
		checking.setClickable(false);
		checking.setTextColor(checking.getResources().getColor(R.color.line_gray));
		checking.setText(str);
	}

	private SpannableString addColorSpan(String str) {
		SpannableString ss = new SpannableString(str);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(
				Color.parseColor("#F98EB8"));
		// Colors characters 0 to 4, so the string must have at least five characters or setSpan
		// throws.
		ss.setSpan(colorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
}
