/*
 * Switch listener that writes the switch's new on/off state straight into the network-download
 * setting, with no other side effect.
 */
package com.torbevio.video.ui.more;

import com.torbevio.video.ui.widget.WiperSwitch;

class SettingUiSwitchListener implements WiperSwitch.OnChangedListener {
	private final SettingUi settingUi;

	SettingUiSwitchListener(SettingUi settingUi) {
		this.settingUi = settingUi;
	}

	@Override
	public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
		settingUi.settings.setNetworkDownload(checkState);
	}
}
