package rentebex.listeners;

import rentebex.dialog.Alert;

/**
 * Alert 框回调
 */
public interface AlertCallListener {
    /**
     * t退后框确定键监听
     *
     * @param view
     * @return 如果返回  false ，则不关闭弹出框
     */
    Boolean onOk(Alert view);

    /**
     * 退出框取消键监听
     *
     * @param view
     * @return 如果返回  false ，则不关闭弹出框
     */
    Boolean onCannel(Alert view);
}
