/*
 * Holds shared int codes: user operation results in the 1000s, exception and upload failure codes,
 * a request code, and state markers in the 100s. All are compile-time constants, so callers
 * compare against them directly.
 */
package cn.v6.sixrooms.constants;

/**
 * 
 * ClassName: CommonInts.
 * Function: 应用中公用的int型常量管理.
 *
 */
public class CommonInts {
	public static final int USER_MANAGER_REQUEST_CODE = 9999;
	
	/**
	 * User operation result codes occupy 1000 to 1013, and RETRANSMIT_RESULT is declared after
	 * SENDMSG_RESULT even though its value is lower.
	 */
	public static final int USER_SUCCESS = 1000;
	public static final int USERNAME_ERROE = 1001;
	public static final int PASSWOED_ERROE = 1002;
	public static final int USER_EXIST = 1003;
	public static final int VERIFY_CODE_ERROR = 1004;
	public static final int REGISTER_FREQUENTLY = 1005;
	public static final int NET_CONNECT_ERROE = 1006;
	public static final int JSON_PARSE_ERROE = 1007;
	public static final int USERNAME_ILLEGAL = 1008;
	public static final int SERVICE_ERROR = 1009;
	public static final int USERNAME_NOT_EXIST = 1010;
	public static final int SENDMSG_RESULT = 1012;
	public static final int RETRANSMIT_RESULT = 1011;
	public static final int REPLY_RESULT = 1013;
	
	/**
	 * Exception codes continue at 1015 and 1016, then jump to 1021; the picture failure codes at
	 * the end take 1022 and 1023.
	 */
	public static final int NUMBER_FORMAT_EXCEPTION = 1015; 
	public static final int STRING_OUTOFBOUNDS_EXCEPTION = 1016; 
	public static final int OUT_OF_MEMORY_ERROR_CODE = 1021; 

	//用户名禁用关键字
	public static final int USERNAME_FORBIDDEN_WORD = 1011;
	
	/**
	 * Stands apart from the 1000 to 1023 result range at 1101.
	 */
	public static final int IMSOCKETOPEN = 1101;
	
	// 修改用户评价的请求标记
	public static final int USER_BEAN_EVALUATION = 101;
	// 修改头像的请求标记
	public static final int USER_PIC_SUCCESS = 102;
	/**
	 * Continues the 101 to 106 range begun by the two request markers above, which keeps these
	 * codes clear of the four-digit results.
	 */
	public static final int USER_LOGOUT = 103;
	public static final int USER_NAME_SUCCESS = 104;
	
	/**
	 * The background and foreground markers take the next two values, 105 and 106.
	 */
	public static final int APP_BACKGROUND= 105;
	public static final int APP_FOREGROUND = 106;
	
	//图片压缩失败
	public static final int PIC_COMPRESS_ERROR_CODE=1022;
	
	//图片上传失败
	public static final int PIC_UPLOADING_ERROR_CODE=1023;
}
