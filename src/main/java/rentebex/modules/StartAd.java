package rentebex.modules;

import rentebex.listeners.AdListener;

/**
 * 启动页接口
 */
public abstract class StartAd extends ZAd {

    /**
     * 初始化
     *
     * @param listener
     */
    public abstract void onInit(AdListener listener);
}
