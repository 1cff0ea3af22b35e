package lib.core.mgcad;

import static lib.core.mgcad.MgcApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.AppDriver.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbetor.sdk.common.AdManager;
import com.galrenex.leto.game.base.LetoAdApi;
import com.galrenex.leto.game.base.be.IAdListener;
import com.pelnefen.game.ad.AdHost;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import rentebex.KengTestRunner;
import rentebex.baseframe.kengsdk.GameActivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.baseframe.kengsdk.wxapi.WXEntryActivity;
import rentebex.data.UserData;
import rentebex.factorys.PluginFactory;
import rentebex.listeners.LoginDataListener;
import rentebex.utils.SharedObject;
import stubserver.JmAdService;
import stubserver.LetoService;
import stubserver.StubServer;

@RunWith(KengTestRunner.class)
public class ExtendsAdTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void superRewardSettingsAreReadAtInitAndAWithdrawalUsesTheUsersLastOne() {
        start(events);
        idleUntil(() -> SharedObject.getInt("getUserCoinEvent") == 1);
        assertEquals("true", SharedObject.getString("superreward"));
        assertEquals("30", SharedObject.getString("probability"));
        assertEquals("2", SharedObject.getString("liveday"));
        assertEquals("1", SharedObject.getString("surplus"));

        call("uploadWechatWithdrawApply");
        call("getUserCoin");
        assertEquals(0, SharedObject.getInt("getUserCoinEvent"));
        idleUntil(() -> SharedObject.getInt("getUserCoinEvent") == 1);
        assertEquals("0", SharedObject.getString("surplus"));
        assertEquals("1", SharedObject.getString("userfinish"));
        assertEquals("1", SharedObject.getString("all_userfinish_today"));
        // today's one is used: a second application is refused
        call("uploadWechatWithdrawApply");
        call("getUserCoin");
        idleUntil(() -> SharedObject.getInt("getUserCoinEvent") == 1);
        assertEquals("1", SharedObject.getString("userfinish"));

        call("openSuperVideo");
        assertEquals(1, SharedObject.getInt("is_super_video"));
        call("closeSuperVideo");
        assertEquals(0, SharedObject.getInt("is_super_video"));
    }

    @Test
    public void aPullLiveAdOfAnInstalledAppOpensItAndCountsTodaysCompletions() throws Exception {
        installApp("com.example.paoku");
        start(events);
        assertEquals("false", call("getValidePullLifeAd"));
        idleUntil(() -> {
            call("refreshAd");
            return "true".equals(call("getValidePullLifeAd"));
        });
        JSONObject ad = new JSONObject(call("getPullLifeAdData"));
        assertEquals("天天跑酷", ad.getString("awaken_name"));
        assertEquals(2, ad.getInt("day_count"));
        assertEquals(0, ad.getInt("day_complete_number"));

        call("showPullLifeAd");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.paoku", opened.getComponent().getPackageName());
        for (int done = 1; done <= 2; done++) {
            call("reportPullLiveAdComplete");
            int expected = done;
            idleUntil(() -> call("getPullLifeAdData").contains("\"day_complete_number\":" + expected));
        }
        // both of today's done; the other app is not installed
        idleUntil(() -> {
            call("refreshAd");
            return "false".equals(call("getValidePullLifeAd"));
        });
        assertEquals("{}", call("getPullLifeAdData"));
    }

    @Test
    public void shareAndLoginHandTheirRequestsToWeChat() {
        start(events);
        List<BaseReq> sent = new ArrayList<>();
        ExtendsAd plugin = (ExtendsAd) PluginFactory.getPluginFormClass(ExtendsAd.class.getName());
        plugin.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") ? sent.add((BaseReq) args[0]) : null);

        call("shareWechat", "跑酷大赛", "一起来玩", "https://example.com/game", "share_icon.png");
        SendMessageToWX.Req share = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, share.scene);
        assertEquals("跑酷大赛", share.message.title);
        assertEquals("一起来玩", share.message.description);
        assertEquals("https://example.com/game", ((WXWebpageObject) share.message.mediaObject).webpageUrl);
        assertEquals(32, BitmapFactory.decodeByteArray(share.message.thumbData, 0, share.message.thumbData.length).getWidth());

        call("login");
        call("login");
        assertEquals(2, sent.size());
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(1)).scope);
    }

    /** WeChat answers the login: it starts the app's WXEntryActivity with the answer, as its SDK sends it. */
    private static void weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }

    @Test
    public void weChatsLoginAnswerSignsThePlayerInAndARefusalIsAnError() {
        start(events);
        List<String> heard = new ArrayList<>();
        UserData.dataListener = new LoginDataListener() {
            public void onLogin() { heard.add(UserData.userData.openid + " " + UserData.userData.nickName); }
            public void onError() { heard.add("error"); }
        };
        call("login");
        weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("[error]", heard.toString());
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "081aB2");
        idleUntil(() -> heard.size() == 2);
        assertEquals(StubServer.md5("081aB2") + " 微信用户081aB2", heard.get(1));
    }

    @Test
    public void theGraphCodeDialogSetsItsOutcome() {
        start(events);
        for (String answer : new String[]{"7", "5", null}) {
            call("showGraphCodeDialg");
            idle();
            assertNull(SharedObject.getString("graphCodeStats"));
            idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().endsWith("= ?"));
            if (answer == null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            } else {
                ((EditText) shadowOf(dialog).getView()).setText(answer);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            idleUntil(() -> SharedObject.getString("graphCodeStats") != null);
        }
        assertEquals("cannel", SharedObject.getString("graphCodeStats"));
    }

    @Test
    public void aWebPageOpensInADialog() {
        start(events);
        call("openWebView", "活动", "https://example.com/event");
        idle();
        assertEquals("活动", ((TextView) dialog().findViewById(R.id.title)).getText().toString());
        WebView page = dialog().findViewById(R.id.webview);
        assertEquals("https://example.com/event", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theInterstitialLoadsShowsAndIsDestroyedOnClose() {
        GameActivity game = start(events);
        idleUntil(() -> AdManager.hasInitTuia);
        call("showExtendsAd");
        idleUntil(() -> LetoService.dots.stream().anyMatch(d -> d.optInt("event") == 3 && d.optInt("ad_type") == 2));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        idle();
        assertEquals(0, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());
        assertTrue(JmAdService.events.stream().anyMatch(e -> "insert".equals(e.optString("slotId"))));
    }

    @Test
    public void aSplashTheHostShowsIsHuijusInItsContainerAndReportsClickAndClose() {
        GameActivity game = start(events);
        idleUntil(() -> AdManager.hasInitTuia);
        FrameLayout container = new FrameLayout(game);
        game.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
        List<String> splash = new ArrayList<>();
        new LetoAdApi(game).showSplash(container, (IAdListener) Proxy.newProxyInstance(IAdListener.class.getClassLoader(),
                new Class<?>[]{IAdListener.class}, (proxy, method, args) -> splash.add(method.getName())));
        idleUntil(() -> splash.contains("onPresent"));
        assertTrue(AdHost.clickAd(container));
        idleUntil(() -> splash.contains("onDismissed"));
        assertEquals(List.of("onAdLoaded", "onPresent", "onClick", "onDismissed"), splash);
    }
}
