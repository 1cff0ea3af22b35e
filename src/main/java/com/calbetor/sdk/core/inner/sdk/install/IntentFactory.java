package com.calbetor.sdk.core.inner.sdk.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装 apk 的 Intent
 */
public class IntentFactory {

    public static Intent prepareInstallIntent(Context context, String apkPath, Intent intent) {
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
