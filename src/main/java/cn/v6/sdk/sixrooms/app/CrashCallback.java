/*
 * Callback given to the crash handler's CrashErrorInfoEngine: a result is logged and clears the
 * handler's jsonInfo, while error callbacks are ignored.
 */
package cn.v6.sdk.sixrooms.app;

import cn.v6.sixrooms.engine.CrashErrorInfoEngine.CallBack;
import cn.v6.sixrooms.utils.LogTool;

class CrashCallback implements CallBack {
	
	final CrashHandler crashHandler;
	
	CrashCallback(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public void result(boolean loginResult) {
		LogTool.i("result:" + loginResult);
		crashHandler.jsonInfo = null;
	}

	@Override
	public void handleErrorInfo(String result, String msg) {
	}

	@Override
	public void error(int what) {
	}
}
