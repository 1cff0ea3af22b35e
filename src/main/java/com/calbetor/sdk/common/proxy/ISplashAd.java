package com.calbetor.sdk.common.proxy;

public interface ISplashAd {

    void onStop();

    void onResume();

    void recyclerView();
}
