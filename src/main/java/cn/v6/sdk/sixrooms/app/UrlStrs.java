/*
 * Holds the mobile API's HTTP endpoints as constants, each built by appending a path to one host
 * constant, plus the login domain and a mutable server type string. Room info reuses the index
 * entry point, so a request parameter picks the script rather than the path.
 */
package cn.v6.sdk.sixrooms.app;

/**
 * 六间房接口地址
 */
public class UrlStrs {

	/**
	 * 服务器类型, "dev" 时聊天服务器地址以转义串返回 (见 ServerAddressHandler)
	 */
	public static String type = "release";

	/**
	 * Every path constant below is concatenated onto this when the class initialises, so changing
	 * it moves all the endpoints together.
	 */
	public static final String URL_HOST = "http://v.6.cn";

	/**
	 * 移动接口入口, 由 padapi 参数选择脚本
	 */
	public static final String URL_INDEX_INFO = URL_HOST + "/coop/mobile/index.php";

	/**
	 * 房间信息 (padapi=coop-mobile-inroom.php)
	 */
	public static final String URL_ROOM_INFO = URL_INDEX_INFO;

	/**
	 * 观看 RTMP 服务器地址, 返回 &lt;watchip&gt;
	 */
	public static final String URL_RTMP_ADDRESS = URL_HOST + "/coop/mobile/getwatchip.php";

	/**
	 * 用户相册
	 */
	public static final String URL_PIC_INFO = URL_HOST + "/coop/mobile/getpic.php";

	/**
	 * 上传头像
	 */
	public static final String URL_UPLOAD_HEAD = URL_HOST + "/coop/mobile/uploadhead.php";

	/**
	 * 充值方式列表
	 */
	public static final String PAY_INFO_URL = URL_HOST + "/coop/mobile/payinfo.php";

	/**
	 * 订单状态
	 */
	public static final String ORDER_STATUS_URL = URL_HOST + "/coop/mobile/orderstatus.php";

	/**
	 * 登录注册回跳地址与域
	 */
	public static final String CALLBACK_URL = URL_HOST + "/login/callback.php";
	/**
	 * Bare host name with no scheme, unlike URL_HOST.
	 */
	public static final String DOMAIN_lOGIN = "v.6.cn";

	/**
	 * 未上传头像的用户的头像地址
	 */
	public static final String UNKNOW_PORTRAIT = URL_HOST + "/images/noavatar.gif";
}
