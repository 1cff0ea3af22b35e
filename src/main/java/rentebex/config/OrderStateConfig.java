/*
 * Order status codes kept as static ints: 0, 1 and 2 give the pending, success and failure
 * results, while 200 to 600 cover awaiting delivery, bad signature, already delivered, unknown
 * order and a disallowed time zone.
 */
package rentebex.config;

public class OrderStateConfig {
    /**
     * 成功
     */
    public static int SUCCEED = 1;
    /**
     * 待定
     */
    public static int WAIT = 0;
    /**
     * 失败
     */
    public static int ERROR = 2;
    /**
     * 等待发货
     */
    public static int DELIVER = 200;

    /**
     * 签名错误
     */
    public static int SIGN_ERROR = 400;
    /**
     * 已发货(已经接单)
     */
    public static int DELIVERED = 401;

    /**
     * 无此订单
     */
    public static int NOT_EXIST = 402;

    /**
     * 当前时区不允许支付
     */
    public static int NO_LOCALITY = 600;



}
