package com.calbetor.sdk.common.ads;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 下载类广告的 apk 下载服务（通知栏的暂停、继续由 Intent 的 action 传入）
 */
public class JMDService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
