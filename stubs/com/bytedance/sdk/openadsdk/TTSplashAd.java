// Stand-in for the Pangle SDK's splash (com.bytedance.sdk.openadsdk.TTSplashAd): its view reports itself shown once on
// screen, clicked, skipped by its "×", and its time over after five seconds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private static final long SHOW_MS = 5000;
    private View view;
    private AdInteractionListener listener;
    private boolean ended;

    TTSplashAd(Context context, AdSlot slot) {
        view = StandIn.view(context, "开屏 " + slot.getCodeId(), () -> listener.onAdClicked(view, 1), () -> {
            listener.onAdShow(view, 1);
            StandIn.post(() -> end(false), SHOW_MS);
        }, () -> end(true));
    }

    private void end(boolean skipped) {
        if (ended || listener == null) return;
        ended = true;
        if (skipped) listener.onAdSkip();
        else listener.onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
