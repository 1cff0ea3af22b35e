// Stand-in for the GDT SDK's banner (com.qq.e.ads.banner2.UnifiedBannerView): loads an ad view for the position,
// reports it shown once on screen, clicked and closed, and loads again every refresh interval.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        StandIn.post(() -> {
            if (destroyed) return;
            AdError error = StandIn.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            removeAllViews();
            addView(StandIn.view(getContext(), "Banner " + posId, listener::onADClicked, listener::onADExposure, () -> {
                removeAllViews();
                listener.onADClosed();
            }));
            listener.onADReceive();
            if (refreshSeconds > 0) {
                StandIn.post(this::loadAD, refreshSeconds * 1000L);
            }
        }, 0);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
