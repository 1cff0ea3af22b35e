package com.calbetor.sdk.core.inner.base.core.sdk;

public interface AdComponentCallback {

    // 素材准备好
    void onResourceReady();
}
