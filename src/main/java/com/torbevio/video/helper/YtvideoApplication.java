/*
 * Sets up process-wide state when the app starts. The constructor records the instance in a static
 * field. onCreate then measures the screen, initialises the ImageLoader singleton that
 * ImageLoaderHelper relies on, and registers for MiPush messages only in the main process. Other
 * code reaches the object through getInstance; SettingsStore, for example, reads it in its field
 * initialisers. createFloatWindowParams builds layout parameters for a small overlay window.
 */
package com.torbevio.video.helper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

import java.util.List;

public class YtvideoApplication extends Application {
	public static final String TAG = "com.torbevio.video";

	private static YtvideoApplication instance;
	private Handler mHandler;
	public int screenWidth;

	public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
	public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
	
	/** the window manager used for the floating window */
    private WindowManager windowManager = null;
    public int screenHeight;
    private WindowManager.LayoutParams layoutParams = null;
	/**
	 * Constructor
	 */
	public YtvideoApplication() {
		// Setting the static field in the constructor makes getInstance usable before onCreate has
		// run; it returns null only before the application object exists.
		instance = this;
	}

	/**
	 * Get the application intance
	 * 
	 * @return YtvideoApplication
	 */
	public static YtvideoApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Created on the thread that runs onCreate, so getHandler lets callers post work to that
		// thread.
		mHandler = new Handler();
		DisplayMetrics disMetrics = new DisplayMetrics();
		WindowManager window = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		window.getDefaultDisplay().getMetrics(disMetrics);
		// The shorter side is stored as width and the longer as height, whatever the orientation:
		// a 1920x1080 landscape display gives width 1080 and height 1920.
		if (disMetrics.widthPixels < disMetrics.heightPixels) {
			screenWidth = disMetrics.widthPixels;
			screenHeight = disMetrics.heightPixels;
		} else {
			screenWidth = disMetrics.heightPixels;
			screenHeight = disMetrics.widthPixels;
		}
		// 初始化ImageLoader
		initImageLoader(this);

		// Each process of the app creates its own Application, so registration is limited to the
		// process whose name equals the package name.
		if (shouldInit()) {
			com.xiaomi.mipush.sdk.MiPushClient.registerPush(this, APP_ID, APP_KEY);
		}
	}
	
	private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

	/**
	 * 初始化ImageLoader图片加载组件
	 * 
	 * @param context
	 */
	private static void initImageLoader(Context context) {

		// 设置缓存的详细参数，ImageLoader的初始化
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.threadPriority(8)
				.tasksProcessingOrder(QueueProcessingType.LIFO).imageDownloader(new VideoDownloader(context)).build();
		// The configuration uses three loader threads and LIFO order, so the most recently
		// requested images load first. It keeps only one size of each image in memory and fetches
		// through VideoDownloader.
		ImageLoader.getInstance().init(config);
		L.writeLogs(true); // 打开log
	}

	/**
	 * Get handler
	 * 
	 * @return Handler
	 */
	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * No operation
	 */
    public void noOp() {

	}
	
	
	public WindowManager.LayoutParams createFloatWindowParams() {
		windowManager = (WindowManager) instance.getSystemService(instance.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_OVERLAY places the window above other apps, and FLAG_NOT_FOCUSABLE keeps key
        // input with the windows beneath it.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int defaultWidth;
        int defaultHeight;
	        defaultWidth = defaultDisplay.getWidth();
	        defaultHeight = defaultDisplay.getHeight();
        // The 200x200 window is centred horizontally at the top: a 1080-pixel-wide display gives x
        // = (1080 - 200) / 2 = 440.
        layoutParams.x = (defaultWidth - 200) / 2;
        layoutParams.y = 0;
        layoutParams.width = 200;
        layoutParams.height = 200;
        return layoutParams;
	}
}
