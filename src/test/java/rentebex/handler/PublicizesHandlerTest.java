package rentebex.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import gameplugins.StandInVideoAd;
import rentebex.KengTestRunner;
import rentebex.StartedGame;
import rentebex.baseframe.kengsdk.GameActivity;
import rentebex.core.KengSDK;
import rentebex.core.KengSDKEvents;
import rentebex.listeners.AdListener;
import rentebex.listeners.VideoAdListener;
import stubserver.KengSdkService;

@RunWith(KengTestRunner.class)
public class PublicizesHandlerTest {

    private final List<String> events = new ArrayList<>();

    private AdListener adListener() {
        return new AdListener() {
            public void onShow() { events.add("show"); }
            public void onError(int code, String msg) { events.add("error"); }
            public void onDataResuest() { events.add("request"); }
            public void onClose() { events.add("close"); }
            public void onClick() { events.add("click"); }
        };
    }

    private static View adView(Dialog ad) {
        return ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void showAdShowsTheInterstitialOfThePlannedPlatformAndTheGameHearsItsEvents() {
        KengSDKEvents.setInterstitialAdListener(adListener());
        StartedGame.start();
        idleFor(500);
        assertTrue(KengSDK.getInstance().isAvailable("PASS_AD"));

        // the server's ad_interval for PASS_AD is 2: every second call shows
        KengSDK.getInstance().showAd("PASS_AD");
        assertNull(dialog());
        KengSDK.getInstance().showAd("PASS_AD");
        Dialog ad = dialog();
        assertEquals("插屏广告", ((TextView) adView(ad)).getText());
        tap(adView(ad));
        ad.cancel();
        idle();
        assertEquals(Arrays.asList("request", "show", "click", "close"), events);
        idleUntil(() -> KengSdkService.reports.stream().anyMatch(r -> r.contains("\"action\":\"click\"")
                && r.contains("\"adKey\":\"standin\"") && r.contains("插屏")));
    }

    @Test
    public void onlyALoadedAdOfTheRightTypeIsShownAndClearingTheCountStartsTheIntervalAgain() {
        KengSDKEvents.setInterstitialAdListener(adListener());
        StartedGame.start();
        // the interstitial is still loading: the point is not available and a due call shows nothing
        assertFalse(KengSDK.getInstance().isAvailable("PASS_AD"));
        assertFalse(KengSDK.getInstance().isOpen("PASS_AD"));
        KengSDK.getInstance().showAd("PASS_AD");
        KengSDK.getInstance().showAd("PASS_AD");
        assertNull(dialog());

        idleFor(500);
        assertTrue(KengSDK.getInstance().isOpen("PASS_AD"));
        // a video call on an interstitial point shows nothing
        KengSDK.getInstance().showVideoAd("PASS_AD");
        assertNull(dialog());
        KengSDK.getInstance().clearAdIntervalCount("PASS_AD");
        KengSDK.getInstance().showAd("PASS_AD");
        assertNull("the cleared count starts again at the first call", dialog());
        KengSDK.getInstance().showAd("PASS_AD");
        Dialog ad = dialog();
        assertTrue(ad.isShowing());
        // the shown ad is used up until it is closed and the next one has loaded
        assertFalse(KengSDK.getInstance().isAvailable("PASS_AD"));
        ad.cancel();
        idle();
        idleFor(500);
        assertTrue(KengSDK.getInstance().isAvailable("PASS_AD"));
        assertEquals(Arrays.asList("request", "show", "close", "request"), events);
    }

    @Test
    public void aBannerStaysUntilTheGameClosesIt() {
        KengSDKEvents.setBannerAdListener(adListener());
        GameActivity game = StartedGame.start();
        idleFor(500);
        ViewGroup content = game.findViewById(android.R.id.content);
        int views = content.getChildCount();

        KengSDK.getInstance().showBannerAd("MAIN_BANNER");
        KengSDK.getInstance().showBannerAd("MAIN_BANNER");
        assertEquals("one banner", views + 1, content.getChildCount());
        TextView banner = (TextView) content.getChildAt(views);
        assertEquals("横幅广告", banner.getText());
        tap(banner);
        KengSDK.getInstance().closeBanner();
        assertEquals(views, content.getChildCount());

        idleFor(500);
        KengSDK.getInstance().showBannerAd("MAIN_BANNER");
        assertNotSame(banner, content.getChildAt(views));
        assertEquals(Arrays.asList("request", "show", "click", "close", "request", "show"), events);
    }

    @Test
    public void aVideoRewardsWhenPlayedToItsEndAndNotWhenClosedBefore() {
        KengSDKEvents.setVideoAdListener(new VideoAdListener() {
            public void onChannel() { events.add("channel"); }
            public void onReward() { events.add("reward"); }
            public void onShow() { events.add("show"); }
            public void onError(int code, String msg) { events.add("error"); }
            public void onDataResuest() { events.add("request"); }
        });
        StartedGame.start();
        idleFor(500);

        KengSDK.getInstance().showVideoAd("REWARD_AD");
        Dialog video = dialog();
        idleFor(StandInVideoAd.LENGTH);
        video.cancel();
        idle();
        idleFor(500);
        KengSDK.getInstance().showVideoAd("REWARD_AD");
        assertNotSame(video, dialog());
        idleFor(StandInVideoAd.LENGTH / 2);
        dialog().cancel();
        idle();
        // the SDK does not hand the loads on to the game's video listener
        assertEquals(Arrays.asList("show", "reward", "show", "channel"), events);
    }

    @Test
    public void theDebugAndPlansDisabledFlagsGoAroundThePlans() {
        StartedGame.meta("KENGSDK_DEBUG", "debug");
        StartedGame.meta("KENGSDK_PLANS_DISABLE", "open");
        KengSDKEvents.setVideoAdListener(new VideoAdListener() {
            public void onChannel() { }
            public void onReward() { events.add("reward"); }
            public void onShow() { }
            public void onError(int code, String msg) { }
            public void onDataResuest() { }
        });
        StartedGame.start();
        idleFor(500);
        assertTrue(KengSDK.getInstance().isAvailable("NO_SUCH_POINT"));
        KengSDK.getInstance().showVideoAd("NO_SUCH_POINT");
        assertEquals(Arrays.asList("reward"), events);
        assertNull(dialog());
        // a point the server did not plan shows the first platform that has an interstitial
        KengSDK.getInstance().showAd("NO_SUCH_POINT");
        assertEquals("插屏广告", ((TextView) adView(dialog())).getText());
    }
}
