package com.calbetor.sdk.common.ads;

import static com.calbetor.sdk.JmTestKit.idleFor;
import static com.calbetor.sdk.JmTestKit.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbetor.sdk.JmTestKit;
import com.calbetor.sdk.JmTestKit.Calls;
import com.calbetor.sdk.common.ads.listener.JmSplashListener;
import com.calbetor.sdk.common.dynamic.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Collections;

import rentebex.KengTestRunner;
import stubserver.StubServer;

@RunWith(KengTestRunner.class)
public class JMBrowserActivityTest {

    @Test
    public void splashClickOpensItsLandingPageWhoseTitleAndProgressFollowThePageAndWhoseCloseClosesTheSplash() {
        JmTestKit.init();
        Activity activity = JmTestKit.activity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Calls calls = new Calls();
        JMADManager.getInstance().create().loadSplashAd(activity, slot("jm_splash"), container, calls.of(JmSplashListener.class));
        calls.await("onDisplayAd");
        container.findViewById(Utils.getId("jm_native_container", "id")).performClick();
        calls.await("onClickAd");
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();

        Activity browser = Robolectric.buildActivity(JMBrowserActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) browser.findViewById(Utils.getId("jm_browser_container", "id"))).getChildAt(0);
        ShadowWebView page = shadowOf(web);
        assertEquals(StubServer.get().url("jm/track/landing/s1"), page.getLastLoadedUrl());
        page.getWebChromeClient().onReceivedTitle(web, "天天酷跑");
        assertEquals("天天酷跑", ((TextView) browser.findViewById(Utils.getId("jm_browser_title", "id"))).getText().toString());
        page.getWebViewClient().onPageStarted(web, page.getLastLoadedUrl(), null);
        page.getWebChromeClient().onProgressChanged(web, 40);
        ProgressBar progress = browser.findViewById("progress".hashCode());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());

        idleFor(10000);
        assertFalse(calls.names.contains("onCloseAd"));
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.pushEntryToHistory(StubServer.get().url("jm/track/landing/s1/more"));
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(browser.isFinishing());
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(browser.isFinishing());
        assertEquals(Arrays.asList("onRequestSuccess", "onDisplayAd", "onClickAd", "onCloseAd"), calls.names);

        Activity again = Robolectric.buildActivity(JMBrowserActivity.class, intent).setup().get();
        again.findViewById(Utils.getId("jm_browser_close", "id")).performClick();
        assertTrue(again.isFinishing());
        assertEquals(1, Collections.frequency(calls.names, "onCloseAd"));
    }
}
