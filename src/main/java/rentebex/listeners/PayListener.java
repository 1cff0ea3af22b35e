/*
 * Payment callbacks: pay results and query results both carry a success flag and an index.
 */
package rentebex.listeners;

/**
 * 支付监听器
 */
public interface PayListener {
    /**
     * 关键字：ZEVENT_PAY_SUCCESS(支付成功-发放道具) ZEVENT_PAY_FAIL(支付失败-不发放道具)
     *
     * @param success
     */
    void onPostPay(Boolean success, int index);

    void onPostError(int reason, String msg);

    void onPostQuery(Boolean success, int index);
}
