package rentebex.utils;

import android.content.Context;
import android.util.Log;

/**
 * 崩溃堆栈记录：未捕获的异常写入错误日志后交给原处理器
 */
public class CrashStack implements Thread.UncaughtExceptionHandler {

	private static CrashStack _instance;
	private Thread.UncaughtExceptionHandler _defaultHandler;

	public static CrashStack getInstance() {
		if (_instance == null) {
			_instance = new CrashStack();
		}
		return _instance;
	}

	public void init(Context context) {
		if (Thread.getDefaultUncaughtExceptionHandler() == this) return;
		_defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ZLog.error("崩溃[" + thread.getName() + "]", Log.getStackTraceString(ex));
		if (_defaultHandler != null) {
			_defaultHandler.uncaughtException(thread, ex);
		}
	}
}
