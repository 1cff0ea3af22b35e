package rentebex.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.AppDriver.*;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rentebex.GameScreen;
import rentebex.KengTestRunner;
import rentebex.StartedGame;
import rentebex.baseframe.kengsdk.R;
import rentebex.config.PayCodeConfig;
import rentebex.core.KengSDK;
import rentebex.core.KengSDKEvents;
import rentebex.handler.DebugHandler;
import rentebex.handler.PayApiHandler;
import rentebex.handler.PayHandler;
import rentebex.handler.PayOrderIDHandler;
import rentebex.listeners.PayListener;
import stubserver.KengSdkService;

@RunWith(KengTestRunner.class)
public class PayOrderIDExchangeActivityTest {

    @Test
    public void eachWaitingOrderIsExchangedOnItsRowAsThePayHostAnswers() throws Exception {
        PayCodeConfig.getPayCodeData(); // the splash loads the products
        GameScreen.start();
        idleUntil(() -> PayHandler.getInstance().payCodes.getProductData(3) != null);
        List<String> told = new ArrayList<>();
        KengSDKEvents.setPayListener(new PayListener() {
            public void onPostPay(Boolean isSuccess, int id) { told.add(isSuccess + ":" + id); }
            public void onPostQuery(Boolean isSuccess, int id) { }
            public void onPostError(int code, String msg) { }
        });

        // a pay plug-in records its orders with the pay host; the player pays two of them
        String paid = PayOrderIDHandler.getOrderID(), delivered = PayOrderIDHandler.getOrderID();
        String unknown = PayOrderIDHandler.getOrderID();
        PayApiHandler.client(paid, 1, 0, true, null);
        PayApiHandler.client(delivered, 2, 0, true, null);
        PayOrderIDHandler.pushOrderID(unknown, 3, 0); // recorded here, never reached the host
        idleUntil(() -> KengSdkService.orders.containsKey(paid) && KengSdkService.orders.containsKey(delivered));
        KengSdkService.orders.get(paid).put("deliveryState", 1);
        KengSdkService.orders.get(delivered).put("deliveryState", 1).put("delivered", true);

        KengSDK.getInstance().openPayOrderIDExchange();
        tap(next(PayOrderIDExchangeActivity.class).findViewById(R.id.payorder_view_closebtu));
        KengSDK.getInstance().pay(1);
        PayOrderIDExchangeActivity screen = next(PayOrderIDExchangeActivity.class);
        ListView list = screen.findViewById(R.id.payorder_listview);
        Map<String, Button> buttons = new HashMap<>();
        Map<String, Integer> rows = new HashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String id = ((TextView) row.findViewById(R.id.payorder_listview_orderidmsg)).getText().toString();
            buttons.put(id, row.findViewById(R.id.payorder_listview_button));
            rows.put(id, i);
        }
        assertEquals(3, buttons.size());

        tap(buttons.get(paid));
        idleUntil(() -> "已兑换".contentEquals(buttons.get(paid).getText()));
        assertEquals("订单已发货成功，请进入游戏查看道具发放情况！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PayOrderIDHandler.getOrderIDDataAt(paid).state);
        assertEquals("兑换", buttons.get(unknown).getText().toString());
        assertEquals("兑换", buttons.get(delivered).getText().toString());
        // a row drawn again shows its order's state, a recycled row view that of its new order
        Button again = list.getAdapter().getView(rows.get(paid), null, list).findViewById(R.id.payorder_listview_button);
        assertEquals("已兑换", again.getText().toString());
        Button recycled = list.getAdapter().getView(rows.get(delivered), (View) again.getParent(), list)
                .findViewById(R.id.payorder_listview_button);
        assertEquals("兑换", recycled.getText().toString());
        assertTrue(recycled.isEnabled());
        assertEquals(R.drawable.rentebex_alert_dialog_right_selector_green, shadowOf(recycled.getBackground()).getCreatedFromResId());

        tap(buttons.get(unknown));
        idleUntil(() -> "订单无效".contentEquals(buttons.get(unknown).getText()));
        assertEquals("订单无效！", ShadowToast.getTextOfLatestToast());
        assertNull(PayOrderIDHandler.getOrderIDDataAt(unknown));

        tap(buttons.get(delivered));
        idleUntil(() -> "已兑换".contentEquals(buttons.get(delivered).getText()));
        assertEquals("订单已经完成兑换，无法二次发货！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PayOrderIDHandler.getOrderIDDataAt(delivered).state);

        idleFor(1000);
        assertEquals("the game is told once, of the order delivered now", List.of("true:1"), told);
        KengSDK.getInstance().openPayOrderIDExchange();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anOrderDroppedWhileItsRowIsShownIsReportedWithTestPayOn() {
        StartedGame.start();
        String order = PayOrderIDHandler.getOrderID();
        PayOrderIDHandler.pushOrderID(order, 1, 0);
        KengSDK.getInstance().openPayOrderIDExchange();
        ListView list = next(PayOrderIDExchangeActivity.class).findViewById(R.id.payorder_listview);
        View button = list.getAdapter().getView(0, null, list).findViewById(R.id.payorder_listview_button);
        DebugHandler.showDebugTools();
        tap(dialog().findViewById(R.id.debug_testpay));
        assertTrue(KengSDK.getInstance().isTestPay());

        PayOrderIDHandler.errorOrderID(order); // the pay check found the order unknown to the pay host
        tap(button);
        assertEquals("订单数据异常！", ShadowToast.getTextOfLatestToast());
    }
}
