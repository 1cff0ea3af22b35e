// Stand-in for the Leto host's LetoInterstitialListener: the events of a LetoInterstitialAd.
package com.galrenex.leto.game.base.sdk;

public interface LetoInterstitialListener {
    void onInterstitialAdClose(LetoAdInfo adInfo);

    void onInterstitialAdShow(LetoAdInfo adInfo);

    void onInterstitialAdClicked(LetoAdInfo adInfo);

    void onInterstitialAdFailed(LetoAdError error);

    void onInterstitialAdLoaded(LetoAdInfo adInfo);

    void onInterstitialAdDestroy(LetoAdInfo adInfo);
}
