package rentebex.listeners;

/**
 * 注册回调
 */
public interface RegisterCallListener {
    /**
     * 关键字:ZEVENT_ACCOUNT_REGISTERCALLBACK_SUCCESS
     * 注册成功
     *
     * @param account
     * @param pwd
     */
    void onSuccess(String account, String pwd);

    /**
     * 关键字:ZEVENT_ACCOUNT_REGISTERCALLBACK_ERROR
     * 错误
     *
     * @param reason
     * @param msg
     */
    void onError(int reason, String msg);
}
