// Stand-in for the payment channel a game ships as its KengSDK pay plug-in (named in kengpaysdkv2.config):
// pay(index) records an order on the pay host and waits at the channel's cashier. Only the player's answer,
// given with finish(paid), ends the wait; a payment is what the channel's server then reports to the pay host.
package gameplugins;

import rentebex.config.OrderStateConfig;
import rentebex.handler.PayApiHandler;
import rentebex.handler.PayOrderIDHandler;
import rentebex.listeners.PayApiListener;
import rentebex.listeners.PayListener;
import rentebex.modules.BasePay;
import stubserver.KengSdkService;

public class BillingPay extends BasePay {
    private static BillingPay cashier;
    private PayListener listener;
    private String orderId;
    private int index;

    @Override
    public void onInit(PayListener listener) {
        this.listener = listener;
        cashier = this;
    }

    @Override
    public void pay(final int index) {
        final String id = PayOrderIDHandler.getOrderID();
        PayApiHandler.client(id, index, OrderStateConfig.WAIT, true, new PayApiListener() {
            @Override
            public void onCallBack(int code, String json) {
                if (code != 0) {
                    listener.onPostError(code, json);
                    return;
                }
                orderId = id;
                BillingPay.this.index = index;
            }

            @Override
            public void onError(int code, String msg) {
                listener.onPostError(code, msg);
            }
        });
    }

    /** The order waiting at the cashier, or null. */
    public static String waitingOrder() {
        return cashier == null ? null : cashier.orderId;
    }

    /** The player pays the waiting order (true) or leaves the cashier (false). */
    public static void finish(boolean paid) {
        BillingPay pay = cashier;
        if (pay.orderId == null) throw new IllegalStateException("no order at the cashier");
        if (paid) KengSdkService.paid.add(pay.orderId);
        pay.orderId = null;
        pay.listener.onPostPay(paid, pay.index);
    }
}
