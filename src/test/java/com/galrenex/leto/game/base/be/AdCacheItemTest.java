package com.galrenex.leto.game.base.be;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static rentebex.AppDriver.idleFor;
import static rentebex.AppDriver.idleUntil;

import com.calbetor.sdk.common.AdManager;
import com.pelridex.sdk.WNAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import lib.core.mgcad.MgcApp;
import rentebex.KengTestRunner;
import rentebex.core.KengSDK;
import rentebex.core.KengSDKEvents;
import rentebex.listeners.VideoAdListener;

@RunWith(KengTestRunner.class)
public class AdCacheItemTest {
    private final List<String> errors = new ArrayList<>();

    @Test
    public void theGamesVideoPreloadTimesOutFailsAndLoads() throws Exception {
        KengSDKEvents.setVideoAdListener(new VideoAdListener() {
            public void onChannel() {
            }

            public void onReward() {
            }

            public void onShow() {
            }

            public void onError(int code, String msg) {
                errors.add(msg);
            }

            public void onDataResuest() {
            }
        });
        String wn = WNAdSdk.serverUrl;
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            WNAdSdk.serverUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/wn/";
            MgcApp.start(new ArrayList<>());
            // the ad sources are in: the video preload waits on a server that never answers
            idleUntil(() -> AdManager.hasInitTuia);
            idleFor(15000);
            assertEquals(List.of("preload timeout"), errors);
        }
        WNAdSdk.serverUrl = "http://127.0.0.1:1/wn/";
        assertFalse(KengSDK.getInstance().isAvailable("VIDEO_AD"));
        idleUntil(() -> errors.size() == 2);
        WNAdSdk.serverUrl = wn;
        idleUntil(() -> KengSDK.getInstance().isAvailable("VIDEO_AD"));
        assertEquals(2, errors.size());
    }
}
