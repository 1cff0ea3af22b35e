package rentebex.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static rentebex.AppDriver.*;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import rentebex.GameScreen;
import rentebex.KengTestRunner;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.listeners.ExchangeListener;
import stubserver.StubServer;

@RunWith(KengTestRunner.class)
public class ExchangeCodeHandlerTest {

    private static String message(Dialog alert) {
        return ((TextView) ((ViewGroup) alert.findViewById(R.id.box)).getChildAt(0)).getText().toString();
    }

    @Test
    public void anEmptyCodeIsRefusedAnUnknownOneReportedAndAKnownOneGivesItsProduct() throws Exception {
        GameScreen.start();
        JSONObject[] got = {null};
        KengSDK.getInstance().showExchangeCode(new ExchangeListener() {
            public void onSuccess(JSONObject obj) { got[0] = obj; }
            public void onChannel() { }
            public void onError(int code, String msg) { }
        });
        Dialog input = dialog();
        assertEquals("礼包兑换", ((TextView) input.findViewById(R.id.title)).getText());
        EditText code = input.findViewById(R.id.edit);

        tap(input, R.id.close);
        assertEquals("请检查网络或兑换码，无法进行兑换", message(dialog()));
        assertFalse(StubServer.get().log.stream().anyMatch(r -> r.contains("getRedemptionCodeProduct")));
        tap(dialog(), R.id.close);

        code.setText("NOPE2026");
        tap(input, R.id.close);
        idleUntil(() -> "兑换码不存在".equals(message(dialog())));
        assertEquals("兑换失败", ((TextView) dialog().findViewById(R.id.title)).getText());
        tap(dialog(), R.id.close);
        assertNull(got[0]);

        code.setText("KENG2026");
        tap(input, R.id.close);
        idleUntil(() -> got[0] != null);
        assertEquals("新手礼包", got[0].getJSONObject("data").getString("name"));
        assertEquals("gift_1", got[0].getJSONObject("data").getString("id"));
        assertFalse(input.isShowing());
    }
}
