package com.calbetor.sdk.core.inner.sdk.ads.interstitial;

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
import com.calbetor.sdk.common.ads.JMBrowserActivity;
import com.calbetor.sdk.common.ads.listener.JmInsertListener;
import com.calbetor.sdk.common.ads.widget.gif.GifView;
import com.calbetor.sdk.common.ads.widget.webview.JMWebView;
import com.calbetor.sdk.common.ads.JMADManager;
import com.calbetor.sdk.common.proxy.IInsertAd;
import com.calbetor.sdk.common.proxy.JMAD;
import com.calbetor.sdk.core.inner.base.core.nativevideo.JMVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import rentebex.KengTestRunner;
import stubserver.JmAdService;

@RunWith(KengTestRunner.class)
public class InterstitialAdFragmentTest {

    @Test
    public void imageGifVideoAndHtmlCreativesAreShownClickedTrackedAndClosed() {
        JmTestKit.init();
        Activity activity = JmTestKit.activity();
        JMAD jmad = JMADManager.getInstance().create();
        String[][] creatives = {{"jm_insert_image", "i1"}, {"jm_insert_gif", "i2"}, {"jm_insert_video", "i3"}, {"jm_insert_html", "i4"}};
        Class<?>[] kinds = {GifView.class, GifView.class, JMVideoView.class, JMWebView.class};
        for (int i = 0; i < creatives.length; i++) {
            Calls calls = new Calls();
            jmad.loadInsert(activity, slot(creatives[i][0]), calls.of(JmInsertListener.class));
            IInsertAd ad = (IInsertAd) calls.await("onRequestSuccess");
            ad.show();
            calls.await("onDisplayAd");
            InterstitialAdFragment fragment = (InterstitialAdFragment) activity.getFragmentManager().findFragmentByTag(InterstitialAdFragment.TAG);
            View creative = fragment.container.getChildAt(0);
            assertEquals(kinds[i], creative.getClass());
            if (creative instanceof GifView) await(() -> ((GifView) creative).getDrawable() != null);
            String id = creatives[i][1];
            await(() -> JmAdService.tracked.containsAll(Arrays.asList("show/" + id, "view/" + id)));

            if (creative instanceof JMWebView) {
                long t = SystemClock.uptimeMillis();
                creative.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
                creative.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
            } else {
                creative.performClick();
            }
            calls.await("onCloseAd");
            await(() -> JmAdService.tracked.contains("click/" + id));
            Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(JMBrowserActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getBundleExtra("bundle").getString(JMBrowserActivity.URL).endsWith("track/landing/" + id));
            assertEquals(Arrays.asList("onRequestSuccess", "onDisplayAd", "onClickAd", "onCloseAd"), calls.names);
        }
    }

    @Test
    public void aFingerDraggedAcrossTheHtmlAdIsOneClick() {
        JmTestKit.init();
        Activity activity = JmTestKit.activity();
        Calls calls = new Calls();
        JMADManager.getInstance().create().loadInsert(activity, slot("jm_insert_html"), calls.of(JmInsertListener.class));
        ((IInsertAd) calls.await("onRequestSuccess")).show();
        calls.await("onDisplayAd");
        InterstitialAdFragment fragment = (InterstitialAdFragment) activity.getFragmentManager().findFragmentByTag(InterstitialAdFragment.TAG);
        View web = fragment.container.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 30, 12, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 60, 14, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 60, 14, 0));
        calls.await("onCloseAd");
        assertEquals(Arrays.asList("onRequestSuccess", "onDisplayAd", "onClickAd", "onCloseAd"), calls.names);
    }
}
