package com.pelnefen.game.ad.pelridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;

import android.content.res.Configuration;
import android.view.ViewGroup;

import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;
import com.pelnefen.game.ad.AdHost;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import rentebex.KengTestRunner;
import stubserver.WnService;

@RunWith(KengTestRunner.class)
public class PelridexVideoADTest {
    private PelridexVideoAD shownOnLoad;
    private final AdHost host = new AdHost() {
        @Override
        public void onAdLoaded(LetoAdInfo adInfo, int count) {
            super.onAdLoaded(adInfo, count);
            if (shownOnLoad != null) shownOnLoad.show();
        }
    };

    private PelridexVideoAD video(String slot) {
        AdConfig wn = AdHost.source("pelridex", "wn_2001", AdConfig.TYPE_VIDEO, slot);
        new PelridexADManager(host.activity, wn);
        return new PelridexVideoAD(host.activity, null, wn, Configuration.ORIENTATION_PORTRAIT, host);
    }

    @Test
    public void theVideoLoadsPlaysToItsRewardAndCloses() {
        PelridexVideoAD ad = video("wn_rv_1");
        ad.load();
        idleUntil(() -> host.events.contains("loaded"));
        ad.show();
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        ViewGroup page = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        tap(page.getChildAt(0));
        idleFor(15000);
        tap(page.getChildAt(1));
        assertEquals(List.of("loaded", "present", "start", "click", "complete", "reward", "dismissed true"), host.events);
        idleUntil(() -> WnService.tracks.size() == 3);
        assertTrue(WnService.tracks.get(0).startsWith("wn_rv_1/"));
    }

    @Test
    public void aVideoShownAsSoonAsItLoadsPlays() {
        shownOnLoad = video("wn_rv_1");
        shownOnLoad.load();
        idleUntil(() -> host.events.size() >= 2);
        assertEquals(List.of("loaded", "present", "start"), host.events);
    }

    @Test
    public void aSlotWithoutAdsReportsTheServersMessage() {
        video("wn_rv_9").load();
        idleUntil(() -> !host.events.isEmpty());
        assertEquals(List.of("failed no ad"), host.events);
    }
}
