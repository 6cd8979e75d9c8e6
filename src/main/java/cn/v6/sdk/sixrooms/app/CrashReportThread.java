/*
 * Thread that prepares a Looper so a Toast can be shown, sends the crash trace through the
 * handler's engine, shows an apology toast, then blocks in Looper.loop.
 */
package cn.v6.sdk.sixrooms.app;

import android.os.Looper;
import android.widget.Toast;

class CrashReportThread extends Thread {
	
	final CrashHandler crashHandler;
	private final Throwable error;
	
	CrashReportThread(CrashHandler crashHandler,Throwable error){
		this.crashHandler = crashHandler;
		this.error = error;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		// Without a context from CrashHandler.init, nothing is sent or shown.
		if (crashHandler.context != null) {
			crashHandler.errorEngine.sendCrashErroInfo(crashHandler.getStackTraceString(error));
		    Toast.makeText(crashHandler.context, "很抱歉,程序出现异常!", Toast.LENGTH_LONG).show();
		}
		 Looper.loop();
	}

}
