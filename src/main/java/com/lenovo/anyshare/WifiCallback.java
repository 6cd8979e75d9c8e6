package com.lenovo.anyshare;

import java.util.List;

/**
 * Told what the Wi-Fi scan found (the devices among the access points) and how joining one went.
 */
public abstract class WifiCallback {

	public abstract void onScanFailed();

	public abstract void onScanResult(List scans);

	public abstract void onWifiConnected(boolean ok);
}
