package com.calbetor.sdk.core.mix.net.crash;

import android.util.Log;

import com.calbetor.sdk.common.dynamic.util.LogUtil;

/**
 * 未捕获异常：记下日志后交给原来的处理器
 */
public class CrashHandler {
    private static final CrashHandler instance = new CrashHandler();
    public Thread.UncaughtExceptionHandler defaultHandler;
    public static Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            LogUtil.e("crash in " + thread.getName() + ": " + Log.getStackTraceString(throwable));
            if (instance.defaultHandler != null) {
                instance.defaultHandler.uncaughtException(thread, throwable);
            }
        }
    };

    public static CrashHandler getInstance() {
        return instance;
    }
}
