package com.calbetor.sdk.core;

import static com.calbetor.sdk.JmTestKit.await;
import static com.calbetor.sdk.JmTestKit.idleFor;
import static com.calbetor.sdk.JmTestKit.slot;
import static com.calbetor.sdk.JmTestKit.steps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbetor.sdk.JmTestKit;
import com.calbetor.sdk.JmTestKit.Calls;
import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.JMADManager;
import com.calbetor.sdk.common.ads.JMView;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.biz.IJMFeedAd;
import com.calbetor.sdk.common.ads.biz.NativeAdEntity;
import com.calbetor.sdk.common.ads.listener.JmBannerListener;
import com.calbetor.sdk.common.ads.listener.JmDrawVideoListener;
import com.calbetor.sdk.common.ads.listener.JmFeedNativeListener;
import com.calbetor.sdk.common.ads.listener.JmInsertListener;
import com.calbetor.sdk.common.ads.listener.JmInsertVideoListener;
import com.calbetor.sdk.common.ads.listener.JmInterActionListener;
import com.calbetor.sdk.common.ads.listener.JmNativeDataListener;
import com.calbetor.sdk.common.ads.listener.JmNativeListener;
import com.calbetor.sdk.common.ads.listener.JmRewardVideoListener;
import com.calbetor.sdk.common.ads.listener.JmSplashListener;
import com.calbetor.sdk.common.proxy.IInsertAd;
import com.calbetor.sdk.common.proxy.IInterAction;
import com.calbetor.sdk.common.proxy.INativeAd;
import com.calbetor.sdk.common.proxy.JMAD;
import com.calbetor.sdk.core.mix.sdk.RewardVideoAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import rentebex.KengTestRunner;
import stubserver.JmAdService;

@RunWith(KengTestRunner.class)
public class JmAdImplTest {
    private final Calls calls = new Calls();
    private JMAD jmad;
    private Activity activity;

    @Before
    public void setUp() {
        JmTestKit.init();
        jmad = JMADManager.getInstance().create();
        activity = JmTestKit.activity();
    }

    /** Clicks the ad content under root (a clickable text that is not the "×"). */
    static boolean clickAd(View root) {
        if (root instanceof TextView && root.hasOnClickListeners() && !"close".equals(root.getContentDescription())) {
            return root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (clickAd(((ViewGroup) root).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void rewardVideoFallsBackToTheNextPlatformThenShowsRewardsAndCloses() throws Exception {
        jmad.loadRewardVideo(activity, slot("reward"), calls.of(JmRewardVideoListener.class));
        calls.await("onRewardVideoCached");
        assertEquals(Arrays.asList("1:GDT", "2:GDT", "3:TT"), steps("reward", 3));

        jmad.showRewardVideo(activity);
        Dialog video = ShadowDialog.getLatestDialog();
        calls.await("onDisplayAd");
        assertTrue(clickAd(video.getWindow().getDecorView()));
        idleFor(15000);
        video.dismiss();
        await(() -> calls.names.contains("onCloseAd"));
        assertEquals(Arrays.asList("onRewardVideoAdLoad", "onRewardVideoCached", "onDisplayAd", "onClickAd",
                "onVideoComplete", "onReward", "onCloseAd"), calls.names);
        await(() -> !JmAdService.rewards.isEmpty());
        JSONObject reward = JmAdService.rewards.get(0);
        assertEquals("user_7", reward.getString("userId"));
        assertEquals("TT", reward.getString("platform"));

        jmad.destroyRewardVideo();
        assertNull(RewardVideoAd.instance.listener);
    }

    @Test
    public void whenEveryPlatformFailsTheRewardVideoReportsNoAd() {
        jmad.loadRewardVideo(activity, slot("reward_none"), calls.of(JmRewardVideoListener.class));
        assertEquals(25344, calls.error());
        assertEquals(Arrays.asList("1:GDT", "2:GDT", "2:TUIA"), steps("reward_none", 3));
    }

    @Test
    public void splashShowsInTheContainerThenCloses() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        jmad.loadSplashAd(activity, slot("splash"), container, calls.of(JmSplashListener.class));
        calls.await("onDisplayAd");
        assertTrue(container.getChildCount() > 0);
        assertTrue(clickAd(container));
        await(() -> calls.names.contains("onCloseAd"));
        assertEquals(Arrays.asList("onRequestSuccess", "onDisplayAd", "onClickAd", "onCloseAd"), calls.names);
    }

    @Test
    public void splashWhoseAnswerComesAfterThreeSecondsTimesOut() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        jmad.loadSplashAd(activity, slot("splash_slow"), container, calls.of(JmSplashListener.class));
        idleFor(3000);
        assertEquals(25345, calls.error());
        await(() -> JmAdService.adRequests.size() == 1);
        Thread.sleep(2000);
        idleFor(6000);
        assertEquals(Arrays.asList("onAdError"), calls.names);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialLoadsThenShowsIsClickedAndClosed() {
        jmad.loadInsert(activity, slot("insert"), calls.of(JmInsertListener.class));
        IInsertAd ad = (IInsertAd) calls.await("onRequestSuccess");
        ad.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        calls.await("onDisplayAd");
        assertTrue(clickAd(dialog.getWindow().getDecorView()));
        dialog.dismiss();
        calls.await("onCloseAd");
        assertEquals(Arrays.asList("onRequestSuccess", "onDisplayAd", "onClickAd", "onCloseAd"), calls.names);
    }

    @Test
    public void insertVideoSkipsAPlatformWithoutFullScreenVideoAndPlaysToItsEnd() {
        jmad.loadInsertVideo(activity, slot("insert_video"), calls.of(JmInsertVideoListener.class));
        calls.await("onVideoCached");
        jmad.showInsertVideo(activity);
        calls.await("onDisplayAd");
        idleFor(15000);
        ShadowDialog.getLatestDialog().dismiss();
        calls.await("onCloseAd");
        assertEquals(Arrays.asList("onAdReceive", "onVideoCached", "onDisplayAd", "onAdVideoStartPlay", "onVideoComplete",
                "onCloseAd"), calls.names);
        assertEquals(Arrays.asList("1:GDT", "2:TT", "3:GDT", "4:GDT"), steps("insert_video", 4));
    }

    @Test
    public void nativeAndInsertVideoSkipAGdtPlatformWhenTheAppHasNoGdtSdk() {
        boolean hadGdt = AdManager.hasGDT;
        AdManager.hasGDT = false;
        try {
            jmad.loadNative(activity, slot("native_after_tuia"), calls.of(JmNativeListener.class));
            calls.await("onRequestSuccess");
            assertEquals(Arrays.asList("1:JM", "2:GDT", "2:TUIA", "3:JM"), steps("native_after_tuia", 4));

            Calls video = new Calls();
            jmad.loadInsertVideo(activity, slot("insert_video_gdt_first"), video.of(JmInsertVideoListener.class));
            video.await("onVideoCached");
            assertEquals(Arrays.asList("1:JM", "2:GDT", "3:JM"), steps("insert_video_gdt_first", 3));
            jmad.showInsertVideo(activity);
            video.await("onDisplayAd");
        } finally {
            AdManager.hasGDT = hadGdt;
        }
    }

    @Test
    public void bannerSkipsAFailingPlatformAndShowsInTheContainer() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        jmad.loadBannerAd(activity, container, slot("banner"), calls.of(JmBannerListener.class));
        calls.await("onDisplayAd");
        assertTrue(clickAd(container));
        clickClose(container);
        calls.await("onCloseAd");
        assertEquals(Arrays.asList("onRequestSuccess", "onDisplayAd", "onClickAd", "onCloseAd"), calls.names);
        assertEquals(Arrays.asList("1:GDT", "1:TT", "2:TT", "3:GDT", "4:GDT", "5:GDT"), steps("banner", 6));
    }

    @Test
    public void nativeExpressRendersOnRequestThenIsShownClickedAndClosed() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        jmad.loadNative(activity, slot("native"), calls.of(JmNativeListener.class));
        INativeAd ad = (INativeAd) calls.await("onRequestSuccess");
        container.addView(ad.getAdView());
        ad.render();
        calls.await("onDisplayAd");
        assertTrue(clickAd(container));
        clickClose(container);
        calls.await("onCloseAd");
        assertEquals(Arrays.asList("onRequestSuccess", "onRenderSuccess", "onDisplayAd", "onClickAd", "onCloseAd"), calls.names);
    }

    @Test
    public void drawVideoIsHandedOverRenderedAndPlaysToItsEnd() {
        jmad.loadDrawVideoAd(activity, slot("draw"), calls.of(JmDrawVideoListener.class));
        JMView view = (JMView) calls.await("onRequestSuccess");
        activity.setContentView(view);
        calls.await("onVideoAdStartPlay");
        idleFor(15000);
        assertTrue(clickAd(view));
        assertEquals(Arrays.asList("onRequestSuccess", "onRenderSuccess", "onVideoLoad", "onDisplayAd", "onVideoAdStartPlay",
                "onProgressUpdate", "onVideoAdComplete", "onClickAd"), new ArrayList<>(new LinkedHashSet<>(calls.names)));
    }

    @Test
    public void nativeDataAndFeedHandOverTheJmCreatives() throws Exception {
        jmad.loadNativeDataAd(slot("jm_feed"), calls.of(JmNativeDataListener.class));
        NativeAdEntity data = (NativeAdEntity) calls.await("loadNativeDataAd");
        assertEquals("三国志·战略版", data.getTitle());

        Calls feedCalls = new Calls();
        JmAdSlot feedSlot = new JmAdSlot.Builder().setSlotId("jm_feed").setNativeCount(2).build();
        jmad.loadFeedNative(activity, feedSlot, feedCalls.of(JmFeedNativeListener.class));
        List<?> feed = (List<?>) feedCalls.await("loadFeedNativeAd");
        assertEquals(2, feed.size());
        assertEquals("开心消消乐", ((IJMFeedAd) feed.get(1)).getTitle());
        assertEquals(Arrays.asList("1:JM", "1:JM", "3:JM", "3:JM"), steps("jm_feed", 4));
        await(() -> JmAdService.records.size() >= 2);
        JSONObject record = JmAdService.records.get(0);
        assertTrue(record.getLong("responseTime") >= record.getLong("requestTime") && record.getLong("requestTime") > 0);
    }

    @Test
    public void interactionAdOfTuiaShowsAndClosesOnBack() {
        jmad.loadInterAction(activity, slot("interaction"), calls.of(JmInterActionListener.class));
        IInterAction ad = (IInterAction) calls.await("onReceiveAd");
        ad.show();
        assertTrue(ad.onKeyBack(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        calls.await("onClose");
        assertEquals(Arrays.asList("onReceiveAd", "onDisplay", "onClose"), calls.names);
        assertEquals(Arrays.asList("1:TUIA", "3:TUIA", "4:TUIA"), steps("interaction", 3));
    }

    static void clickClose(View root) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }
}
