package rentebex.modules;

// 广告模块基础接口
public abstract class ZAd {

}
