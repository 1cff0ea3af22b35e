package com.calbetor.sdk.common;

import static com.calbetor.sdk.JmTestKit.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.calbetor.sdk.JmTestKit;
import com.calbetor.sdk.common.ads.JMADManager;
import com.calbetor.sdk.common.ads.listener.JmRewardVideoListener;
import com.calbetor.sdk.common.dynamic.ChannelController;
import com.calbetor.sdk.core.mix.params.RewardParamsBuilder;
import com.qq.e.comm.managers.GDTADManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import rentebex.KengTestRunner;

@RunWith(KengTestRunner.class)
public class AdManagerTest {

    @Test
    public void initSetsPlatformFlagsLoadsTheConfigAndTakesTheOaid() throws Exception {
        Application app = JmTestKit.init();
        assertTrue(AdManager.hasGDT && AdManager.hasTT && AdManager.hastuia);
        assertTrue(GDTADManager.getInstance().isInitialized());
        assertTrue(TTAdSdk.isInit());
        assertEquals("3ZbzTtnW5Qd9HeyAq6ENhT5Kq6Xq", AdManager.tuia_appkey);
        assertFalse(AdManager.getInstance().init(app, JmTestKit.APP_ID));

        AdManager.setOaid(app, "oaid-5e7a");
        assertEquals("oaid-5e7a", app.getSharedPreferences("setting", 0).getString("oaid", ""));
        assertEquals("oaid-5e7a", RewardParamsBuilder.build("reward", "user_7", "", "TT").getString("oaid"));
    }

    @Test
    public void aConfigThatClosesAdsLeavesRequestsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AdManager.getInstance().init(app, "jm_app_closed"));
        await(() -> !ChannelController.adOpen);
        JmTestKit.Calls calls = new JmTestKit.Calls();
        JMADManager.getInstance().create().loadRewardVideo(JmTestKit.activity(), JmTestKit.slot("reward"), calls.of(JmRewardVideoListener.class));
        assertEquals(25088, calls.error());
    }
}
