/*
 * Runs in two phases: execute joins the device's Wi-Fi network, takes the gateway as the device
 * host and replaces the manager's message channel with a client to it; onException then records
 * success or failure in the manager's connect state and tells its wifi callback.
 */
package com.lenovo.anyshare;

import android.net.wifi.WifiConfiguration;
import android.text.format.Formatter;

/**
 * Joins the device's access point, then connects to the message channel at its gateway; the
 * outcome goes to the manager's listeners on the main thread.
 */
class DeviceConnectTask extends BaseTask {

	final NetworkManager manager;
	final DeviceItem device;
	final ConnectMode mode;

	DeviceConnectTask(NetworkManager manager, DeviceItem device, ConnectMode mode) {
		super();
		this.manager = manager;
		this.device = device;
		this.mode = mode;
	}

	@Override
	public void execute() throws LoadException {
		WifiConfiguration config = new WifiConfiguration();
		// Android expects a named SSID in double quotes.
		config.SSID = "\"" + device.getName() + "\"";
		manager.wifiManager.enableNetwork(manager.wifiManager.addNetwork(config), true);
		device.host = Formatter.formatIpAddress(manager.wifiManager.getDhcpInfo().gateway);
		if (manager.channel != null) {
			manager.channel.stop();
		}
		manager.channel = new MessageChannelClient(manager.context, device.host, SettingsStore.getChannelPort(manager.context));
		try {
			manager.channel.start();
		} catch (java.io.IOException e) {
			throw new LoadException("cannot connect to " + device.getName() + ": " + e);
		}
	}

	@Override
	public void onException(Exception e) {
		// A null exception means execute finished; auto mode yields the auto state, manual and
		// tone modes the manual one, and tone mode also passes on characters 1 to 3 of the name.
		boolean ok = e == null;
		if (ok) {
			manager.connectedInfo = device;
			manager.setConnectState(mode == ConnectMode.MODE_AUTO ? ConnectState.STATE_AUTO_CONNECTED : ConnectState.STATE_MANUAL_CONNECTED);
			manager.connectAsClient();
			if (mode == ConnectMode.MODE_TONE) {
				manager.notifyConnectingByTone(device.getTone());
			}
		} else {
			manager.setConnectState(ConnectState.STATE_DISCONNECTED);
		}
		manager.wifiCallback.onWifiConnected(ok);
	}
}
