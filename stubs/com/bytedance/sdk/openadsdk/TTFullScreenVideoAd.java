// Stand-in for the Pangle SDK's full-screen video (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd): a landing-page
// ad shown as a full-screen dialog; played to its end it completes, closed before that it is skipped; clicks and
// closing are reported. Its download listener is told it is idle (the ad downloads nothing).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

public class TTFullScreenVideoAd {
    static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;
    private boolean completed;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        listener.onIdle();
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        final Dialog dialog = StandIn.screen(activity, "全屏视频 " + slot.getCodeId(), l::onAdVideoBarClick, l::onAdShow, () -> {
            if (!completed) l.onSkippedVideo();
            l.onAdClose();
        });
        StandIn.post(() -> {
            if (dialog.isShowing()) {
                completed = true;
                l.onVideoComplete();
            }
        }, StandIn.VIDEO_MS);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
