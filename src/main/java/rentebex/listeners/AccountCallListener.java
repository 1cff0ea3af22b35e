package rentebex.listeners;

/**
 * 账号回调
 */
public interface AccountCallListener {
    /**
     * 关键字:ZEVENT_ACCOUNT_LOGINSUCCESS
     * 登陆
     * @param account
     */
    void onLogin(String account);

    /**
     * 退出
     */
    void onExit();

    /**
     * 关键字:ZEVENT_ACCOUNT_LOGINFAIL
     * 登陆失败
     * @param reason
     * @param msg
     */
    void onError(int reason, String msg);
}
