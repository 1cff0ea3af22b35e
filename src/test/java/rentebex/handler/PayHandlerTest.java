package rentebex.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.AppDriver.*;
import static rentebex.StartedGame.alertText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gameplugins.BillingPay;
import rentebex.KengTestRunner;
import rentebex.StartedGame;
import rentebex.activitys.PayOrderIDExchangeActivity;
import rentebex.anti.AddictionUtils;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.core.KengSDKEvents;
import rentebex.listeners.PayApiListener;
import rentebex.listeners.PayListener;
import rentebex.utils.SharedObject;
import stubserver.KengSdkService;

@RunWith(KengTestRunner.class)
public class PayHandlerTest {

    private final List<String> results = new ArrayList<>();

    @Before
    public void listen() {
        KengSDKEvents.setPayListener(new PayListener() {
            public void onPostPay(Boolean success, int index) { results.add(index + ":" + success); }
            public void onPostError(int reason, String msg) { results.add("error " + reason); }
            public void onPostQuery(Boolean success, int index) { }
        });
    }

    /** The game pays at the start (the flag of a game without the real-name screens). */
    private static void startWithPay() {
        StartedGame.meta("KENGSDK_INIT_PAY_CORE", "use");
        StartedGame.start();
    }

    private static String orderAtCashier(int index) {
        KengSDK.getInstance().pay(index);
        idleUntil(() -> BillingPay.waitingOrder() != null);
        return BillingPay.waitingOrder();
    }

    private static int answerOfPayHost(String orderId) {
        int[] code = {0};
        PayOrderIDHandler.verifyOrderID(orderId, new PayApiListener() {
            public void onCallBack(int c, String msg) { code[0] = c; }
            public void onError(int c, String msg) { code[0] = -1; }
        });
        idleUntil(() -> code[0] != 0);
        return code[0];
    }

    @Test
    public void payRecordsTheOrderAndThePaidOrderIsVerifiedDeliveredAndReported() throws Exception {
        StartedGame.realName(30);
        startWithPay();
        assertTrue(KengSDK.getInstance().isCanPay());

        String orderId = orderAtCashier(1);
        JSONObject order = KengSdkService.orders.get(orderId);
        assertEquals("6.0", order.getString("money"));
        assertEquals(0, order.getInt("deliveryState"));
        assertEquals(0, PayOrderIDHandler.getOrderIDDataAt(orderId).state);
        assertTrue("nothing is paid before the player pays", results.isEmpty());

        BillingPay.finish(true);
        idleUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList("1:true"), results);
        assertEquals(1, PayOrderIDHandler.getOrderIDDataAt(orderId).state);
        assertTrue(order.getBoolean("delivered"));
        assertEquals(6, AddictionUtils.getBuyMoney());
        assertEquals("delivered once", 401, answerOfPayHost(orderId));
    }

    @Test
    public void theGameIsToldPaidOnlyWhenThePayHostSaysSo() {
        StartedGame.realName(30);
        startWithPay();
        String orderId = orderAtCashier(2);
        // a pay plug-in reporting a payment the channel never made
        KengSDKEvents._getPayListener().onPostPay(true, 2);
        idleUntil(() -> results.size() == 1);
        BillingPay.finish(false);
        idleUntil(() -> results.size() == 2);
        assertEquals(Arrays.asList("2:false", "2:false"), results);
        assertEquals("the unpaid order waits", 0, PayOrderIDHandler.getOrderIDDataAt(orderId).state);

        // the next pay of that product goes to the order exchange, not to the cashier
        KengSDK.getInstance().pay(2);
        next(PayOrderIDExchangeActivity.class);
        assertEquals(1, KengSdkService.orders.size());

        // an order the pay host does not know is dropped
        PayOrderIDHandler.pushOrderID("kdyxlostorder", 3, 0);
        KengSDKEvents._getPayListener().onPostPay(true, 3);
        idleUntil(() -> results.size() == 3);
        assertEquals("3:false", results.get(2));
        assertNull(PayOrderIDHandler.getOrderIDDataAt("kdyxlostorder"));
        // without a waiting order the plug-in's own answer is passed on
        KengSDKEvents._getPayListener().onPostPay(true, 3);
        idleUntil(() -> results.size() == 4);
        assertEquals("3:true", results.get(3));
    }

    @Test
    public void aPlayerPaysOnlyAfterTheRealNameCheckAndAMinorOnlyWithinTheLimitsOfTheirAge() {
        startWithPay();
        KengSDK.getInstance().pay(1);
        assertNotNull("the real-name form", dialog().findViewById(R.id.authid_edit));

        StartedGame.realName(7);
        KengSDK.getInstance().pay(1);
        assertTrue(alertText(dialog()).contains("未满8周岁"));

        StartedGame.realName(12);
        KengSDK.getInstance().pay(3);
        assertTrue("68 is over 50 a payment", alertText(dialog()).contains("单次充值金额不得超过50元"));
        orderAtCashier(2);
        SharedObject.updateKey("keng_authentication_buymoney", 200);
        KengSDK.getInstance().pay(1);
        assertTrue(alertText(dialog()).contains("本月充值已累计200元"));

        StartedGame.realName(17);
        SharedObject.updateKey("keng_authentication_buymoney", 390);
        String month = orderAtCashier(3);
        SharedObject.updateKey("keng_authentication_buymoney", 400);
        KengSDK.getInstance().pay(1);
        assertTrue(alertText(dialog()).contains("本月充值已累计400元"));
        assertEquals("only the two allowed payments reached the pay host", 2, KengSdkService.orders.size());
        assertTrue(KengSdkService.orders.containsKey(month));
    }

    @Test
    public void ordersSavedByTheLastRunAreKeptThoughTheAppStartsBeforeTheProductsArrive() {
        SharedObject.updateKey("pay_order_id_manager",
                "[{\"orderId\":\"kdyxsavedorder\",\"payid\":2,\"state\":0,\"time\":\"2026-01-02 10:00:00\"}]");
        // the Application's start-up step, before the splash has fetched the products
        PayOrderIDHandler.init();
        StartedGame.realName(30);
        startWithPay();
        assertEquals(0, PayOrderIDHandler.getOrderIDDataAt("kdyxsavedorder").state);
        KengSDK.getInstance().pay(2);
        next(PayOrderIDExchangeActivity.class);
    }

    @Test
    public void withoutAPayPlugInThePayChannelIsClosed() {
        StartedGame.realName(30);
        StartedGame.start();
        assertFalse(KengSDK.getInstance().isCanPay());
        KengSDK.getInstance().pay(1);
        assertEquals("温馨提醒|该游戏的支付通道已关闭或不可用。", alertText(dialog()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
