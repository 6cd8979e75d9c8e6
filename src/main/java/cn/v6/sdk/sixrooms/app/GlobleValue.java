/*
 * Static application-wide state read and written directly from anywhere: screen metrics,
 * thread-count and idle-time settings, the logged-in user, UI flags, integer result codes, payment
 * gateway names and image-loader options. Nothing is synchronized, so fields changed on one thread
 * carry no visibility guarantee for another. Manage.exit clears mUserBeans and sets status to
 * false when the app shuts down.
 */
package cn.v6.sdk.sixrooms.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserBean;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.TimeUnit;

public class GlobleValue {

    public static Context mContext = null;
	public static AssetManager am = null;
	public static int width;
	public static int height;
	public static float density;
	public static int totalSize;
	
	/**
	 * Defaults are 3 and 10 threads, and the idle time of 10 is measured in ts units, here 10
	 * seconds.
	 */
	public static int minThread = 3;
	public static int maxThread = 10;
	public static int idleTime = 10;
	public static TimeUnit ts = TimeUnit.SECONDS;
	/**
	 * Starts true; Manage.exit sets it to false during shutdown.
	 */
	public static boolean status =true;
	
	/**
	 * Manage.exit nulls this field directly rather than through setUserBean.
	 */
	public static UserBean mUserBeans;
	public static boolean mLogined = false;
	public static boolean mHorizontal = false; // 是否是横屏
	public static View view;
	
	/**
	 * Codes 1000 to 1016 leave 1014 unassigned, and 101 to 106, 203 and 1101 form separate groups.
	 * Any new code must avoid every existing value, and RECONNECTCHAT's 1, so that handlers can
	 * still tell them apart.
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
	public static final int RETRANSMIT_RESULT = 1011;
	public static final int SENDMSG_RESULT = 1012;
	public static final int REPLY_RESULT = 1013;
	public static final int NUMBER_FORMAT_EXCEPTION = 1015;
	public static final int STRING_OUTOFBOUNDS_EXCEPTION = 1016;
	public static final int USER_BEAN_EVALUATION = 101;
	public static final int USER_PIC_SUCCESS = 102;
	public static final int USER_LOGOUT = 103;
	public static final int USER_NAME_SUCCESS = 104;
	public static final int APP_BACKGROUND = 105;
	public static final int APP_FOREGROUND = 106;
	public static final int RESTART_LOGIN = 203;
	public static final int	IMSOCKETOPEN = 1101;
	
	public static final String NET_CONNECT_FAIL = "fail";
	
	/**
	 * Matches one or more ASCII letters, digits, underscores or characters in the CJK range U+4E00
	 * to U+9FA5; an empty name fails because of the +.
	 */
	public static final String USERNAME_REGEX = "^[A-Za-z0-9_\\u4e00-\\u9fa5]+$";
	public static final String TOURIST_UID = "1899999998";
	/**
	 * The leading space keeps these options separate from whatever text this is concatenated
	 * after.
	 */
	public static final String RTMPURL_PARAMS = " live=1 swfUrl=http://v.6.cn pageUrl=http://v.6.cn";
	public static final String KEYNAME_RTMPURL = "RTMP";
	public static final String CHARSET = "UTF-8";
	public static final String GATETYPE_YEEPAYSZX = "yeepayszx";
	public static final String GATETYPE_BANKLINE = "bankline";
	public static final String GATETYPE_ALIPAYLESS = "alipayless";
	public static final String GATETYPE_YEEPAYUNICOM= "yeepayunicom";
	public static final int RECONNECTCHAT = 1;
	
	/**
	 * Caches in memory and on disk and decodes as RGB_565, which uses 2 bytes per pixel instead of
	 * 4 for ARGB_8888, halving bitmap memory at the cost of alpha.
	 */
	public static DisplayImageOptions options = 
	    	new DisplayImageOptions.Builder()
	    	.cacheInMemory(true).cacheOnDisk(true)
	    	.bitmapConfig(Bitmap.Config.RGB_565)
	    	.build();
	
	/**
	 * Mutable despite its constant-style name; starts at -1.
	 */
	public static int OPENIMSOCKET = -1;
	
	/**
	 * Starts at 0 and can be reassigned by any class.
	 */
	public static int mRefreshAll = 0;//刷新页面属性 
	
	public static boolean mBigPic = false;//是否显示大图
	
	public static String partnerName;

	public static String partnerUid;

	public static final CharSequence TOURIST = "游客";
	
	public static boolean mLiveShow = true;
	
	public static boolean mChangeAttentionAnchor = false;//记录关注列表要不要显示主播是否在线
	
	public static boolean logTabAtten = false ;
	public static boolean logTabDy = false ;
	
	/**
	 * Declared without a value here; whatever code assigns mImageLoader and mOptions has to do so
	 * before they are read.
	 */
	public static ImageLoader mImageLoader;
    public static DisplayImageOptions mOptions;
    
    public static String tempPhotoPATH = "/sdcard/android/temp.jpg";
    
    /**
     * Builds a fresh options object on each call. The common head-portrait drawable is shown while
     * loading, for an empty URI and on failure. Images are stretched exactly to the target size
     * and then drawn with corners rounded to a 100-pixel radius.
     */
    public static DisplayImageOptions getRoundBitmapOption() {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.rooms_third_common_head_portrait)
		.showImageForEmptyUri(R.drawable.rooms_third_common_head_portrait)
		.showImageOnFail(R.drawable.rooms_third_common_head_portrait)
		.displayer(new RoundedBitmapDisplayer(100))
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	public static UserBean getUserBean() {
		return mUserBeans;
	}

	public static void setUserBean(UserBean userBeans) {
		GlobleValue.mUserBeans = userBeans;
	}
	
	public static View getView() {
		return view;
	}

	/**
	 * The view lives in a static field, so it stays referenced until replaced or set to null.
	 */
	public static void setView(View views) {
		GlobleValue.view = views;
	}
}
