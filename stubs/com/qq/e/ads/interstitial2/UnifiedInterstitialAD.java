// Stand-in for the GDT SDK's interstitial (com.qq.e.ads.interstitial2.UnifiedInterstitialAD): loads for the position,
// shows as a dialog (half screen, or full screen with a video that plays to its end), reports shown, clicked, closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(final boolean video) {
        StandIn.post(() -> {
            AdError error = StandIn.check(posId);
            if (listener == null) return;
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            listener.onADReceive();
            if (video) listener.onVideoCached();
        }, 0);
    }

    public void show(Activity activity) {
        open(activity, "插屏 " + posId);
    }

    public void showFullScreenAD(Activity activity) {
        open(activity, "全屏视频 " + posId);
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            final Dialog shown = dialog;
            StandIn.post(() -> {
                if (shown.isShowing() && mediaListener != null) mediaListener.onVideoComplete();
            }, StandIn.VIDEO_MS);
        }
    }

    private void open(Activity activity, String text) {
        final UnifiedInterstitialADListener l = listener;
        dialog = StandIn.screen(activity, text, l::onADClicked, l::onADClosed);
        l.onADOpened();
        l.onADExposure();
    }

    public void close() {
        if (dialog != null) dialog.dismiss();
    }

    public void destroy() {
        listener = null;
        mediaListener = null;
    }
}
