package com.pelnefen.game.ad.huiju;

import static com.pelnefen.game.ad.AdHost.clickAd;
import static com.pelnefen.game.ad.AdHost.screen;
import static com.pelnefen.game.ad.AdHost.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;

import com.calbetor.sdk.common.AdManager;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.pelnefen.game.ad.AdHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import rentebex.KengTestRunner;

@RunWith(KengTestRunner.class)
public class HuijuADTest {
    private final AdHost host = new AdHost();

    @Before
    public void startTheJmSdk() {
        AdManager.getInstance().init(host.activity, "jm_app_1");
        idleUntil(() -> AdManager.hasInitTuia);
    }

    @Test
    public void theRewardVideoLoadsOncePlaysRewardsAndCloses() {
        HuijuVideoAD ad = new HuijuVideoAD(host.activity, null, source("huiju", "jm_app_1", AdConfig.TYPE_VIDEO, "reward"), 1, host);
        ad.load();
        idleUntil(() -> host.events.contains("loaded"));
        ad.show();
        idleUntil(() -> host.events.contains("present"));
        assertTrue(clickAd(screen()));
        idleFor(15000);
        ShadowDialog.getLatestDialog().dismiss();
        idleUntil(() -> host.events.contains("dismissed true"));
        assertEquals(List.of("loaded", "present", "click", "complete", "reward", "dismissed true"), host.events);
        ad.destroy();
    }

    @Test
    public void aRewardVideoNoPlatformServesReportsTheError() {
        new HuijuVideoAD(host.activity, null, source("huiju", "jm_app_1", AdConfig.TYPE_VIDEO, "reward_none"), 1, host).load();
        idleUntil(() -> !host.events.isEmpty());
        assertTrue(host.events.get(0), host.events.get(0).startsWith("failed "));
    }

    @Test
    public void theInterstitialLoadsShowsIsClickedAndClosed() {
        HuijuInterstitialAD ad = new HuijuInterstitialAD(host.activity, null,
                source("huiju", "jm_app_1", AdConfig.TYPE_INTERSTITIAL, "insert"), 360, host);
        ad.load();
        idleUntil(() -> host.events.contains("loaded"));
        ad.show();
        idleUntil(() -> host.events.contains("present"));
        assertTrue(clickAd(screen()));
        ShadowDialog.getLatestDialog().dismiss();
        idleUntil(() -> host.events.size() == 4);
        assertEquals(List.of("loaded", "present", "click", "dismissed false"), host.events);
        ad.destroy();
    }

    @Test
    public void theSplashShowsInTheContainerAndCloses() {
        HuijuSplashAD ad = new HuijuSplashAD(host.activity, host.container,
                source("huiju", "jm_app_1", AdConfig.TYPE_SPLASH, "splash"), 0, host);
        ad.load();
        idleUntil(() -> host.events.contains("present"));
        assertTrue(clickAd(host.container));
        idleUntil(() -> host.events.size() == 4);
        assertEquals(List.of("loaded", "present", "click", "dismissed false"), host.events);
        ad.destroy();
        assertEquals(0, host.container.getChildCount());
    }
}
