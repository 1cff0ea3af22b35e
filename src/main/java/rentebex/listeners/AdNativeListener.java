/*
 * Callback contract for a native ad: show, click, close, data fetch, initialisation.
 */
package rentebex.listeners;

public interface AdNativeListener  {
    /**
     * 显示
     */
    void show();

    /**
     * 点击
     */
    void click();

    /**
     * 关闭
     */
    void close();

    void getData();

    void onInit();
}
