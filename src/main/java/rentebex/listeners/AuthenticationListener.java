package rentebex.listeners;

/**
 * 账号注册回调
 */
public interface AuthenticationListener {
    /**
     * 关键字:ZEVENT_ACCOUNT_REGISTERCALLBACK_ERROR
     * 注册账号实现了实名制
     */
    void onAuthentication();

    /**
     * 关键字:ZEVENT_ACCOUNT_REGISTERCALLBACK_NOT
     * 注册账号暂未实现实名制，按照未成年人限制，把当前账号默认为未成年
     */
    void onGuest();
}
