/*
 * Reuses the sugar gallery adapter as is, passing only the pressure row layout through its
 * protected constructor.
 */
package cn.mivarex.easynurse.adapter;

import android.content.Context;

import cn.mivarex.easynurse.R;

import java.util.List;

/**
 * 血压界面日期gallery
 */
public class PressureActivityGalleryAdapter extends SugarActivityGalleryAdapter {

	public PressureActivityGalleryAdapter(Context context, List<String> dates) {
		super(context, dates, R.layout.activity_pressure_gallery);
	}
}
