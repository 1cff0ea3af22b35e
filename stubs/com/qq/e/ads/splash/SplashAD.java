// Stand-in for the GDT SDK's splash (com.qq.e.ads.splash.SplashAD): fetchAndShowIn loads for the position and shows the
// ad in the container for five seconds, ticking each second; a click or the "×" skips it, then it is dismissed.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MS = 5000;
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        StandIn.post(() -> {
            AdError error = StandIn.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            container.addView(StandIn.view(activity, "开屏 " + posId, () -> {
                listener.onADClicked();
                dismiss();
            }, listener::onADExposure, this::dismiss));
            listener.onADPresent();
            for (long left = SHOW_MS; left > 0; left -= 1000) {
                final long tick = left;
                StandIn.post(() -> {
                    if (!dismissed) listener.onADTick(tick);
                }, SHOW_MS - left);
            }
            StandIn.post(this::dismiss, SHOW_MS);
        }, 0);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
