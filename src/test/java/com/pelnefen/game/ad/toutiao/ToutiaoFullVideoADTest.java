package com.pelnefen.game.ad.toutiao;

import static com.pelnefen.game.ad.AdHost.clickAd;
import static com.pelnefen.game.ad.AdHost.screen;
import static com.pelnefen.game.ad.AdHost.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;

import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.pelnefen.game.ad.AdHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import rentebex.KengTestRunner;

@RunWith(KengTestRunner.class)
public class ToutiaoFullVideoADTest {
    private final AdHost host = new AdHost();
    private final AdConfig csj = source("toutiao", "5001121", AdConfig.TYPE_VIDEO, "945000001");

    @Test
    public void theFullScreenVideoLoadsPlaysToItsEndAndCloses() {
        new ToutiaoADManager(host.activity, csj);
        ToutiaoFullVideoAD ad = new ToutiaoFullVideoAD(host.activity, host.container, csj, 1, host);
        ad.load();
        idleUntil(() -> host.events.contains("loaded"));
        ad.show();
        idleUntil(() -> host.events.contains("present"));
        assertTrue(clickAd(screen()));
        idleFor(15000);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(List.of("loaded", "present", "start", "click", "complete", "dismissed true"), host.events);
    }

    @Test
    public void withoutThePangleSdkStartedTheLoadFails() {
        new ToutiaoFullVideoAD(host.activity, host.container, csj, 1, host).load();
        idleUntil(() -> !host.events.isEmpty());
        assertEquals(List.of("failed SDK未初始化"), host.events);
    }
}
