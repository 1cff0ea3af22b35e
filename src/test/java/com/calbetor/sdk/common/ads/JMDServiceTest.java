package com.calbetor.sdk.common.ads;

import static com.calbetor.sdk.JmTestKit.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.calbetor.sdk.JmTestKit;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.core.inner.base.core.db.DownloadRecord;
import com.calbetor.sdk.core.inner.base.core.db.StorageFacade;
import com.calbetor.sdk.core.inner.sdk.ads.nativead.ProgressBroadCastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rentebex.KengTestRunner;
import stubserver.JmAdService;
import stubserver.StubServer;

@RunWith(KengTestRunner.class)
public class JMDServiceTest {

    static List<String> listen(Application app) {
        List<String> events = Collections.synchronizedList(new ArrayList<String>());
        IntentFilter filter = new IntentFilter(ProgressBroadCastReceiver.ACTION_RECEIVER_START);
        filter.addAction(ProgressBroadCastReceiver.ACTION_RECEIVER_PROGRESS);
        filter.addAction(ProgressBroadCastReceiver.ACTION_RECEIVER_PAUSE);
        filter.addAction(ProgressBroadCastReceiver.ACTION_RECEIVER_COMPLETE);
        app.registerReceiver(new ProgressBroadCastReceiver(new ProgressBroadCastReceiver.ProgressListener() {
            public void onProgress(String id, int progress) { events.add(String.valueOf(progress)); }
            public void onPause(String id) { events.add("pause " + id); }
            public void onStart(String id) { events.add("start " + id); }
            public void onComplete(String id) { events.add("complete " + id); }
        }), filter, Context.RECEIVER_NOT_EXPORTED);
        return events;
    }

    static String text(Notification n, String id) {
        if (n == null) return null;
        View root = n.contentView.apply(Utils.getContext(), null);
        return ((TextView) root.findViewById(Utils.getId(id, "id"))).getText().toString();
    }

    @Test
    public void apkDownloadShowsItsProgressPassesItOnAndKeepsTheRecord() {
        Application app = JmTestKit.init();
        List<String> events = listen(app);
        String url = StubServer.get().url("jm/track/apk/game.apk");
        int id = JMDService.downloadId(url);
        Intent intent = new Intent(app, JMDService.class).putExtra("url", url).putExtra("appName", "开心消消乐")
                .putExtra("icon", StubServer.get().url("jm/track/img/game.png"));
        ServiceController<JMDService> service = Robolectric.buildService(JMDService.class, intent).create().startCommand(0, 1);

        await(() -> events.contains("complete " + id));
        assertEquals("start " + id, events.get(0));
        assertEquals("100", events.get(events.size() - 2));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("channel_download"));
        await(() -> "安装".equals(text(shadowOf(manager).getNotification(id), "tv_action")));
        Notification done = shadowOf(manager).getNotification(id);
        assertEquals("100%", text(done, "tv_progress"));
        assertEquals("开心消消乐", text(done, "app_desc"));

        StorageFacade storage = StorageFacade.getInstance();
        DownloadRecord record = storage.queryDownloadFiles(url).get(0);
        assertEquals(64 * 1024, new File(record.filePath).length());
        assertEquals(record.filePath, storage.queryAdInfo(String.valueOf(id)).get(0).path);
        assertEquals(JMDService.STATE_COMPLETE, storage.queryThreadState(id, url).state);

        service.startCommand(0, 2);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(1, Collections.frequency(new ArrayList<>(JmAdService.tracked), "apk/game.apk"));
    }

    @Test
    public void aFailedDownloadIsPausedAndItsNotificationsContinueButtonStartsItAgain() {
        Application app = JmTestKit.init();
        List<String> events = listen(app);
        String url = StubServer.get().url("jm/none.apk");
        int id = JMDService.downloadId(url);
        ServiceController<JMDService> service = Robolectric.buildService(JMDService.class,
                new Intent(app, JMDService.class).putExtra("url", url).putExtra("appName", "开心消消乐")).create().startCommand(0, 1);
        await(() -> events.contains("pause " + id));
        assertEquals(JMDService.STATE_PAUSED, StorageFacade.getInstance().queryThreadState(id, url).state);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> "继续".equals(text(shadowOf(manager).getNotification(id), "tv_action")));

        View root = shadowOf(manager).getNotification(id).contentView.apply(app, null);
        root.findViewById(Utils.getId("tv_action", "id")).performClick();
        Intent resume = shadowOf(app).getNextStartedService();
        assertEquals(JMDService.ACTION_RESUME, resume.getStringExtra("action"));
        PendingIntent sent = PendingIntent.getService(app, Math.abs(id), resume, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertTrue(shadowOf(sent).isImmutable());
        service.withIntent(resume).startCommand(0, 2);
        await(() -> Collections.frequency(events, "pause " + id) == 2);
        assertEquals(2, StubServer.get().log.stream().filter(line -> line.startsWith("GET /jm/none.apk")).count());
    }
}
