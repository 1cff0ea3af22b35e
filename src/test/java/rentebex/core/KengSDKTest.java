package rentebex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.AppDriver.*;
import static rentebex.StartedGame.alertText;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import gameplugins.BillingPay;
import rentebex.KengTestRunner;
import rentebex.StartedGame;
import rentebex.activitys.WebViewActivity;
import rentebex.baseframe.kengsdk.GameActivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.factorys.PayFactory;
import rentebex.handler.AndroidNotchHandler;
import rentebex.listeners.CommonCallListener;
import stubserver.KengSdkService;
import stubserver.StubServer;

@RunWith(KengTestRunner.class)
public class KengSDKTest {

    private static final String STORE = "com.tencent.android.qqdownloader";

    private static void installStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void exitAsksThePlayerAndClosesTheGameOnlyOnOk() {
        GameActivity game = StartedGame.start();
        KengSDK.getInstance().exit();
        // the Leto plug-in (kengpluginv2.config) takes the exit with its own question
        assertEquals("温馨提现|是否离开游戏？", alertText(dialog()));
        tap(dialog(), R.id.cannel);
        assertFalse(dialog().isShowing());
        assertFalse(game.isFinishing());

        KengSDK.getInstance().exit();
        tap(dialog(), R.id.close);
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void anUpdateTheServerAnnouncesIsOfferedInTheChannelsStoreApp() throws Exception {
        KengSdkService.fixture.put("version", new JSONObject()
                .put("versionCode", 2).put("channelPackageName", "rentebex.baseframe.kengsdk").put("url", ""));
        installStore();
        StartedGame.start();
        KengSDK.getInstance().cheakUpdate();
        idleUntil(() -> dialog() != null);
        assertEquals("新内容更新|最新版本为2，是否将当前版本进行升级？", alertText(dialog()));
        tap(dialog(), R.id.close);
        Intent store = nextStarted();
        assertEquals("market://details?id=rentebex.baseframe.kengsdk", store.getDataString());
        assertEquals(STORE, store.getPackage());
    }

    @Test
    public void withoutTheStoreAppTheUpdatePageOpensAndTheCurrentVersionIsNotOffered() throws Exception {
        StartedGame.start();
        KengSDK.getInstance().cheakUpdate();
        idleUntil(() -> StubServer.get().log.stream().anyMatch(r -> r.contains("getLastVersionInfo")));
        idleFor(500);
        assertNull("the server's version is the app's", dialog());

        KengSdkService.fixture.getJSONObject("version").put("versionCode", 3).put("url", "http://127.0.0.1/app.apk");
        KengSDK.getInstance().cheakUpdate();
        idleUntil(() -> dialog() != null);
        tap(dialog(), R.id.close);
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/app.apk", page.getStringExtra("url"));

        // the more-game store: without its app and a page the player is told, with it the store opens
        KengSDK.getInstance().getAppStore().downloadApp("com.example.moregame", null);
        assertEquals("下载失败|该应该未在应用商店中上线或者已下架，暂无法下载。", alertText(dialog()));
        installStore();
        KengSDK.getInstance().getAppStore().downloadApp("com.example.moregame", null);
        assertEquals("market://details?id=com.example.moregame", nextStarted().getDataString());
    }

    @Test
    public void loginWaitsAtTheChannelsSignInAndMoreGamesOpenTheChannelsPage() {
        StartedGame.meta("KENGSDK_INIT_PAY_CORE", "use");
        StartedGame.start();
        // the channel opens its sign-in once per call
        int[] opened = {0};
        PayFactory.getExtendPayList().set(0, new BillingPay() {
            @Override
            public Boolean onLogin() {
                opened[0]++;
                return super.onLogin();
            }
        });
        boolean[] called = {false};
        assertTrue(KengSDK.getInstance().login());
        assertEquals(1, opened[0]);
        assertTrue(KengSDK.getInstance().loginCall(new CommonCallListener() {
            public void onSuccess() { called[0] = true; }
            public void onError(int code, String msg) { called[0] = true; }
        }));
        assertEquals(2, opened[0]);
        idleFor(1000);
        assertFalse(called[0]);
        assertNull(dialog());

        KengSDK.getInstance().openMoreGame();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(StubServer.get().url("channel/moregames?appId=10001"), page.getStringExtra("url"));
    }

    @Test
    public void theGameReadsTheDeviceAndAppFacts() {
        GameActivity game = StartedGame.start();
        // the notch check asked for the short-edge cutout mode; this screen has no cutout
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                game.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertFalse(KengSDK.getInstance().isNotch());
        assertEquals(0, AndroidNotchHandler.getTopHeight());
        assertFalse(KengSDK.getInstance().isV3Support());
        StartedGame.meta("KENG_V3_APPKEY", "v3key");
        assertTrue(KengSDK.getInstance().isV3Support());
        assertEquals(1, KengSDK.getInstance().getAppVersion());
        assertFalse(KengSDK.getInstance().isPhoneDebug());
        idleFor(1000);
        assertNull(KengSDK.floatview1);
    }

    @Test
    public void aDebugDeviceGetsTheFloatingButtonAndItsDebugPanel() throws Exception {
        assertTrue(new File(Environment.getExternalStorageDirectory(), "android.rentebex.debug.test").createNewFile());
        // the SDK's start-up step that looks for the debug file, as on the next start of the app
        KengSDK.initAppliction();
        assertTrue(KengSDK.getInstance().isPhoneDebug());
        GameActivity game = StartedGame.start();
        idleFor(1000);
        assertEquals(game.findViewById(android.R.id.content), KengSDK.floatview1.getParent());
        assertEquals(View.GONE, KengSDK.floatview2.getVisibility());
        tap(KengSDK.floatview1);
        assertEquals("调试面板", ((TextView) dialog().findViewById(R.id.debug_title)).getText());
    }
}
