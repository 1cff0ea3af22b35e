/*
 * Builds and posts a download notification whose layout, buttons and tap targets follow a download
 * state from 0 to 4 (idle, started, paused, complete, installed). showNotification picks the
 * platform builder by SDK level. Both builders embed the RemoteViews from createRemoteViews, which
 * asks createPendingIntent for the action each state offers: pause or resume through JMDService,
 * install through an ACTION_VIEW intent, or launching the installed package. The notification id
 * is also the download id, so each download owns one notification slot that later calls replace
 * and cancel removes. The NotificationManager is fetched in the constructor and shared by all
 * calls.
 */
package com.calbetor.sdk.core.inner.base.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.calbetor.sdk.common.ads.JMDService;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.core.inner.base.core.image.ImageLoader;
import com.calbetor.sdk.core.inner.sdk.install.IntentFactory;

public final class DownloadNotifier extends ContextWrapper {
    /**
     * The order of these codes matters: the builders treat every value up to STATE_PAUSED as
     * ongoing and every value from STATE_COMPLETE on as auto-cancel, and createRemoteViews loads
     * the icon from STATE_PAUSED up, so any new code must keep that order.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_START = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_COMPLETE = 3;
    private static final int STATE_INSTALLED = 4;

    /**
     * Cached after the first lookup; cancel reads this field directly, so it depends on the
     * constructor having filled it.
     */
    private NotificationManager manager;
    private final Context context;

    public DownloadNotifier(Context context) {
        super(context);
        this.context = context;
        getNotificationManager();
    }

    private NotificationManager getNotificationManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 显示或更新下载通知
     */
    public final synchronized void showNotification(final String appName, final String name, String url, String packageName, String imageUrl, final int id, final int state, int progress, boolean isClick) {
        // Synchronized on this notifier, so updates coming from several threads are built and
        // posted one at a time.
        LogUtil.d("---download id:" + id + "--state:" + state);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // On Android O and later a notification is only shown if its channel exists, so
                // the channel is registered before each post. Sound and vibration are turned off
                // on the channel because from O on the channel, not the builder, decides them.
                NotificationChannel channel = new NotificationChannel("channel_download", "下载通知", NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(false);
                channel.setSound(null, null);
                getNotificationManager().createNotificationChannel(channel);
            }
            Notification notification = createBuilder(appName, name, id, state, url, packageName, imageUrl, progress, isClick).build();
            // FLAG_AUTO_CANCEL is added for every state, so a tap dismisses the notification even
            // when the builder marked it ongoing; notify with the same id replaces the earlier
            // notification.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            getNotificationManager().notify(id, notification);
        } else {
            // Below O the compat builder is used; its channel id has no effect on those versions.
            Notification notification = createCompatBuilder(appName, name, id, state, url, packageName, imageUrl, progress, isClick).build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            getNotificationManager().notify(id, notification);
        }
    }

    /**
     * The channel-aware Notification.Builder constructor only exists from O on, so this returns
     * null on older versions, which is why showNotification calls it only inside its O branch.
     */
    private synchronized Notification.Builder createBuilder(String appName, String text, int id, int state, String url, String packageName, String imageUrl, int progress, boolean isClick) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setOngoing and setAutoCancel split the states. States 0, 1 and 2 give an ongoing
            // notification that cannot be swiped away, while 3 and 4 give one that clears on tap.
            // For example, state 2 (paused) is still ongoing, but state 3 (complete) is not.
            return new Notification.Builder(getApplicationContext(), "channel_download")
                    .setContentTitle(appName)
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContent(createRemoteViews(id, appName, url, packageName, imageUrl, progress, state, isClick))
                    .setSound(null)
                    .setVibrate(null)
                    .setOngoing(state <= STATE_PAUSED)
                    .setAutoCancel(state >= STATE_COMPLETE);
        }
        return null;
    }

    /**
     * Pre-O counterpart of createBuilder with the same settings, so a change to one should be
     * mirrored in the other.
     */
    private synchronized NotificationCompat.Builder createCompatBuilder(String appName, String text, int id, int state, String url, String packageName, String imageUrl, int progress, boolean isClick) {
        return new NotificationCompat.Builder(getApplicationContext(), "channel_download")
                .setContentTitle(appName)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContent(createRemoteViews(id, appName, url, packageName, imageUrl, progress, state, isClick))
                .setSound(null)
                .setVibrate(null)
                .setOngoing(state <= STATE_PAUSED)
                .setAutoCancel(state >= STATE_COMPLETE);
    }

    private RemoteViews createRemoteViews(int id, String appName, String url, String packageName, String imageUrl, int progress, int state, boolean isClick) {
        // The layout and every view id are resolved by name through Utils.getId with a resource
        // type, so these names must match the layout's resources.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), Utils.getId("jm_layout_dl_notify", "layout"));
        remoteViews.setTextViewText(Utils.getId("app_desc", "id"), appName);
        // The icon bitmap is only loaded from STATE_PAUSED on, so idle and started updates skip
        // the image load; a null bitmap leaves the layout's default icon in place.
        if (state >= STATE_PAUSED) {
            Bitmap bitmap = ImageLoader.getInstance(context).loadBitmap(imageUrl);
            if (bitmap != null) {
                remoteViews.setImageViewBitmap(Utils.getId("app_icon", "id"), bitmap);
            }
        }
        // The bar uses a fixed maximum of 100, so progress must already be a percentage; 42 shows
        // a bar at 42 of 100 and the label 42%.
        remoteViews.setProgressBar(Utils.getId("progress", "id"), 100, progress, false);
        remoteViews.setTextViewText(Utils.getId("tv_progress", "id"), String.valueOf(progress) + "%");
        // Default tap target for the action text. For idle, createPendingIntent returns null,
        // which leaves the text with no click action, and the complete and installed cases below
        // set it again.
        remoteViews.setOnClickPendingIntent(Utils.getId("tv_action", "id"), createPendingIntent(id, state, url, packageName, isClick));
        switch (state) {
            case STATE_IDLE:
                remoteViews.setTextViewText(Utils.getId("tv_action", "id"), "准备中");
                remoteViews.setViewVisibility(Utils.getId("tv_action", "id"), View.VISIBLE);
                remoteViews.setViewVisibility(Utils.getId("progress_container", "id"), View.VISIBLE);
                // For the first three states the whole body gets no click action, so only the
                // action text reacts while the download is pending, running or paused.
                remoteViews.setOnClickPendingIntent(Utils.getId("downloader_root", "id"), null);
                break;
            case STATE_START:
                remoteViews.setTextViewText(Utils.getId("tv_action", "id"), "暂停");
                remoteViews.setViewVisibility(Utils.getId("tv_action", "id"), View.VISIBLE);
                remoteViews.setViewVisibility(Utils.getId("progress_container", "id"), View.VISIBLE);
                remoteViews.setOnClickPendingIntent(Utils.getId("downloader_root", "id"), null);
                break;
            case STATE_PAUSED:
                remoteViews.setTextViewText(Utils.getId("tv_action", "id"), "继续");
                remoteViews.setViewVisibility(Utils.getId("tv_action", "id"), View.VISIBLE);
                // Paused hides the progress row and keeps the action text visible as the resume
                // button.
                remoteViews.setViewVisibility(Utils.getId("progress_container", "id"), View.GONE);
                remoteViews.setOnClickPendingIntent(Utils.getId("downloader_root", "id"), null);
                break;
            case STATE_COMPLETE:
                remoteViews.setTextViewText(Utils.getId("tv_action", "id"), "安装");
                remoteViews.setViewVisibility(Utils.getId("tv_action", "id"), View.VISIBLE);
                remoteViews.setViewVisibility(Utils.getId("progress_container", "id"), View.GONE);
                // Install is offered on both the action text and the whole notification body,
                // using one PendingIntent for both.
                PendingIntent installIntent = createPendingIntent(id, state, url, packageName, isClick);
                remoteViews.setOnClickPendingIntent(Utils.getId("tv_action", "id"), installIntent);
                remoteViews.setOnClickPendingIntent(Utils.getId("downloader_root", "id"), installIntent);
                break;
            case STATE_INSTALLED:
                remoteViews.setTextViewText(Utils.getId("tv_action", "id"), "打开");
                // Unlike the other states, this case does not set the action text's visibility, so
                // it keeps the layout's default. If the package has no launch intent, both tap
                // targets get null.
                remoteViews.setViewVisibility(Utils.getId("progress_container", "id"), View.GONE);
                PendingIntent openIntent = createPendingIntent(id, state, url, packageName, isClick);
                remoteViews.setOnClickPendingIntent(Utils.getId("tv_action", "id"), openIntent);
                remoteViews.setOnClickPendingIntent(Utils.getId("downloader_root", "id"), openIntent);
                break;
        }
        return remoteViews;
    }

    /**
     * Maps a state to the action a tap should trigger. It returns null for idle, for an installed
     * package without a launch intent, and for any state outside 0 to 4.
     */
    private synchronized PendingIntent createPendingIntent(int id, int state, String url, String packageName, boolean isClick) {
        PendingIntent pendingIntent = null;
        switch (state) {
            case STATE_IDLE:
                break;
            case STATE_START:
                // Pause and resume reach JMDService as an action extra plus the download id, not
                // as the intent's own action.
                Intent intent = new Intent(this, JMDService.class);
                intent.putExtra("downloadId", id);
                intent.putExtra("action", "com.calbetor.joomoblibrary.Intent.download.pause");
                intent.putExtra("isclick", isClick);
                // The request code is the absolute download id, so each download gets its own
                // PendingIntent, and FLAG_UPDATE_CURRENT swaps in the new extras when the same
                // download is refreshed. Ids 7 and -7 both map to code 7 and would share one, and
                // Math.abs(Integer.MIN_VALUE) stays negative.
                pendingIntent = PendingIntent.getService(context, Math.abs(id), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            case STATE_PAUSED:
                Intent resumeIntent = new Intent(this, JMDService.class);
                resumeIntent.putExtra("downloadId", id);
                resumeIntent.putExtra("action", "com.calbetor.joomoblibrary.Intent.download.resume");
                resumeIntent.putExtra("isclick", isClick);
                pendingIntent = PendingIntent.getService(context, Math.abs(id), resumeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            case STATE_COMPLETE:
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                Intent instIntent = IntentFactory.prepareInstallIntent(context, url, viewIntent);
                // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code, so
                // the install target always carries the intent just built from url.
                pendingIntent = PendingIntent.getActivity(context, Math.abs(id), instIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            case STATE_INSTALLED:
                // getLaunchIntentForPackage returns null when the package has no launcher activity
                // or is not installed. FLAG_ACTIVITY_NEW_TASK is needed because the activity is
                // started from outside an activity.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                // 没有可启动的界面时不设置点击事件
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pendingIntent = PendingIntent.getActivity(context, Math.abs(id), launchIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }
                break;
        }
        return pendingIntent;
    }

    /**
     * Removes the notification posted under this download id; exceptions are printed and swallowed
     * so cancelling never throws to the caller.
     */
    public final void cancel(int downloadid) {
        try {
            manager.cancel(downloadid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
