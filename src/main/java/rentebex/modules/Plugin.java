package rentebex.modules;

import rentebex.listeners.CommonCallListener;

/**
 * 扩展插件接口
 */
public abstract class Plugin {

    /**
     * 创建监听
     * 初始化回调方法
     *
     * @param listener
     */
    public abstract void onInit(CommonCallListener listener);
}
