// Stand-in for the Pangle SDK's express ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd): render() builds the ad view
// at the slot's size; it reports itself shown once on screen and clicked; an interstitial shows in a dialog and reports
// its dismissal; a draw video starts when shown and reports its progress and end.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private final String kind;
    private final boolean video;
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoListener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot, String kind, boolean video) {
        this.context = context;
        this.slot = slot;
        this.kind = kind;
        this.video = video;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener videoListener) {
        this.videoListener = videoListener;
    }

    public void render() {
        StandIn.post(() -> {
            if (listener == null) return;
            view = StandIn.view(context, kind + " " + slot.getCodeId(), () -> listener.onAdClicked(view, 1), this::shown, null);
            listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
            if (video && videoListener != null) videoListener.onVideoLoad();
        }, 0);
    }

    private void shown() {
        listener.onAdShow(view, 1);
        if (video && videoListener != null) {
            videoListener.onVideoAdStartPlay();
            for (long ms = 1000; ms <= StandIn.VIDEO_MS; ms += 1000) {
                final long current = ms;
                StandIn.post(() -> {
                    if (videoListener == null) return;
                    videoListener.onProgressUpdate(current, StandIn.VIDEO_MS);
                    if (current == StandIn.VIDEO_MS) videoListener.onVideoAdComplete();
                }, ms);
            }
        }
    }

    public View getExpressAdView() {
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
        dialog.show();
    }

    public void destroy() {
        listener = null;
        videoListener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
