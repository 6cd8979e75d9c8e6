/*
 * Builds the Qzone bundle on its own thread and sends it through the owner's Tencent instance; a
 * null bundle sends nothing.
 */
package com.ixrilix.android.share.platform;

import android.os.Bundle;

class QZoneShareThread extends Thread {
	final QZoneShare owner;

	QZoneShareThread(QZoneShare owner) {
		this.owner = owner;
	}

	public void run() {
		Bundle params = owner.buildQZoneBundle();
		if(params != null) {
    		owner.tencent.shareToQzone(owner.activity, params, owner.mListener);
    	}
	}
}
