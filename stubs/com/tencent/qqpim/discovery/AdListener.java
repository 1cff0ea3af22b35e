// Stand-in for the Tencent discovery SDK's ad listener (com.tencent.qqpim.discovery.AdListener).
package com.tencent.qqpim.discovery;

public interface AdListener {
    void onAdShow(AdDisplayModel model);

    void onAdClicked(AdDisplayModel model);

    void onAdLoaded(Ad ad);

    void onAdClose(AdDisplayModel model);

    void onError(Ad ad, int errorCode);
}
