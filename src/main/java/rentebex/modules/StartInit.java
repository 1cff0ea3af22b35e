/*
 * Single-method hook: onStartShow receives a CommonCloseListener for the startup display.
 */
package rentebex.modules;

import rentebex.listeners.CommonCloseListener;

/**
 * 用于启动页展示
 */
public interface StartInit {
    void onStartShow(CommonCloseListener listener);
}
