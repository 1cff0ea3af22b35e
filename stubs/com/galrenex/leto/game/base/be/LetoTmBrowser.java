// Stand-in for the Leto host's ShanHu page opener (an H5BrowserListener for TM download ads): the app of a clicked
// ad is downloaded into the cache's download/ folder (the app's file provider shares it) and handed to the
// installer; once the system says the package is added, the app is opened. Each step (download start, progress,
// complete or error, install, active) goes out through LetoEvents. An app already installed is opened at once;
// a web ad opens in the browser.
package com.galrenex.leto.game.base.be;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.galrenex.leto.game.base.LetoEvents;
import com.galrenex.leto.game.base.utils.MD5Util;
import com.galrenex.leto.game.base.utils.MainHandler;
import com.galrenex.leto.game.base.utils.OkHttpUtil;
import com.tencent.ep.shanhuad.adpublic.H5BrowserListener;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class LetoTmBrowser extends BroadcastReceiver implements H5BrowserListener {
    /** package -> download URL of the apps handed to the installer */
    private static final Map<String, String> installing = new ConcurrentHashMap<>();
    private final Context context;

    public LetoTmBrowser(Context context) {
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(this, filter);
        }
    }

    @Override
    public void openAppDetailPage(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
        final String url = adMetaInfo.getDownLoadUrl();
        final String pkg = adMetaInfo.getPackageName();
        if (open(pkg, url)) return;
        LetoEvents.onTmDownloadStartEvent(url);
        OkHttpUtil.downLoadFile(new Request.Builder().url(url).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LetoEvents.onTmDownloadErrorEvent(url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File apk = new File(context.getCacheDir(), "download/" + MD5Util.encode(url) + ".apk");
                apk.getParentFile().mkdirs();
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    long total = r.body().contentLength(), done = 0, percent = -1;
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0 && done * 100 / total != percent) {
                            percent = done * 100 / total;
                            LetoEvents.onTmDownloadProgressUpdateEvent(url, percent);
                        }
                    }
                } catch (IOException e) {
                    LetoEvents.onTmDownloadErrorEvent(url);
                    return;
                }
                MainHandler.getInstance().post(() -> {
                    LetoEvents.onTmDownloadCompleteEvent(url);
                    installing.put(pkg, url);
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                    context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                });
            }
        });
    }

    @Override
    public void openH5(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        String pkg = intent.getData().getSchemeSpecificPart();
        String url = installing.remove(pkg);
        if (url != null) {
            LetoEvents.onTmInstallEvent(url);
            open(pkg, url);
        }
    }

    private boolean open(String pkg, String url) {
        Intent launch = pkg == null || pkg.isEmpty() ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) return false;
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        LetoEvents.onTmActiveEvent(url);
        return true;
    }
}
