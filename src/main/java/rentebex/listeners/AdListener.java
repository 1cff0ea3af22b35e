package rentebex.listeners;

public interface AdListener {
    /**
     * 显示
     */
    void onShow();

    /**
     * 点击
     */
    void onClick();

    /**
     * 关闭
     */
    void onClose();

    /**
     * 失败
     *
     * @param code
     * @param msg
     */
    void onError(int code, String msg);

    /**
     * 请求数据
     */
    void onDataResuest();

}
