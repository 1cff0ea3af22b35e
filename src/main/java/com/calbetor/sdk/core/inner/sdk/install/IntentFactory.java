package com.calbetor.sdk.core.inner.sdk.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 安装 apk 的 Intent（Android 7.0 起经 FileProvider 交出 cache/download 下的 apk）
 */
public class IntentFactory {

    public static Intent prepareInstallIntent(Context context, String apkPath, Intent intent) {
        File file = new File(apkPath);
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
