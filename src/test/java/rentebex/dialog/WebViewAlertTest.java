package rentebex.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.AppDriver.*;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import rentebex.GameScreen;
import rentebex.KengTestRunner;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;

@RunWith(KengTestRunner.class)
public class WebViewAlertTest {

    private static void assertPage(String title, String url) {
        idle();
        Dialog page = dialog();
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        tap(page, R.id.close);
        assertEquals(false, page.isShowing());
    }

    @Test
    public void thePrivacyAndUserAgreementPagesShowInADialog() {
        GameScreen.start();
        KengSDK.showSxkPrivate();
        assertPage("【示例游戏】隐私协议", "file:///android_asset/sxk_private.html");
        KengSDK.showSxkPublic();
        assertPage("【示例游戏】用户协议", "file:///android_asset/sxk_public.html");
    }
}
