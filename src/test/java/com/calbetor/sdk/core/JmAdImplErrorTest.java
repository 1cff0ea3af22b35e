package com.calbetor.sdk.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.calbetor.sdk.JmTestKit;
import com.calbetor.sdk.JmTestKit.Calls;
import com.calbetor.sdk.common.ads.JMADManager;
import com.calbetor.sdk.common.ads.JmAdSlot;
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
import com.calbetor.sdk.common.proxy.JMAD;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rentebex.KengTestRunner;

@RunWith(KengTestRunner.class)
public class JmAdImplErrorTest {

    /** Every load method of the facade, in order, each with its own recording listener; the error code each reports. */
    static List<Integer> errorsOfEveryLoad(String slotId) {
        JMAD jmad = JMADManager.getInstance().create();
        Activity activity = JmTestKit.activity();
        List<Calls> calls = new ArrayList<>();
        for (int i = 0; i < 10; i++) calls.add(new Calls());
        jmad.loadBannerAd(activity, new FrameLayout(activity), slot(slotId), calls.get(0).of(JmBannerListener.class));
        jmad.loadInsertVideo(activity, slot(slotId), calls.get(1).of(JmInsertVideoListener.class));
        jmad.loadInsert(activity, slot(slotId), calls.get(2).of(JmInsertListener.class));
        jmad.loadInterAction(activity, slot(slotId), calls.get(3).of(JmInterActionListener.class));
        jmad.loadNative(activity, slot(slotId), calls.get(4).of(JmNativeListener.class));
        jmad.loadRewardVideo(activity, slot(slotId), calls.get(5).of(JmRewardVideoListener.class));
        jmad.loadSplashAd(activity, slot(slotId), new FrameLayout(activity), calls.get(6).of(JmSplashListener.class));
        jmad.loadDrawVideoAd(activity, slot(slotId), calls.get(7).of(JmDrawVideoListener.class));
        jmad.loadNativeDataAd(slot(slotId), calls.get(8).of(JmNativeDataListener.class));
        jmad.loadFeedNative(activity, slot(slotId), calls.get(9).of(JmFeedNativeListener.class));
        List<Integer> codes = new ArrayList<>();
        for (Calls c : calls) codes.add(c.error());
        return codes;
    }

    static JmAdSlot slot(String slotId) {
        return new JmAdSlot.Builder().setSlotId(slotId).build();
    }

    @Test
    public void beforeInitEveryLoadReportsInitNotFinished() {
        assertEquals(Arrays.asList(25088, 25088, 25088, 25088, 25088, 25088, 25088, 25088, 25088, 25088), errorsOfEveryLoad("reward"));
    }

    @Test
    public void anEmptySlotIdIsReportedAsABadParameterOrForSplashAsNotReady() {
        JmTestKit.init();
        assertEquals(Arrays.asList(25361, 25361, 25361, 25361, 25361, 25361, 25088, 25361, 25361, 25361), errorsOfEveryLoad(""));
    }

    @Test
    public void aSlotTheServerDoesNotKnowHasNoAd() {
        JmTestKit.init();
        assertEquals(Arrays.asList(25344, 25344, 25344, 25344, 25344, 25344, 25344, 25344, 25344, 25344), errorsOfEveryLoad("unknown"));
    }
}
