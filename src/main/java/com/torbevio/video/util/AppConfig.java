/*
 * Holds process-wide settings in public mutable static fields, so any code may overwrite them and
 * later reads see the change.
 */
package com.torbevio.video.util;

public class AppConfig {
	public static String appId = "YOUR_APP_ID";
	public static String key = "YOUR_APP_KEY";
	public static int timeoutSeconds = 30;
	public static String platformId = "YOUR_PLATFORM_ID";
	public static String sourceId = "YOUR_SOURCE_ID";
	
	public static boolean enabled = true;
}
