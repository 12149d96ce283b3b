/*
 * Wraps the platform number picker so that its value-change listener also receives the picker's
 * inner text field. The field is looked up among the picker's children each time the value
 * changes, so the listener can act on the text that is shown.
 */
package cn.mivarex.easynurse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The platform picker, whose change listener is also handed the picker's text field.
 */
public class NumberPicker extends android.widget.NumberPicker {

	public interface OnValueChangeListener {
		void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnValueChangedListener(final OnValueChangeListener listener) {
		super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
				EditText editText = null;
				// Only direct children are scanned, on every change. If several are EditText the
				// last one wins, and null is passed when none is found.
				for (int i = 0; i < getChildCount(); i++) {
					if (getChildAt(i) instanceof EditText)
						editText = (EditText) getChildAt(i);
				}
				listener.onValueChange(NumberPicker.this, oldVal, newVal, editText);
			}
		});
	}
}
