package rentebex.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.AppDriver.*;

import android.app.AlertDialog;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;

import rentebex.GameScreen;
import rentebex.KengTestRunner;
import rentebex.activitys.web.ZJsObject;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;

@RunWith(KengTestRunner.class)
public class WebViewActivityTest {

    /** A page's script calls the bridge on WebView's own thread, not the UI thread. */
    private static void fromPage(Runnable call) throws Exception {
        Throwable[] failure = {null};
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        bridge.start();
        bridge.join();
        if (failure[0] != null) throw new AssertionError(failure[0]);
        idle();
    }

    @Test
    public void aDownloadPageOpensInTheBrowserAndItsScriptHidesTheBackButtonAndClosesTheWindow() throws Exception {
        GameScreen.start();
        // no app store for this channel is installed, so the download page opens in the SDK's browser
        KengSDK.getInstance().getAppStore().downloadApp("com.example.nextgame", "file:///android_asset/sxk_public.html");
        WebViewActivity screen = next(WebViewActivity.class);
        WebView web = screen.findViewById(R.id.v_a_e_web);
        View back = screen.findViewById(R.id.v_a_e_backImgBtn);
        assertEquals("file:///android_asset/sxk_public.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(-1, shadowOf(web).getBackgroundColor());
        // script in a file page reaches no other origin
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());

        ZJsObject kengsdk = (ZJsObject) shadowOf(web).getJavascriptInterface("kengsdk");
        fromPage(kengsdk::hideBackButton);
        assertEquals(View.GONE, back.getVisibility());
        fromPage(kengsdk::showBackButton);
        assertEquals(View.VISIBLE, back.getVisibility());

        // the page asks for a payment and the result is handed to the callback it named
        fromPage(() -> kengsdk.pay(6, "onPaid"));
        kengsdk.callBack(true, 6);
        assertEquals("javascript:onPaid(true,6)", shadowOf(web).getLastLoadedUrl());

        // a page whose certificate has expired is not loaded, whichever button the player taps
        boolean[] proceeded = {false};
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override public void proceed() { proceeded[0] = true; }
            @Override public void cancel() { }
        }, new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, "https://127.0.0.1/page.html"));
        tap(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(proceeded[0]);

        fromPage(kengsdk::closeWindow);
        assertTrue(screen.isFinishing());
    }
}
