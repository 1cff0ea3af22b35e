package com.calbetor.sdk.core.inner.sdk.ads.video;

import static com.calbetor.sdk.JmTestKit.await;
import static com.calbetor.sdk.JmTestKit.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.calbetor.sdk.JmTestKit;
import com.calbetor.sdk.JmTestKit.Calls;
import com.calbetor.sdk.common.ads.JMADManager;
import com.calbetor.sdk.common.ads.listener.JmRewardVideoListener;
import com.calbetor.sdk.common.proxy.JMAD;
import com.calbetor.sdk.core.inner.sdk.util.FileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import rentebex.KengTestRunner;
import stubserver.JmAdService;
import stubserver.StubServer;

@RunWith(KengTestRunner.class)
public class AdDownloadManagerTest {

    @Test
    public void rewardVideoIsCachedBeforeItReportsCachedThenPlaysRewardsAndIsTakenFromTheCacheNextTime() {
        Application app = JmTestKit.init();
        Activity activity = JmTestKit.activity();
        JMAD jmad = JMADManager.getInstance().create();
        String video = StubServer.get().url("jm/track/video/r1.mp4");
        Calls calls = new Calls();
        jmad.loadRewardVideo(activity, slot("jm_reward"), calls.of(JmRewardVideoListener.class));
        calls.await("onRewardVideoCached");
        assertTrue(FileCache.isCached(app, video));
        await(() -> FileCache.isCached(app, StubServer.get().url("jm/track/img/r1_icon.png"))
                && FileCache.isCached(app, StubServer.get().url("jm/track/img/r1_logo.png")));

        jmad.showRewardVideo(activity);
        calls.await("onDisplayAd");
        VideoView player = (VideoView) findVideo(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shadowOf(player).getVideoURIString().startsWith("file:"));
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        calls.await("onReward");
        ShadowDialog.getLatestDialog().dismiss();
        calls.await("onCloseAd");
        assertEquals(Arrays.asList("onRewardVideoAdLoad", "onRewardVideoCached", "onDisplayAd", "onVideoComplete", "onReward",
                "onCloseAd"), calls.names);

        Calls again = new Calls();
        jmad.loadRewardVideo(activity, slot("jm_reward"), again.of(JmRewardVideoListener.class));
        again.await("onRewardVideoCached");
        assertEquals(1, Collections.frequency(new ArrayList<>(JmAdService.tracked), "video/r1.mp4"));
    }

    static View findVideo(View root) {
        if (root instanceof VideoView) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findVideo(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
