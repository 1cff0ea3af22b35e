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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbetor.sdk.JmTestKit;
import com.calbetor.sdk.JmTestKit.Calls;
import com.calbetor.sdk.common.ads.JMADManager;
import com.calbetor.sdk.common.ads.listener.JmRewardVideoListener;
import com.calbetor.sdk.common.proxy.JMAD;
import com.calbetor.sdk.core.mix.sdk.RewardVideoAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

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
        assertEquals(Arrays.asList("1:GDT", "2:GDT", "3:TT"), steps("reward"));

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
}
