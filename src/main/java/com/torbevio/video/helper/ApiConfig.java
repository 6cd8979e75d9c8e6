/*
 * Holds the fixed server endpoint addresses, a signing key value and a default limit that network
 * code reads. Most endpoints are built at class initialisation by appending an index.php path to
 * BASE_URL.
 */
package com.torbevio.video.helper;

public class ApiConfig {
	public static final String BASE_API_URL = "http://api.media.example/index.php/";
    /**
     * Ends with "?", as do LIVE_LIST_URL and DETAIL_SOURCE_LIST_URL, so callers append query
     * parameters directly.
     */
    public static final String SHARE_URL = "http://test.media.example:81/ruku/share/index.php?";
	/**
	 * Every final field here, including the BASE_URL concatenations, is a compile-time constant
	 * that javac inlines into callers, so changing one means recompiling those callers.
	 */
	public static final String BASE_URL = "http://api.media.example/";
	public static final String LIVE_LIST_URL = "http://v.6.cn/coop/mobile/coop_getLiveList.php?";
	public static final String SIGN_KEY = "YOUR_SIGN_KEY";
	
	/**
	 * Unlike the other fields this one is not final, so it can be reassigned at runtime, and every
	 * reader sees the latest value.
	 */
	public static String API_VERSION = "1";

	//广告状态地址
	public static final String AD_STATUS_URL = BASE_URL + "index.php/adstatus";
	//首页信息接口
	public static final String NEW_HOME_URL = BASE_URL + "index.php/newhome";
	//类型列表接口
	public static final String TYPE_LIST_URL = BASE_URL + "index.php/typelist";
	//详细信息
	public static final String DETAIL_URL = BASE_URL + "index.php/detail";
	//视频列表
	public static final String VIDEO_LIST_URL = BASE_URL + "index.php/vlist";
	//搜索
	public static final String SEARCH_URL = BASE_URL + "index.php/search";
	//更新
	public static final String UPDATE_URL = BASE_URL + "index.php/update";
	//反馈列表
	public static final String FEEDBACK_LIST_URL = BASE_URL + "index.php/feedback/flist";
	//添加反馈
	public static final String FEEDBACK_ADD_URL = BASE_URL + "index.php/feedback/add";
	//获取影片资源详细信息
	public static final String DETAIL_SOURCES_URL = BASE_URL + "index.php/detail/getsources";
	//获取影片资源列表
	public static final String DETAIL_SOURCE_LIST_URL = BASE_URL + "index.php/detail/getsourcelist?";
	//错误日志接口
	public static final String LOG_ERROR_URL = BASE_URL + "index.php/log/addError";


    /**
     * BASE_URL already ends with a slash, so each path is appended without one.
     */
    public static final String TAB_LIST_URL = BASE_URL+"index.php/typelist/getTabList";
    public static final String TAB_VIDEO_LIST_URL = BASE_URL+"index.php/vlist/getTabVideoList";

    /**
     * These two, like SEARCH_TIP_URL and DYNAMIC_KEY_URL, sit directly under BASE_URL without the
     * index.php path segment.
     */
    public static final String VIDEO_PLAY_URL = BASE_URL + "detail/getvideoplay";
    public static final String UPDATE_VIDEO_PLAY_URL = BASE_URL + "detail/updatevideoplay";

	public static final String FAVORITE_LIST_URL = BASE_URL + "index.php/getFavoriteVIDS";

	public static final String CREATE_CLIENT_URL = BASE_URL + "index.php/createClient";

	public static final String DEL_FAVORITE_URL = BASE_URL + "index.php/delFavoriteByVIDs";

	public static final String ADD_FAVORITE_URL = BASE_URL + "index.php/addFavorite";

	/**
	 * Ends with "key=", so the caller appends the search text as that parameter's value.
	 */
	public static final String SEARCH_TIP_URL = BASE_URL + "searchTip?key=";

    //生成动态秘钥接口
    public static final String DYNAMIC_KEY_URL = BASE_URL + "dynamicKey";

	/**
	 * Shared default limit of 200, inlined into callers like the constants above.
	 */
	public static final int DEFAULT_LIMIT = 200;
}
