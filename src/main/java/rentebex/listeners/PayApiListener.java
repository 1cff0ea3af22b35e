package rentebex.listeners;

/**
 * 支付API
 */
public interface PayApiListener
{
    /**
     * 成功
     * @param code
     * @param msg
     */
    public abstract void onCallBack(int code,String msg);

    /**
     * 失败
     * @param code
     * @param msg
     */
    public abstract void onError(int code,String msg);
}
