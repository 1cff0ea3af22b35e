// Stand-in for the Leto host's interstitial (LetoInterstitialAd): the interstitial adapter LetoAd picks from the
// configured sources. An adapter that draws into the host's container gets a dimmed layer over the activity,
// shown with the ad and removed when the ad is closed or destroyed. Adapter events go to the listener after the
// host's show/click dots.
package com.galrenex.leto.game.base.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galrenex.leto.game.base.api.be.AdDotManager;
import com.galrenex.leto.game.base.api.be.bean.AdReportEvent;
import com.galrenex.leto.game.base.be.BaseAd;
import com.galrenex.leto.game.base.be.IAdListener;
import com.galrenex.leto.game.base.be.LetoAd;
import com.galrenex.leto.game.base.be.bean.AdConfig;

public class LetoInterstitialAd implements IAdListener {
    private final Context context;
    private final FrameLayout layer;
    private LetoInterstitialListener listener;
    private BaseAd ad;
    private LetoAdInfo adInfo;

    public LetoInterstitialAd(Context context) {
        this.context = context;
        layer = new FrameLayout(context);
        layer.setBackgroundColor(0x99000000);
        layer.setClickable(true);
    }

    public void setAdListener(LetoInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        FrameLayout container = new FrameLayout(context);
        layer.addView(container, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        LetoAd.createAdapter(context, AdConfig.TYPE_INTERSTITIAL, container, this, new LetoAd.AdapterListener() {
            @Override
            public void onAdapter(BaseAd adapter) {
                ad = adapter;
                ad.load();
            }

            @Override
            public void onFail(String msg) {
                onFailed(null, msg);
            }
        });
    }

    public void show() {
        if (ad == null) return;
        if (ad.isNeedAdContainer() && layer.getParent() == null) {
            ((Activity) context).addContentView(layer, new ViewGroup.LayoutParams(-1, -1));
        }
        ad.show();
    }

    public void destroy() {
        removeLayer();
        if (ad != null) ad.destroy();
        if (listener != null) listener.onInterstitialAdDestroy(adInfo);
    }

    private void removeLayer() {
        if (layer.getParent() != null) ((ViewGroup) layer.getParent()).removeView(layer);
    }

    @Override
    public void onAdLoaded(LetoAdInfo adInfo, int count) {
        this.adInfo = adInfo;
        if (listener != null) listener.onInterstitialAdLoaded(adInfo);
    }

    @Override
    public void onFailed(LetoAdInfo adInfo, String msg) {
        removeLayer();
        if (listener != null) listener.onInterstitialAdFailed(new LetoAdError(msg));
    }

    @Override
    public void onPresent(LetoAdInfo adInfo) {
        AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_SHOW.getValue(), AdConfig.TYPE_INTERSTITIAL, "");
        if (listener != null) listener.onInterstitialAdShow(adInfo);
    }

    @Override
    public void onClick(LetoAdInfo adInfo) {
        AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_CLICK.getValue(), AdConfig.TYPE_INTERSTITIAL, "");
        if (listener != null) listener.onInterstitialAdClicked(adInfo);
    }

    @Override
    public void onDismissed(LetoAdInfo adInfo) {
        removeLayer();
        if (listener != null) listener.onInterstitialAdClose(adInfo);
    }
}
