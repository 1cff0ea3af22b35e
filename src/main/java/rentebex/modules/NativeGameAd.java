package rentebex.modules;

import rentebex.listeners.AdListener;

/**
 * 原生API
 */
public abstract class NativeGameAd extends BannerAd {

    /**
     * 初始化
     *
     * @param listener
     */
    @Override
    public abstract void onInit(AdListener listener);
}
