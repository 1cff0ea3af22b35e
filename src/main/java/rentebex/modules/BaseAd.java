package rentebex.modules;

/**
 * 广告基础接口
 */
public abstract class BaseAd extends ZAd {

    /**
     * 用于显示
     */
    public abstract void onShow();

    /**
     * 加载数据
     */
    public abstract void onLoad();

    /**
     * 是否准备好
     *
     * @return
     */
    public abstract Boolean isLoaded();
}
