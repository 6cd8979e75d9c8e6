/*
 * Result of SystemUtils.getDeviceType: a diagonal of 6.5 inches or more gives a pad.
 */
package com.lenovo.anyshare;

/**
 * 设备类型：手机或平板;
 *
 */
public enum DeviceType {
	DEVICE_PHONE, DEVICE_PAD;
}
