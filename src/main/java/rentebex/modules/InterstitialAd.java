package rentebex.modules;

import rentebex.listeners.AdListener;

/**
 * 插页接口
 */
public abstract class InterstitialAd extends BaseAd {

    /**
     * 初始化
     *
     * @param listener
     */
    public abstract void onInit(AdListener listener);
}
