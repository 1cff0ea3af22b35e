package com.calbetor.sdk.core.inner.sdk.ads.nativead;

import static com.calbetor.sdk.JmTestKit.await;
import static com.calbetor.sdk.JmTestKit.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.calbetor.sdk.JmTestKit;
import com.calbetor.sdk.JmTestKit.Calls;
import com.calbetor.sdk.common.ads.JMADManager;
import com.calbetor.sdk.common.ads.JMDService;
import com.calbetor.sdk.common.ads.listener.JmNativeListener;
import com.calbetor.sdk.common.proxy.INativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

import rentebex.KengTestRunner;
import stubserver.JmAdService;

@RunWith(KengTestRunner.class)
public class NativeAdImplTest {

    @Test
    public void downloadAdRendersItsTemplateIsClickedShowsProgressAndCloses() {
        JmTestKit.init();
        Activity activity = JmTestKit.activity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Calls calls = new Calls();
        JMADManager.getInstance().create().loadNative(activity, slot("jm_native"), calls.of(JmNativeListener.class));
        INativeAd ad = (INativeAd) calls.await("onRequestSuccess");
        container.addView(ad.getAdView());
        ad.render();
        calls.await("onDisplayAd");
        NativeExpressAdView view = (NativeExpressAdView) ((FrameLayout) ad.getAdView()).getChildAt(0);
        assertEquals("160", view.adType);
        assertEquals("开心消消乐", view.tvTitle.getText().toString());
        assertEquals("立即下载", view.tvAction.getText().toString());
        assertNotNull(view.gifImage.getDrawable());

        view.tvAction.performClick();
        calls.await("onClickAd");
        await(() -> JmAdService.tracked.contains("click/n1"));
        Intent download = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(JMDService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(JMDService.class, download).create().startCommand(0, 1);
        await(() -> "安装".contentEquals(view.tvAction.getText()));
        assertEquals(View.VISIBLE, view.llProgress.getVisibility());
        assertEquals(100, view.progressBar.getProgress());

        view.ivClose.performClick();
        calls.await("onCloseAd");
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(Arrays.asList("onRequestSuccess", "onRenderSuccess", "onDisplayAd", "onClickAd", "onCloseAd"), calls.names);
    }
}
