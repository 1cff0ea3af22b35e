package com.pelnefen.game.ad.pelridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.galrenex.leto.game.base.be.IVideoAdListener;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import rentebex.KengTestRunner;
import stubserver.WnService;

@RunWith(KengTestRunner.class)
public class PelridexVideoADTest {
    private final List<String> events = new ArrayList<>();
    private final IVideoAdListener host = new IVideoAdListener() {
        public void onAdLoaded(LetoAdInfo adInfo, int count) {
            events.add("loaded");
        }

        public void onFailed(LetoAdInfo adInfo, String msg) {
            events.add("failed " + msg);
        }

        public void onPresent(LetoAdInfo adInfo) {
            events.add("present");
        }

        public void onClick(LetoAdInfo adInfo) {
            events.add("click");
        }

        public void onDismissed(LetoAdInfo adInfo) {
            events.add("dismissed " + adInfo.isVideoPlayEnd());
        }

        public void onVideoStart(LetoAdInfo adInfo) {
            events.add("start");
        }

        public void onVideoComplete(LetoAdInfo adInfo) {
            events.add("complete");
        }

        public void onVideoSkip(LetoAdInfo adInfo) {
            events.add("skip");
        }

        public void onStimulateSuccess(LetoAdInfo adInfo) {
            events.add("reward");
        }
    };
    private Activity activity;
    private final AdConfig wn = new AdConfig();

    @Before
    public void startTheWnPlatform() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        wn.platform = "pelridex";
        wn.app_id = "wn_2001";
        wn.video_pos_id = "wn_rv_1";
        new PelridexADManager(activity, wn);
    }

    @Test
    public void theVideoLoadsPlaysToItsRewardAndCloses() {
        PelridexVideoAD ad = new PelridexVideoAD(activity, null, wn, Configuration.ORIENTATION_PORTRAIT, host);
        ad.load();
        idleUntil(() -> events.contains("loaded"));
        ad.show();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup page = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        tap(page.getChildAt(0));
        idleFor(15000);
        tap(page.getChildAt(1));
        assertEquals(List.of("loaded", "present", "start", "click", "complete", "reward", "dismissed true"), events);
        idleUntil(() -> WnService.tracks.size() == 3);
        assertTrue(WnService.tracks.get(0).startsWith("wn_rv_1/"));
    }

    @Test
    public void aSlotWithoutAdsReportsTheServersMessage() {
        wn.video_pos_id = "wn_rv_9";
        PelridexVideoAD ad = new PelridexVideoAD(activity, null, wn, Configuration.ORIENTATION_PORTRAIT, host);
        ad.load();
        idleUntil(() -> !events.isEmpty());
        assertEquals(List.of("failed no ad"), events);
    }
}
