// Stand-in for the "Downloader" library (com.download.library): downloads a URL into the app's cache on a
// background thread and hands the file (or null on failure) back on the main thread.
package com.download.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImpl {
    public interface DownloadListener {
        void onResult(File file);
    }

    private static DownloadImpl instance;
    private Context context;

    public static DownloadImpl getInstance() {
        if (instance == null) instance = new DownloadImpl();
        return instance;
    }

    public DownloadImpl with(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    public void enqueue(final String url, final DownloadListener listener) {
        final File dir = new File(context.getCacheDir(), "download");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    dir.mkdirs();
                    String name = Uri.parse(url).getLastPathSegment();
                    File target = new File(dir, name == null ? "download.apk" : name);
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    } finally {
                        conn.disconnect();
                    }
                    file = target;
                } catch (Exception e) {
                    file = null;
                }
                final File result = file;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result);
                    }
                });
            }
        }).start();
    }
}
