package rentebex.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

import rentebex.KengTestRunner;
import rentebex.utils.SharedObject;
import rentebex.handler.PayHandler;
import rentebex.handler.PublicizesHandler;

@RunWith(KengTestRunner.class)
public class StartupPageActivityTest {

    @Test
    public void asksForItsPermissionsFetchesProductsAndPlansThenOpensTheRealNameGate() {
        StartupPageActivity splash = Robolectric.buildActivity(StartupPageActivity.class).setup().get();
        // its layout rentebex_start_vertical: the app's name on a plain background
        assertEquals("KengSDK", ((TextView) ((ViewGroup) shadowOf(splash).getContentView()).getChildAt(0)).getText());
        assertEquals(Manifest.permission.INTERNET, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        answerPermissions(splash, true);
        idleUntil(() -> PayHandler.getInstance().payCodes.getProductData(1) != null
                && PublicizesHandler.getInstance().plans.getPointConfig("VIDEO_AD") != null);
        assertEquals("60钻石", PayHandler.getInstance().payCodes.getProductData(1).getName());

        // no splash ad class is configured: after the splash time it goes on
        idleUntil(() -> {
            idleFor(500);
            return splash.isFinishing();
        });
        next(AuthenticationActivity.class);
    }

    @Test
    public void onceThePrivacyPageIsAcceptedTheSplashAdIsTriedAndWithoutOneItGoesOn() {
        SharedObject.updateKey("agreeToPrivacyAgreement", 1);
        StartupPageActivity splash = Robolectric.buildActivity(StartupPageActivity.class).setup().get();
        answerPermissions(splash, true);
        idleUntil(() -> {
            idleFor(500);
            return splash.isFinishing();
        });
        assertTrue(ShadowLog.getLogsForTag("KengSDKv2").stream().anyMatch(l -> l.msg.contains("开屏广告调起展示")));
        next(AuthenticationActivity.class);
    }
}
