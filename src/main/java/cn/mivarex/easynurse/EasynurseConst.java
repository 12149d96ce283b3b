/*
 * Shared integer codes: two type flags and a request/result code pair.
 */
package cn.mivarex.easynurse;

public class EasynurseConst {

	public static final int FLAG_INFO_TYPE = 1;
	public static final int FLAG_REMIND_TYPE = 2;

	// 更多提醒设置界面添加之后的结果码和请求码
	public static final int REQUEST_MORE_REMIND_ADD = 3;
	public static final int RESULT_MORE_REMIND_ADD = 4;

}
