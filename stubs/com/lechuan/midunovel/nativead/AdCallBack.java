// Stand-in for the TuiA (推啊) SDK's ad callback (com.lechuan.midunovel.nativead.AdCallBack).
package com.lechuan.midunovel.nativead;

public interface AdCallBack {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onActivityShow();

    void onActivityClose();

    void onPrizeShow();

    void onPrizeClose();

    void onRewardShow();

    void onRewardClose();
}
