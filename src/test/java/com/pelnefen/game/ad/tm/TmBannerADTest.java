package com.pelnefen.game.ad.tm;

import static org.junit.Assert.assertEquals;
import static rentebex.AppDriver.*;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrenex.leto.game.base.LetoEvents;
import com.galrenex.leto.game.base.be.IAdListener;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;
import com.tmsdk.module.coin.TMSDKContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import rentebex.KengTestRunner;

@RunWith(KengTestRunner.class)
public class TmBannerADTest {
    private final List<String> events = new ArrayList<>();
    private final IAdListener host = new IAdListener() {
        public void onAdLoaded(LetoAdInfo adInfo, int count) {
            events.add("loaded " + count);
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
            events.add("dismissed");
        }
    };
    private FrameLayout container;
    private TmBannerAD banner;

    @Before
    public void hostTheBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AdConfig tm = new AdConfig();
        tm.platform = "tm";
        tm.app_id = "105010";
        tm.banner_pos_id = "1103";
        TmADManager.init(activity, tm);
        banner = new TmBannerAD(activity, container, tm, Configuration.ORIENTATION_PORTRAIT, host);
    }

    @Test
    public void theBannerLoadsShowsIsClickedClosedAndHidden() {
        banner.load();
        idleUntil(() -> events.contains("loaded 3"));
        banner.show();
        idleUntil(() -> events.contains("present"));
        assertEquals("天天跑酷", ((TextView) container.findViewById(R.id.app_name)).getText().toString());
        tap(container.findViewById(R.id.leto_donwloadLayout));
        LetoEvents.onTmDownloadProgressUpdateEvent(downloadUrl(), 40);
        idle();
        assertEquals("下载40%", ((TextView) container.findViewById(R.id.leto_download_btn)).getText().toString());
        tap(container.findViewById(R.id.leto_tm_close));
        assertEquals(List.of("loaded 3", "present", "click", "dismissed"), events);
        assertEquals(0, container.getChildCount());

        banner.show();
        assertEquals(1, container.getChildCount());
        banner.hide();
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void withTheTmsdkServerDownTheLoadFailsWithItsError() {
        TMSDKContext.serverUrl = "http://127.0.0.1:1/tmsdk/";
        banner.load();
        idleUntil(() -> !events.isEmpty());
        assertEquals("failed onAdError: [AdConfig ：AdConfig{taskType=103}] Ad Not Config ", events.get(0));
    }

    private String downloadUrl() {
        return ((com.pelnefen.game.ad.tm.view.BaseTmNativeAdContainer) container.getChildAt(0))._adMetaInfo.getDownLoadUrl();
    }
}
