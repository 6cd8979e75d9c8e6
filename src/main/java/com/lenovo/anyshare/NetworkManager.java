/*
 * Client-side network manager. startListening runs one Wi-Fi scan, keeps only access points whose
 * SSID passes DeviceItem.isDevice, and reports them to the base class's listeners and to the
 * WifiCallback. connectTo sets the connect mode and state, then hands the work to a
 * DeviceConnectTask. The local device is described by a DeviceItem whose name joins
 * DeviceItem.MARKER, the first three characters of the local user id and the nickname.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The network manager of a sending device: scans Wi-Fi for devices, joins a device's access point
 * and connects to the message channel its gateway runs (port: SettingsStore.getChannelPort).
 */
public class NetworkManager extends BaseNetworkManager {

	final WifiManager wifiManager;
	final WifiCallback wifiCallback;
	MessageChannelClient channel;
	private volatile boolean active;
	private int publicApCount;

	public NetworkManager(Context context, NetworkStatusListener listener, WifiCallback wifiCallback, ToneSender sender, ToneReceiver receiver) {
		super(context, listener, sender, receiver);
		this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		this.wifiCallback = wifiCallback;
		ChannelManager.setCurrentUser(UserProfile.getNickName(context));
		ChannelManager.setCurrentUser(UserProfile.getAvatar(context));
		// substring(0, 3) needs a local user id of at least three characters.
		this.localInfo = new DeviceItem(DeviceItem.MARKER + ChannelManager.getLocalUserId().substring(0, 3) + UserProfile.getNickName(context), null);
	}

	/** Scans once: the devices go to the listeners and the Wi-Fi callback. */
	@Override
	public void startListening() {
		active = true;
		setNetworkRole(ConnectionRole.CLIENT);
		// A refused scan start and a null result list both count as a failed scan; in that case
		// scanResults and the scan listeners are left untouched.
		List<ScanResult> results = wifiManager.startScan() ? wifiManager.getScanResults() : null;
		if (results == null) {
			wifiCallback.onScanFailed();
			return;
		}
		List<DeviceItem> devices = new ArrayList<DeviceItem>();
		for (ScanResult result : results) {
			if (DeviceItem.isDevice(result.SSID)) {
				devices.add(new DeviceItem(result.SSID, null));
			}
		}
		// Counts every scan result that is not a device. For example, 12 results with 3 devices
		// gives 9.
		publicApCount = results.size() - devices.size();
		scanResults.clear();
		scanResults.addAll(devices);
		notifyScanResults(devices);
		notifyScanFinished();
		wifiCallback.onScanResult(devices);
	}

	public void stopListening() {
		active = false;
		enableToneReceiver(false);
		if (channel != null) {
			channel.stop();
		}
	}

	public boolean isActive() {
		return active;
	}

	public int getPublicApCount() {
		return publicApCount;
	}

	public MessageChannelClient getChannel() {
		return channel;
	}

	@Override
	protected void connectTo(DeviceItem device, ConnectMode mode) {
		setConnectModeAndState(mode, mode == ConnectMode.MODE_AUTO ? ConnectState.STATE_AUTO_CONNECTING : ConnectState.STATE_MANUAL_CONNECTING);
		TaskHelper.execute(new DeviceConnectTask(this, device, mode));
	}
}
