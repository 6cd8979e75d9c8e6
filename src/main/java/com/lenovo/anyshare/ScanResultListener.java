/*
 * Callbacks for device scan results, the end of a scan, and server and client status.
 */
package com.lenovo.anyshare;

import java.util.List;

public interface ScanResultListener {

	void onScanResults(List<DeviceItem> devices);

	void onScanFinished();

	void onServerStatus(boolean done);

	void onClientStatus(boolean done);
}
