package com.galrenex.leto.game.base.mgc;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galrenex.leto.game.base.LetoCalls;
import com.galrenex.leto.game.base.bean.UserIncome;
import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.http.SdkApi;
import com.galrenex.leto.game.base.mgc.util.MGCApiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import rentebex.KengTestRunner;
import stubserver.StubServer;

@RunWith(KengTestRunner.class)
public class LetoUserManagerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static class Result implements LetoUserManager.GetUserIncomeListener {
        final AtomicReference<Object> value = new AtomicReference<>();

        @Override
        public void onSuccess(UserIncome userIncome) {
            value.set(userIncome);
        }

        @Override
        public void onFail(String code, String msg) {
            value.set(code);
        }
    }

    private Object income(Context context, String uId, String channelId) throws Exception {
        Result r = new Result();
        if (uId == null) {
            LetoUserManager.getUserIncome(context, r);
        } else {
            LetoUserManager.getUserIncome(context, uId, channelId, r);
        }
        return LetoCalls.await(r.value);
    }

    @Test
    public void fetchesTheUsersIncome() throws Exception {
        AtomicReference<Object> added = new AtomicReference<>();
        MGCApiUtil.addCoin(ctx, "", 120, "", 51, new HttpCallbackDecode<Object>(ctx, null) {
            @Override
            public void onDataSuccess(Object data) {
                added.set(data);
            }
        });
        LetoCalls.await(added);

        UserIncome income = (UserIncome) income(ctx, null, null);
        assertEquals(120, income.coins);
        assertEquals(0.012, income.total_income, 1e-9);
        assertEquals("1001", LetoUserManager.getChannelId(ctx));
    }

    @Test
    public void reportsEachFailureByItsCode() throws Exception {
        assertEquals("-200", income(null, null, null));
        assertEquals("-120", income(ctx, "", "1001"));
        assertEquals("-3", income(ctx, "u1", "9999"));

        StubServer server = StubServer.get();
        server.route("empty/", r -> "");
        server.route("garbled/", r -> "<html>");
        SdkApi.host = server.url("empty/");
        assertEquals("-2", income(ctx, "u1", "1001"));
        SdkApi.host = server.url("garbled/");
        assertEquals("-4", income(ctx, "u1", "1001"));

        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        SdkApi.host = "http://127.0.0.1:" + port + "/";
        assertEquals("-100", income(ctx, "u1", "1001"));
        SdkApi.host = null;
        assertEquals("-1", income(ctx, "u1", "1001"));
    }
}
