package rentebex.modules;

/**
 * 支付扩展借口
 */
public abstract class ExtendPay extends BasePay {

    /**
     * 登录
     */
    public abstract Boolean onLogin();

    /**
     * 用于退出
     */
    public abstract Boolean onExit();

    /**
     * 更多游戏
     *
     * @return
     */
    public abstract Boolean onOpenMoreGame();
}
