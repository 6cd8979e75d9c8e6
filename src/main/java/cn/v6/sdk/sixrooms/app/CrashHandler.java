/*
 * Process-wide uncaught-exception handler kept as an eagerly built singleton. init stores the
 * context and installs the handler, keeping the previous one. On a crash, reportCrash starts a
 * CrashReportThread that sends the stack trace through errorEngine and shows a toast. The crashing
 * thread then waits two seconds and calls Manage.exit, which finishes activities and kills the
 * process. The previous handler runs only for a null throwable.
 */
package cn.v6.sdk.sixrooms.app;

import android.content.Context;
import android.util.Log;

import cn.v6.sixrooms.engine.CrashErrorInfoEngine;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    
    public static final String TAG = "CrashHandler";
    
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    //CrashHandler实例
    private static CrashHandler instance = new CrashHandler();
    //程序的Context对象
    Context context;
    
	/**
	 * Reset to null by CrashCallback when the engine reports a result.
	 */
	JSONObject jsonInfo = null;
	
    CrashErrorInfoEngine errorEngine = new CrashErrorInfoEngine(new CrashCallback(this));

    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     * 
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        // Must be read before the next line replaces it; otherwise the previous handler is lost
        // and uncaughtException cannot delegate to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    /**
     *  获取全部的堆栈信息
     */
    final String getStackTraceString(Throwable throwable) {

        StringBuffer stringBuffer = new StringBuffer();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // printStackTrace already writes the Caused by sections, so the loop below appends each
        // cause's full trace again after them.
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();

        // Print the stack trace of every cause in the chain.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = stringWriter.toString();
        stringBuffer.append(result);
        String content = stringBuffer.toString();
        
        // 输出错误日志
        Log.e(TAG, content);
        
        return content;
    }
    
    /**
     * 异常捕获,属于UncaughtExceptionHandler
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // reportCrash returns false only for a null throwable; then the saved handler takes it,
        // and if none was saved the process still exits below.
        if (!reportCrash(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        } else {
            try {
                // Gives the report thread two seconds to send the trace and show its toast; there
                // is no join, so a slower report is cut off by the kill.
                Thread.sleep(2000);
            } catch (InterruptedException er) {
                er.printStackTrace();
            }
            // 结束程序
            Manage.getInstance().exit();
        }
    }

    /**
     *  在新线程中通过 CrashErrorInfoEngine 上报崩溃信息
     */
    private boolean reportCrash(final Throwable ex) {
        // 判空
        if (ex == null) {
            return false;
        }
        // 上报并弹出Toast,要弹出Toast必须有自己的Looper
        CrashReportThread crashReportThread = new CrashReportThread(this, ex);
        
        // 开始
        crashReportThread.start();
        return true;
    }
    
}
