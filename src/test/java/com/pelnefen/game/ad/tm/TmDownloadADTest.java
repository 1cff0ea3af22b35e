package com.pelnefen.game.ad.tm;

import static lib.core.mgcad.MgcApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.AppDriver.*;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.galrenex.leto.game.base.login.LoginManager;
import com.galrenex.leto.game.base.utils.MD5Util;
import com.pelnefen.game.ad.tm.util.LetoTmSpUtil;
import com.pelnefen.game.ad.tm.view.GameDownLoadButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rentebex.KengTestRunner;
import rentebex.baseframe.kengsdk.GameActivity;
import stubserver.StubServer;
import stubserver.TmService;

@RunWith(KengTestRunner.class)
public class TmDownloadADTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void aCpdButtonShowsItsAdAndTheAppsDownloadInstallAndOpeningReachTheGame() throws Exception {
        GameActivity game = start(events);
        idleUntil(() -> call("getCPDData") != null);
        JSONArray ads = new JSONObject(call("getCPDData")).getJSONArray("array");
        assertEquals(3, ads.length());
        assertEquals("极速浏览器", ads.getJSONObject(1).getString("title"));
        assertEquals(1, ads.getJSONObject(1).getInt("id"));
        String url = ads.getJSONObject(1).getString("downloadUrl");
        assertEquals(3, LetoTmSpUtil.todayTaskList().size());

        float density = game.getResources().getDisplayMetrics().density;
        call("createCPDButton", "1", Math.round(200 * density) + "|" + Math.round(80 * density) + "|" + Math.round(300 * density)
                + "|" + Math.round(40 * density) + "|" + StubServer.get().url("shanhu/img/200x80/button.png"));
        idle();
        GameDownLoadButton button = (GameDownLoadButton) top(game);
        assertEquals(Math.round(40 * density), ((FrameLayout.LayoutParams) button.getLayoutParams()).leftMargin);
        assertEquals(Math.round(300 * density), ((FrameLayout.LayoutParams) button.getLayoutParams()).topMargin);
        idleUntil(() -> events.contains("onShowEvent " + url));

        button.performClick();
        idleUntil(() -> events.contains("onDownloadCompleteEvent " + url));
        assertEquals(List.of("com.example.browser"), TmService.downloads);
        assertEquals("onClickEvent " + url, events.get(1));
        assertEquals("onDownloadStartEvent " + url, events.get(2));
        assertEquals("onDownloadProgressUpdateEvent " + url + ":100", events.get(events.size() - 2));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // the player installs it; the app is opened
        installApp("com.example.browser");
        game.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.browser")));
        idleUntil(() -> events.contains("onActiveEvent " + url));
        assertTrue(events.contains("onInstallEvent " + url));
        assertEquals("com.example.browser", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getPackageName());
        // opening it submits the player's coin tasks (fetched when TM started); the coins granted come back
        idleUntil(() -> ShadowLog.getLogsForTag(TmADManager.TAG).stream().anyMatch(l -> l.msg.startsWith("submit task")));
        assertEquals(Map.of(MD5Util.encode(LoginManager.getUserId(game)), 350), TmService.coins);

        call("removeCPDButton", "1");
        idle();
        assertEquals(View.GONE, button.getVisibility());
        call("createCPDButton", "1", "10|10|10|10|x");
        idle();
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}
