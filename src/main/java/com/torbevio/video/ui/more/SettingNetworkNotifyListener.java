/*
 * Relays each WiperSwitch change to the SettingUi's settings by passing the switch's new on/off
 * flag to setNetworkNotify.
 */
package com.torbevio.video.ui.more;

import com.torbevio.video.ui.widget.WiperSwitch;

class SettingNetworkNotifyListener implements WiperSwitch.OnChangedListener {
	final SettingUi settingUi;

	SettingNetworkNotifyListener(SettingUi ui) {
		settingUi = ui;
	}

	@Override
	public void OnChanged(WiperSwitch wiper, boolean flag) {
		settingUi.settings.setNetworkNotify(flag);
	}
}
