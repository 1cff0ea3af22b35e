// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.KsAdSDK): after init, loads a full-screen video ad for the scene asked
// for; showing it lays a page over the activity that plays for VIDEO_MS, reports a tap on the page as a click and
// closes from its corner button (a skip while playing), through the interaction listener the caller set.
package com.kwad.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.Collections;

public class KsAdSDK {
    static final long VIDEO_MS = 5000;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static SdkConfig config;

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static IAdRequestManager getAdManager() {
        return (scene, listener) -> main.post(() -> {
            if (config == null || config.appId == null) {
                listener.onError(40001, "KsAdSDK not initialized");
            } else {
                listener.onFullScreenVideoAdLoad(Collections.singletonList(new FullScreenAd(scene)));
            }
        });
    }

    static class FullScreenAd implements KsFullScreenVideoAd {
        private final AdScene scene;
        private FullScreenVideoAdInteractionListener listener;
        private boolean shown;
        private boolean ended;

        FullScreenAd(AdScene scene) {
            this.scene = scene;
        }

        @Override
        public boolean isAdEnable() {
            return !shown;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public int getECPM() {
            return 0;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, Object videoPlayConfig) {
            shown = true;
            final FrameLayout page = new FrameLayout(activity);
            page.setBackgroundColor(Color.BLACK);
            TextView title = new TextView(activity);
            title.setText(config.appName + " · " + scene.posId);
            title.setTextColor(Color.WHITE);
            title.setGravity(Gravity.CENTER);
            page.addView(title, new FrameLayout.LayoutParams(-1, -1));
            final TextView close = new TextView(activity);
            close.setText("跳过");
            close.setTextColor(Color.WHITE);
            page.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            final Runnable end = () -> {
                ended = true;
                close.setText("关闭");
                if (listener != null) listener.onVideoPlayEnd();
            };
            page.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            close.setOnClickListener(v -> {
                main.removeCallbacks(end);
                if (!ended && listener != null) listener.onSkippedVideo();
                ((ViewGroup) page.getParent()).removeView(page);
                if (listener != null) listener.onPageDismiss();
            });
            activity.addContentView(page, new ViewGroup.LayoutParams(-1, -1));
            if (listener != null) listener.onVideoPlayStart();
            main.postDelayed(end, VIDEO_MS);
        }
    }
}
