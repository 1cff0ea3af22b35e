/*
 * Relays download-progress broadcasts to one listener set in the constructor. onReceive reads the
 * id, url, progress and action extras and dispatches on the ACTION extra, not on the intent's own
 * action, to one of four callbacks. The url is only logged. With a null listener every broadcast
 * is just logged, and exceptions raised while handling are logged instead of thrown.
 */
package com.calbetor.sdk.core.inner.sdk.ads.nativead;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.core.inner.sdk.util.StringUtils;

public class ProgressBroadCastReceiver extends BroadcastReceiver {
    /**
     * These four values are compared against the ACTION extra, so senders must put one of them in
     * that extra for any callback to fire.
     */
    public static final String ACTION_RECEIVER_START = "com.calbetor.joomoblibrary.Intent.receiver.start";
    public static final String ACTION_RECEIVER_PROGRESS = "com.calbetor.joomoblibrary.Intent.receiver.progress";
    public static final String ACTION_RECEIVER_PAUSE = "com.calbetor.joomoblibrary.Intent.receiver.pause";
    public static final String ACTION_RECEIVER_COMPLETE = "com.calbetor.joomoblibrary.Intent.receiver.complete";
    public static final String ACTION = "ACTION";
    public static final String ID = "id";
    public static final String PROGRESS = "PROGRESS";
    public static final String URL = "url";

    private ProgressListener listener;

    public ProgressBroadCastReceiver(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent != null) {
                String id = intent.getStringExtra(ID);
                String url = intent.getStringExtra(URL);
                // A missing PROGRESS extra reads as 0, so such a progress broadcast reports 0
                // rather than being skipped.
                int progress = intent.getIntExtra(PROGRESS, 0);
                String action = intent.getStringExtra(ACTION);
                LogUtil.d("action:" + action + "--id:" + id + "--progress:" + progress + "--url:" + url);
                // Switching on a null String would throw, so a missing or empty action is logged
                // here instead; an unrecognised action matches no case and triggers no callback.
                if (!StringUtils.isEmpty(action)) {
                    switch (action) {
                        case ACTION_RECEIVER_PROGRESS:
                            if (listener != null)
                                listener.onProgress(id, progress);
                            break;
                        case ACTION_RECEIVER_START:
                            if (listener != null) {
                                listener.onStart(id);
                            }
                            break;
                        case ACTION_RECEIVER_PAUSE:
                            if (listener != null)
                                listener.onPause(id);
                            break;
                        case ACTION_RECEIVER_COMPLETE:
                            if (listener != null)
                                listener.onComplete(id);
                            break;
                    }
                } else {
                    LogUtil.d("action null");
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Each callback receives the raw id extra, which is null when the sender left it out.
     */
    public interface ProgressListener {
        void onProgress(String id, int progress);

        void onPause(String id);

        void onStart(String id);

        void onComplete(String id);
    }
}
