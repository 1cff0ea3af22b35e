// Stand-in for the Pangle SDK's reward video (com.bytedance.sdk.openadsdk.TTRewardVideoAd): shows the video as a
// full-screen dialog; played to its end it completes and verifies the reward; clicks and closing are reported.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        final Dialog dialog = StandIn.screen(activity, "激励视频 " + slot.getCodeId(), l::onAdVideoBarClick, l::onAdShow, l::onAdClose);
        StandIn.post(() -> {
            if (dialog.isShowing()) {
                l.onVideoComplete();
                l.onRewardVerify(true, 1, "");
            }
        }, StandIn.VIDEO_MS);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
