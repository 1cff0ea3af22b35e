package com.calbetor.sdk.common.ads;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.core.inner.base.core.DownloadNotifier;
import com.calbetor.sdk.core.inner.base.core.db.AdInfo;
import com.calbetor.sdk.core.inner.base.core.db.DownloadRecord;
import com.calbetor.sdk.core.inner.base.core.db.StorageFacade;
import com.calbetor.sdk.core.inner.base.core.db.ThreadState;
import com.calbetor.sdk.core.inner.sdk.ads.nativead.ProgressBroadCastReceiver;
import com.calbetor.sdk.core.inner.sdk.install.IntentFactory;
import com.calbetor.sdk.core.mix.net.threadpool.PriorityTask;
import com.calbetor.sdk.core.mix.net.threadpool.TaskDispatcher;
import com.calbetor.sdk.core.mix.net.threadpool.ThreadPools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载类广告的 apk 下载服务（通知栏的暂停、继续由 Intent 的 action 传入）：
 * 进度显示在通知栏并广播给 ProgressBroadCastReceiver，广告与下载记录存入数据库，已下载的直接安装
 */
public class JMDService extends Service {
    public static final String ACTION_PAUSE = "com.calbetor.joomoblibrary.Intent.download.pause";
    public static final String ACTION_RESUME = "com.calbetor.joomoblibrary.Intent.download.resume";
    // 下载状态，与通知栏一致
    public static final int STATE_START = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_COMPLETE = 3;

    private final Map<Integer, Download> downloads = new ConcurrentHashMap<>();
    private DownloadNotifier notifier;
    // 通知更新：同一下载排队中的旧进度被新进度替换
    private TaskDispatcher dispatcher;
    private volatile int lastStartId;

    public static int downloadId(String url) {
        return url.hashCode();
    }

    /**
     * 下载 url 的应用，以广告的标题、图标（没有时用 logo）显示
     */
    public static void start(Context context, String url, AdEntity ad) {
        Intent intent = new Intent(context, JMDService.class);
        intent.putExtra("url", url);
        if (ad != null) {
            intent.putExtra("appName", ad.getTitle());
            intent.putExtra("icon", ad.getApk_info() == null ? ad.getLogo() : ad.getApk_info().getIcon());
        }
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notifier = new DownloadNotifier(this);
        dispatcher = new TaskDispatcher();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String action = intent.getStringExtra("action");
        int id = intent.getIntExtra("downloadId", 0);
        StorageFacade storage = StorageFacade.getInstance();
        AdInfo info;
        if (ACTION_PAUSE.equals(action)) {
            Download download = downloads.get(id);
            if (download != null) download.paused = true;
            return START_NOT_STICKY;
        } else if (ACTION_RESUME.equals(action)) {
            List<AdInfo> infos = storage.queryAdInfo(String.valueOf(id));
            if (infos.isEmpty()) return START_NOT_STICKY;
            info = infos.get(0);
        } else {
            info = new AdInfo();
            info.url = intent.getStringExtra("url");
            info.id = String.valueOf(downloadId(info.url));
            info.appName = intent.getStringExtra("appName");
            info.appIcon = intent.getStringExtra("icon");
            info.time = System.currentTimeMillis();
            storage.saveAdInfo(info);
        }
        id = downloadId(info.url);
        if (downloads.containsKey(id)) {
            return START_NOT_STICKY;
        }
        List<DownloadRecord> records = storage.queryDownloadFiles(info.url);
        if (!records.isEmpty()) {
            if (new File(records.get(0).filePath).exists()) {
                startActivity(IntentFactory.prepareInstallIntent(this, records.get(0).filePath, new Intent(Intent.ACTION_VIEW)));
                return START_NOT_STICKY;
            }
            storage.delete(info.url);
        }
        Download download = new Download(info, id);
        downloads.put(id, download);
        ThreadPools.getNetworkPool().execute(download);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private final class Download implements Runnable {
        final AdInfo info;
        final int id;
        final ThreadState state = new ThreadState();
        volatile boolean paused;

        Download(AdInfo info, int id) {
            this.info = info;
            this.id = id;
            state.id = id;
            state.url = info.url;
        }

        @Override
        public void run() {
            StorageFacade storage = StorageFacade.getInstance();
            state.state = STATE_START;
            storage.saveThreadState(state);
            notify(STATE_START, 0, info.url);
            broadcast(ProgressBroadCastReceiver.ACTION_RECEIVER_START, 0);
            File dir = new File(getCacheDir(), "download");
            File file = new File(dir, Math.abs(id) + ".apk");
            int progress = 0;
            try {
                dir.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
                long total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0 && !paused; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int p = total > 0 ? (int) (done * 100 / total) : 0;
                        if (p > progress) {
                            progress = p;
                            notify(STATE_START, p, info.url);
                            broadcast(ProgressBroadCastReceiver.ACTION_RECEIVER_PROGRESS, p);
                        }
                    }
                }
            } catch (IOException e) {
                LogUtil.e("download " + info.url + " failed: " + e);
                paused = true;
            }
            if (paused) {
                // 暂停或失败：可从通知栏继续（重新下载）
                state.state = STATE_PAUSED;
                storage.updateThreadState(state);
                notify(STATE_PAUSED, progress, info.url);
                broadcast(ProgressBroadCastReceiver.ACTION_RECEIVER_PAUSE, progress);
            } else {
                info.path = file.getPath();
                PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(info.path, 0);
                info.pkgName = packageInfo == null ? null : packageInfo.packageName;
                storage.updateAdInfo(info);
                DownloadRecord record = new DownloadRecord();
                record.url = info.url;
                record.id = id;
                record.fileName = file.getName();
                record.filePath = info.path;
                storage.saveDownloadFile(record);
                state.state = STATE_COMPLETE;
                storage.updateThreadState(state);
                notify(STATE_COMPLETE, 100, info.path);
                broadcast(ProgressBroadCastReceiver.ACTION_RECEIVER_COMPLETE, 100);
            }
            downloads.remove(id);
            if (downloads.isEmpty()) {
                stopSelf(lastStartId);
            }
        }

        // 完成时 url 为本地 apk 路径（安装用）
        void notify(final int s, final int progress, final String url) {
            dispatcher.submit(new PriorityTask() {
                @Override
                public String getName() {
                    return "notify" + id;
                }

                @Override
                public int getPriority() {
                    return TaskKind.CACHED;
                }

                @Override
                public void run() {
                    notifier.showNotification(info.appName, s == STATE_COMPLETE ? "下载完成" : s == STATE_PAUSED ? "已暂停" : "正在下载",
                            url, info.pkgName, info.appIcon, id, s, progress, true);
                }
            });
        }

        void broadcast(String action, int progress) {
            Intent intent = new Intent(action);
            intent.setPackage(getPackageName());
            intent.putExtra(ProgressBroadCastReceiver.ACTION, action);
            intent.putExtra(ProgressBroadCastReceiver.ID, String.valueOf(id));
            intent.putExtra(ProgressBroadCastReceiver.URL, info.url);
            intent.putExtra(ProgressBroadCastReceiver.PROGRESS, progress);
            sendBroadcast(intent);
        }
    }
}
