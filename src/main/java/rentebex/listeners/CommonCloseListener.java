package rentebex.listeners;

/**
 * 通用监听,比如启动页关闭监听
 */
public interface CommonCloseListener {
    /**
     * 关闭
     */
    public void onClose();

}
