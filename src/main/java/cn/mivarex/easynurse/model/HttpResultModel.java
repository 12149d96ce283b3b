/*
 * Serializable holder for one HTTP result in several forms: a text result, a string map, a string
 * list, any object, a bitmap and a URL, all kept private.
 */
package cn.mivarex.easynurse.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Http返回类型
 *
 */
public class HttpResultModel implements Serializable{

	/** 文本执形式的结果 */
	private String result;
	/** 自定义操作的映射 */
	private HashMap<String, String> map;
	/** 自定义操作的列表 */
	private ArrayList<String> list;
	/** 自定义对象结果 */
	private Object object;
	/** bmp资源 */
	private Bitmap bmp;

	private String url;


}
