package rentebex.baseframe.kengsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.AppDriver.*;

import android.app.Application;

import com.tendcloud.tenddata.TalkingDataGA;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import rentebex.KengTestRunner;
import rentebex.core.KengSDK;
import rentebex.handler.PlansHandler;
import rentebex.handler.PluginHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.PostListener;
import rentebex.utils.SharedObject;
import stubserver.KengSdkService;
import stubserver.StubServer;

@RunWith(KengTestRunner.class)
public class GameActivityTest {

    private static void startGame() {
        Robolectric.buildActivity(GameActivity.class).setup();
        idleUntil(() -> {
            idleFor(1000);
            return PluginHandler.inited && !KengSdkService.reports.isEmpty();
        });
        idleFor(1000);
    }

    @Test
    public void initCoreLoadsPlansAndParametersReportsTheClientAndStartsThePluginsOnce() {
        // the splash fetched the ad plans already
        PlansHandler.getAdPlanData();
        idleUntil(() -> PublicizesHandler.getInstance().plans.getPointConfig("VIDEO_AD") != null);
        startGame();

        assertFalse("online parameters say the app is not in review", KengSDK.getInstance().isInReview());
        assertEquals("欢迎来到游戏", KengSDK.getInstance().getOnlineData("notice", ""));
        // the plug-ins of kengpluginv2.config answer calls by name
        assertEquals("Android" + android.os.Build.VERSION.RELEASE,
                PluginHandler.getInstance().callStringArgs("getAndroidVersion", new String[0]));
        // TalkingData's player: the level is the one given, the role id is no level
        PluginHandler.getInstance().callArgs("user", new String[]{"u1", "12", "s1", "r7", "玩家"});
        assertEquals(List.of("TDGAAccount.setLevel(u1,12)"),
                TalkingDataGA.calls.stream().filter(c -> c.startsWith("TDGAAccount.setLevel(u1,")).collect(Collectors.toList()));
        assertTrue(TalkingDataGA.calls.contains("TDGAAccount.setAccountName(u1,玩家)"));
        // initCore2 ran once, on the plans already loaded: no second plans request, one client event
        assertEquals(1, StubServer.get().log.stream().filter(r -> r.contains("getAdPointAndPlanList")).count());
        assertEquals(1, KengSdkService.reports.stream().filter(r -> r.startsWith("statistics/api/reportClientAction")).count());
    }

    @Test
    public void plansTheSplashCouldNotReadAreFetchedAgainByInitCore() throws Exception {
        JSONObject plans = KengSdkService.fixture.getJSONObject("adPlans");
        KengSdkService.fixture.put("adPlans", new JSONObject());
        // the splash's fetch is answered without plans
        boolean[] answered = {false};
        PlansHandler.getAdPlanData(new PostListener() {
            public void onSuccess(JSONObject json) { answered[0] = true; }
            public void onError(String msg) { answered[0] = true; }
        });
        idleUntil(() -> answered[0]);

        KengSdkService.fixture.put("adPlans", plans);
        startGame();
        assertNotNull(PublicizesHandler.getInstance().plans.getPointConfig("VIDEO_AD"));
        assertEquals(2, StubServer.get().log.stream().filter(r -> r.contains("getAdPointAndPlanList")).count());
    }

    @Test
    public void theThirdPartyLoginTheGateAskedForIsStartedAndItsFlagCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("USE_THIRD_PARTY_LOGIN", "use");
        SharedObject.updateKey("isNeedKengSdkLogin", 1);
        startGame();
        assertNotNull(KengSDK.getInstance());
        assertEquals(0, SharedObject.getInt("isNeedKengSdkLogin"));
    }
}
