// Stand-in for the GDT SDK's reward video (com.qq.e.ads.rewardvideo.RewardVideoAD): loads for the position, shows the
// video as a full-screen dialog; played to its end it completes and rewards; clicks and closing are reported.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(() -> {
            AdError error = StandIn.check(posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        }, 0);
    }

    public void showAD(Activity activity) {
        final Dialog dialog = StandIn.screen(activity, "激励视频 " + posId, listener::onADClick, listener::onADClose);
        listener.onADShow();
        listener.onADExpose();
        StandIn.post(() -> {
            if (dialog.isShowing()) {
                listener.onVideoComplete();
                listener.onReward();
            }
        }, StandIn.VIDEO_MS);
    }
}
