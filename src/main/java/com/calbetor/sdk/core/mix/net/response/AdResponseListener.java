package com.calbetor.sdk.core.mix.net.response;

import com.calbetor.sdk.common.ads.AdError;

public interface AdResponseListener {

    void onResponse(AdResponse response);

    void onError(AdError error);
}
