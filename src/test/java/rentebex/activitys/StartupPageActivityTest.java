package rentebex.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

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

        // the privacy page is not accepted yet, so no splash ad: after the splash time it goes on
        idleUntil(() -> {
            idleFor(500);
            return splash.isFinishing();
        });
        next(AuthenticationActivity.class);
    }

    @Test
    public void aReturningPlayerSeesTheSplashAdAndSkippingItGoesOn() {
        SharedObject.updateKey("agreeToPrivacyAgreement", 1);
        StartupPageActivity splash = Robolectric.buildActivity(StartupPageActivity.class).setup().get();
        answerPermissions(splash, true);
        idleUntil(() -> {
            idleFor(500);
            return dialog() != null && dialog().isShowing();
        });
        assertFalse(splash.isFinishing());
        ViewGroup ad = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        tap(ad.getChildAt(1));
        assertTrue(splash.isFinishing());
        next(AuthenticationActivity.class);
    }
}
