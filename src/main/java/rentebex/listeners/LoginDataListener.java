/*
 * Two no-argument callbacks, one for a successful login, one for failure.
 */
package rentebex.listeners;

/**
 * 用于监听游戏是否登陆成功
 */
public interface LoginDataListener {
	void onLogin();

	void onError();
}
