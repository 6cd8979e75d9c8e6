package cn.v6.sixrooms.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 用于获取像素转换的工具类
 */
public class DensityUtil {
	private static final String TAG = DensityUtil.class.getSimpleName();

	/**
	 * These statics are set only by the constructor. Until one instance exists, scale is 0:
	 * dip2px(float) returns 0 and px2dip(float) returns Integer.MAX_VALUE, or 0 for an input of 0.
	 */
	private static float dmDensityDpi = 0.0f;
	private static DisplayMetrics dm;
	private static float scale = 0.0f;

	/**
	 * @Title: DensityUtil
	 * @Description: 在该类初始化的时候先设置 dm
	 * @param context
	 *            上下文
	 */
	public DensityUtil(Context context) {
		dm = new DisplayMetrics();
		dm = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		setDmDensityDpi(dm.densityDpi);
		// Float division: 480 dpi gives 3.0.
		scale = getDmDensityDpi() / 160;
	}

	/**
	 * 
	 * @return 返回dm屏幕密度值
	 */
	public static float getDmDensityDpi() {
		return dmDensityDpi;
	}

	/**
	 * @param dmDensityDpi
	 *            屏幕密度
	 */
	public static void setDmDensityDpi(float dmDensityDpi) {
		DensityUtil.dmDensityDpi = dmDensityDpi;
	}

	/**
	 * @Description 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	public static int dip2px(float dpValue) {
		// The +0.5 rounds non-negative results to nearest: 7dp at scale 1.5 gives 10.5 + 0.5 = 11.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * @Description 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// Reads density from the given context, independent of the static scale.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * @Description 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(float pxValue) {
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * @Description 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" dmDensityDpi:").append(getDmDensityDpi());
		return buffer.toString();
	}

}
