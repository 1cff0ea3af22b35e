package com.calbetor.sdk.core.inner.sdk.util;

import android.content.Context;

import com.calbetor.sdk.common.dynamic.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 素材文件缓存：按 url 的 md5 存在 cache/jm 目录
 */
public class FileCache {

    public static boolean isCached(Context context, String url) {
        return file(context, url).exists();
    }

    public static File file(Context context, String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(new File(context.getCacheDir(), "jm"), String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // 已缓存直接返回，否则下载后缓存
    public static File fetch(Context context, String url) throws IOException {
        File file = file(context, url);
        if (!file.exists()) {
            byte[] data = NetworkUtils.get(url);
            file.getParentFile().mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(data);
            }
            tmp.renameTo(file);
        }
        return file;
    }
}
