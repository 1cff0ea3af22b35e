// Stand-in for the game channel's SDK a game ships as its KengSDK pay plug-in (named in kengpaysdkv2.config):
// pay(index) records an order on the pay host and waits at the channel's cashier. Only the player's answer,
// given with finish(paid), ends the wait; a payment is what the channel's server then reports to the pay host.
// Its sign-in (onLogin) waits the same way until the player signs in with signIn(...); the channel then answers
// the SDK. It has no exit dialog of its own, and its more-games page is a page of the channel's server.
package gameplugins;

import rentebex.anti.AddictionUtils;
import rentebex.config.OrderStateConfig;
import rentebex.core.KengSDK;
import rentebex.data.UserData;
import rentebex.handler.PayApiHandler;
import rentebex.handler.PayOrderIDHandler;
import rentebex.listeners.PayApiListener;
import rentebex.listeners.PayListener;
import rentebex.modules.ExtendPay;
import rentebex.utils.Utils;
import stubserver.KengSdkService;

public class BillingPay extends ExtendPay {
    /** the channel's more-games page */
    public static String moreGamesUrl = "https://moregames.channel.example/";
    private static BillingPay cashier;
    private boolean signingIn;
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

    @Override
    public Boolean onLogin() {
        signingIn = true;
        return true;
    }

    /** The player signs in at the channel's sign-in; the channel has checked their real name and age. */
    public static void signIn(String openid, String nickName, int age) {
        BillingPay channel = cashier;
        if (!channel.signingIn) throw new IllegalStateException("the sign-in is not open");
        channel.signingIn = false;
        UserData player = new UserData();
        player.openid = openid;
        player.nickName = nickName;
        UserData.init(player);
        if (Utils.getMetaDataKey("USE_THIRD_PARTY_LOGIN", "unuse").equals("use")) {
            AddictionUtils.authenticate(age, openid, nickName);
        }
        if (KengSDK.loginViewCallLintener != null) KengSDK.loginViewCallLintener.onSuccess();
    }

    @Override
    public Boolean onExit() {
        return false;
    }

    @Override
    public Boolean onOpenMoreGame() {
        Utils.openWebView(moreGamesUrl + "?appId=" + Utils.getAppID(), -1);
        return true;
    }
}
