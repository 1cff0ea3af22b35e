package org.haxe.extension;

import rentebex.utils.ZLog;

/**
 * 游戏侧桥接：把SDK的事件交给游戏
 */
public class KengSDKv2 {

	public interface EventCallback {
		void call(String event, String value);
	}

	// 游戏设置的事件接收者
	public static EventCallback callback;

	public static void callEvent(String event, String value) {
		ZLog.log("KengSDKv2 事件[" + event + "]" + value);
		if (callback != null) {
			callback.call(event, value);
		}
	}
}
