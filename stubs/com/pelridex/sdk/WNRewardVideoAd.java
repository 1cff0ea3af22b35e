// Stand-in for the WN ad SDK's reward video (com.pelridex.sdk.WNRewardVideoAd), made from the server's AdResponse:
// showing it lays a page over the activity with the creative's title that plays for the creative's duration, hits
// the impression trackers, reports a tap on the page as a click (click trackers; an app ad, type 5, downloads the
// app from its link into the cache with the download listener told) and, played to the end, completes and verifies
// the reward named in extra_info. Its corner button closes it once the reward's closable time has passed.
package com.pelridex.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelridex.sdk.ad.model.AdResponse;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class WNRewardVideoAd {
    private final AdResponse ad;
    private InteractionListener listener;
    private WNAdDownloadListener downloadListener;

    WNRewardVideoAd(AdResponse ad) {
        this.ad = ad;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    /** 5: the ad downloads an app. */
    public int getType() {
        return ad.action;
    }

    public void setDownloadListener(WNAdDownloadListener listener) {
        downloadListener = listener;
    }

    public void showRewardVideoAd(final Activity activity) {
        AdResponse.Creative creative = ad.nativeAd.assets.get(0);
        final AdResponse.LinkInfo link = ad.nativeAd.link;
        final FrameLayout page = new FrameLayout(activity);
        page.setBackgroundColor(Color.BLACK);
        TextView title = new TextView(activity);
        title.setText(creative.title);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        page.addView(title, new FrameLayout.LayoutParams(-1, -1));
        final TextView close = new TextView(activity);
        close.setText("跳过");
        close.setTextColor(Color.WHITE);
        close.setVisibility(View.GONE);
        page.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        final Runnable closable = () -> close.setVisibility(View.VISIBLE);
        final Runnable end = () -> {
            close.setText("关闭");
            close.setVisibility(View.VISIBLE);
            WNAdManager.track(link == null ? null : link.finishPlayTrackers);
            if (listener != null) {
                listener.onVideoComplete();
                JSONObject reward = parse(ad.extraInfo);
                listener.onRewardVerify(true, reward.optInt("reward_amount"), reward.optString("reward_name"));
            }
        };
        title.setOnClickListener(v -> {
            WNAdManager.track(link == null ? null : link.clickTrackers);
            if (listener != null) listener.onAdClick();
            if (getType() == 5 && link != null) download(activity, link);
        });
        close.setOnClickListener(v -> {
            WNAdManager.main.removeCallbacks(closable);
            WNAdManager.main.removeCallbacks(end);
            ((ViewGroup) page.getParent()).removeView(page);
            if (listener != null) listener.onAdClose();
        });
        activity.addContentView(page, new ViewGroup.LayoutParams(-1, -1));
        WNAdManager.track(ad.nativeAd.impTrackers);
        if (listener != null) listener.onAdShow();
        WNAdManager.main.postDelayed(closable, creative.rewardClosableTime * 1000L);
        WNAdManager.main.postDelayed(end, (long) (creative.duration * 1000));
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private void download(Activity activity, final AdResponse.LinkInfo link) {
        final File apk = new File(activity.getCacheDir(), "wn/" + link.packageName + ".apk");
        apk.getParentFile().mkdirs();
        WNAdManager.http.newCall(new Request.Builder().url(link.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                tell(() -> downloadListener.onDownloadFailed(apk.getName(), link.appName));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response; OutputStream out = new FileOutputStream(apk)) {
                    long total = r.body().contentLength();
                    tell(() -> downloadListener.onDownloadStarted(total, apk.getName(), link.appName));
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    r.body().byteStream().transferTo(out);
                    tell(() -> downloadListener.onDownloadFinished(total, apk.getName(), link.appName));
                } catch (IOException e) {
                    tell(() -> downloadListener.onDownloadFailed(apk.getName(), link.appName));
                }
            }
        });
    }

    private void tell(Runnable event) {
        WNAdManager.main.post(() -> {
            if (downloadListener != null) event.run();
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onLoad(WNRewardVideoAd ad);
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
