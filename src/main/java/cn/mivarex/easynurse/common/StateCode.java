package cn.mivarex.easynurse.common;

/**
 * @description 网络请求返回的状态码
 */
public class StateCode {
	
	/** 成功 */
	public static final int MissionSuccsed = 0;
	/** 参数错误 */
	public static final int ErrWrongParam = 42001;
	/** 用户密码错误 */
	public static final int ErrAuthFailed = 42002;
	/** 用户不存在 */
	public static final int ErrUserNoFound = 42003;
	/** 用户已经存在 */
	public static final int ErrUserHasExist = 42004;
	/**数据库操作错误*/
	public static final int ErrDBOperation = 42005;
	/** 网络请求错误 */
	public static final int ErrNetWork = -1;
	/**请求超时*/
	public static final int TimeOut = 408;
	/**请求资源不存在*/
	public static final int PageNotFound = 404;
	/**用户无权限访问*/
	public static final int Unauthorized = 401;
}
