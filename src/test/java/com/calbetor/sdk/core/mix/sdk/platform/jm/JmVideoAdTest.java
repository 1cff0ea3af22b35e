package com.calbetor.sdk.core.mix.sdk.platform.jm;

import static com.calbetor.sdk.JmTestKit.await;
import static com.calbetor.sdk.JmTestKit.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calbetor.sdk.JmTestKit;
import com.calbetor.sdk.JmTestKit.Calls;
import com.calbetor.sdk.common.ads.JMADManager;
import com.calbetor.sdk.common.ads.JMBrowserActivity;
import com.calbetor.sdk.common.ads.listener.JmInsertVideoListener;
import com.calbetor.sdk.common.ads.listener.JmRewardVideoListener;
import com.calbetor.sdk.common.proxy.JMAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import rentebex.KengTestRunner;
import stubserver.JmAdService;

@RunWith(KengTestRunner.class)
public class JmVideoAdTest {

    @Test
    public void aTapOnAPlayingRewardOrInsertVideoIsAClickThatOpensItsLandingPage() {
        JmTestKit.init();
        Activity activity = JmTestKit.activity();
        JMAD jmad = JMADManager.getInstance().create();
        Calls reward = new Calls();
        jmad.loadRewardVideo(activity, slot("jm_reward"), reward.of(JmRewardVideoListener.class));
        reward.await("onRewardVideoCached");
        jmad.showRewardVideo(activity);
        tapTheVideo(activity, reward, 1);

        Calls insert = new Calls();
        jmad.loadInsertVideo(activity, slot("jm_reward"), insert.of(JmInsertVideoListener.class));
        insert.await("onVideoCached");
        jmad.showInsertVideo(activity);
        tapTheVideo(activity, insert, 2);
    }

    private static void tapTheVideo(Activity activity, Calls calls, int clicks) {
        calls.await("onDisplayAd");
        JmTestKit.idleFor(100); // the next frame lays the video's window out
        View screen = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 100, 200, 0));
        calls.await("onClickAd");
        Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(JMBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBundleExtra("bundle").getString(JMBrowserActivity.URL).endsWith("track/landing/r1"));
        await(() -> Collections.frequency(new ArrayList<>(JmAdService.tracked), "click/r1") == clicks);
    }
}
