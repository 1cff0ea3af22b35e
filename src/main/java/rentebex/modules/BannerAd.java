package rentebex.modules;

import rentebex.listeners.AdListener;

/**
 * banner接口
 */
public abstract class BannerAd extends BaseAd {
    /**
     * 界面构造的时候调用
     */
    public abstract void onInit(AdListener listener);

    /**
     * 用于关闭
     */
    public abstract void onClose();
}
