package rentebex.listeners;

/**
 * 通用监听,比如插件初始化监听
 */
public interface CommonCallListener {
    /**
     * 成功
     */
    public void onSuccess();

    /**
     * 错误
     *
     * @param reason
     * @param msg
     */
    public void onError(int reason, String msg);
}
