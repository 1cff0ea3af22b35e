package com.pelnefen.game.ad.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrenex.leto.game.base.LetoEvents;
import com.galrenex.leto.game.base.api.be.bean.AdReportEvent;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;
import com.pelnefen.game.ad.AdHost;
import com.pelnefen.game.ad.tm.view.BaseTmNativeAdContainer;
import com.tmsdk.module.coin.TMSDKContext;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import rentebex.KengTestRunner;
import stubserver.LetoService;

@RunWith(KengTestRunner.class)
public class TmBannerADTest {
    private TmBannerAD banner;
    private final AdHost host = new AdHost() {
        @Override
        public void onDismissed(LetoAdInfo adInfo) {
            super.onDismissed(adInfo);
            banner.destroy(); // as the game's interstitial does when it is closed
        }
    };

    private TmBannerAD banner() {
        AdConfig tm = AdHost.source("tm", "105010", AdConfig.TYPE_INTERSTITIAL, "1103");
        TmADManager.init(host.activity, tm);
        return banner = new TmBannerAD(host.activity, host.container, tm, 1, host);
    }

    @Test
    public void theBannerLoadsShowsIsClickedClosedAndHidden() {
        TmBannerAD banner = banner();
        banner.load();
        idleUntil(() -> host.events.contains("loaded"));
        banner.show();
        idleUntil(() -> host.events.contains("present"));
        assertEquals("天天跑酷", ((TextView) host.container.findViewById(R.id.app_name)).getText().toString());
        tap(host.container.findViewById(R.id.leto_donwloadLayout));
        LetoEvents.onTmDownloadProgressUpdateEvent(((BaseTmNativeAdContainer) host.container.getChildAt(0))._adMetaInfo.getDownLoadUrl(), 40);
        idle();
        assertEquals("下载40%", ((TextView) host.container.findViewById(R.id.leto_download_btn)).getText().toString());
        tap(host.container.findViewById(R.id.leto_tm_close));
        assertEquals(List.of("loaded", "present", "click", "dismissed false"), host.events);
        assertEquals(0, host.container.getChildCount());
        idleUntil(() -> LetoService.dots.stream().anyMatch(d -> d.optInt("event") == AdReportEvent.LETO_AD_CLOSE.getValue()));

        banner.show();
        assertEquals(1, host.container.getChildCount());
        banner.hide();
        idle();
        assertEquals(0, host.container.getChildCount());
    }

    @Test
    public void theShownAdIsRegisteredOnAnotherContainerWithTheDownloadGiven() {
        TmBannerAD banner = banner();
        banner.load();
        idleUntil(() -> host.events.contains("loaded"));
        banner.show();
        BaseTmNativeAdContainer shown = (BaseTmNativeAdContainer) host.container.getChildAt(0);
        BaseTmNativeAdContainer other = new BaseTmNativeAdContainer(host.activity);
        FrameLayout zone = new FrameLayout(host.activity);
        other.addView(zone);
        other.setAdMetaInfo(shown._adMetaInfo);
        other.setInteractionView(zone);
        other.registerViewForInteraction(shown._downloadAD);
        tap(zone);
        assertTrue(host.events.contains("click"));
    }

    @Test
    public void withTheTmsdkServerDownTheLoadFailsWithItsError() {
        TMSDKContext.serverUrl = "http://127.0.0.1:1/tmsdk/";
        banner().load();
        idleUntil(() -> !host.events.isEmpty());
        assertEquals(List.of("failed onAdError: [AdConfig ：AdConfig{taskType=103}] Ad Not Config "), host.events);
    }
}
