package rentebex.listeners;

public interface AdInitListener {

    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     * @param errCode
     * @param msg
     */
    void onError(int errCode, String msg);
}
