package rentebex.modules;

import rentebex.listeners.PayListener;

/**
 * 支付借口
 */
public abstract class BasePay extends ZAd {

    /**
     * 支付接口
     */
    public abstract void pay(int index);

    /**
     * 创建监听
     * 初始化回调方法
     *
     * @param listener
     */
    public abstract void onInit(PayListener listener);
}
