package com.pelnefen.game.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrenex.leto.game.base.be.IVideoAdListener;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The Leto host's side of an ad adapter: an activity on screen with a container, an ad source, a listener that records. */
public class AdHost implements IVideoAdListener {
    public final List<String> events = new ArrayList<>();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final FrameLayout container = new FrameLayout(activity);

    public AdHost() {
        activity.setContentView(container);
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    public static AdConfig source(String platform, String appId, int type, String posId) {
        AdConfig source = new AdConfig();
        source.platform = platform;
        source.app_id = appId;
        source.type = type;
        source.video_pos_id = source.interstitial_pos_id = source.splash_pos_id = source.banner_pos_id = posId;
        return source;
    }

    /** The ad screen an SDK opened last. */
    public static View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** Taps the ad's content: the first clickable text under root that is not a close button. */
    public static boolean clickAd(View root) {
        if (root instanceof TextView && root.hasOnClickListeners() && !"close".equals(root.getContentDescription())) {
            return root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (clickAd(((ViewGroup) root).getChildAt(i))) return true;
        }
        return false;
    }

    public void onAdLoaded(LetoAdInfo adInfo, int count) {
        events.add("loaded");
    }

    public void onFailed(LetoAdInfo adInfo, String msg) {
        events.add("failed " + msg);
    }

    public void onPresent(LetoAdInfo adInfo) {
        events.add("present");
    }

    public void onClick(LetoAdInfo adInfo) {
        events.add("click");
    }

    public void onDismissed(LetoAdInfo adInfo) {
        events.add("dismissed " + adInfo.isVideoPlayEnd());
    }

    public void onVideoStart(LetoAdInfo adInfo) {
        events.add("start");
    }

    public void onVideoComplete(LetoAdInfo adInfo) {
        events.add("complete");
    }

    public void onVideoSkip(LetoAdInfo adInfo) {
        events.add("skip");
    }

    public void onStimulateSuccess(LetoAdInfo adInfo) {
        events.add("reward");
    }
}
