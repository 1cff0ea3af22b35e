package com.calbetor.sdk.core.inner.base.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.core.inner.sdk.util.FileCache;
import com.calbetor.sdk.core.mix.net.threadpool.ThreadPools;

import java.io.File;
import java.nio.file.Files;

/**
 * 图片加载：下载并缓存到 FileCache，在主线程回调图片与原始数据（失败时为 null）
 */
public final class ImageLoader {
    private static ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoader with(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public static ImageLoader getInstance(Context context) {
        return with(context);
    }

    public void loadImage(String url, ImageLoadListener listener) {
        load(url, listener);
    }

    public void preload(String url, ImageLoadListener listener) {
        load(url, listener);
    }

    public void load(final String url, final ImageLoadListener listener) {
        ThreadPools.getNetworkPool().execute(new Runnable() {
            @Override
            public void run() {
                final byte[] data = bytes(url);
                final Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (listener != null) {
                    Utils.getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onImageLoaded(bitmap, data, url, null);
                        }
                    });
                }
            }
        });
    }

    // 同步加载，不能在主线程调用
    public Bitmap loadBitmap(String url) {
        byte[] data = bytes(url);
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private byte[] bytes(String url) {
        try {
            File file = FileCache.fetch(context, url);
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return null;
        }
    }

    public interface ImageLoadListener {
        void onImageLoaded(Bitmap bitmap, byte[] data, String imageUrl, String posId);
    }
}
