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
import rentebex.baseframe.kengsdk.R;
import rentebex.config.PayCodeConfig;
import rentebex.core.KengSDK;
import rentebex.core.KengSDKEvents;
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
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            buttons.put(((TextView) row.findViewById(R.id.payorder_listview_orderidmsg)).getText().toString(),
                    row.findViewById(R.id.payorder_listview_button));
        }
        assertEquals(3, buttons.size());

        tap(buttons.get(paid));
        idleUntil(() -> "已兑换".contentEquals(buttons.get(paid).getText()));
        assertEquals("订单已发货成功，请进入游戏查看道具发放情况！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PayOrderIDHandler.getOrderIDDataAt(paid).state);
        assertEquals("兑换", buttons.get(unknown).getText().toString());
        assertEquals("兑换", buttons.get(delivered).getText().toString());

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
}
