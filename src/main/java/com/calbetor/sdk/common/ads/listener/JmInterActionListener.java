package com.calbetor.sdk.common.ads.listener;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.proxy.IInterAction;

public interface JmInterActionListener {

    void onReceiveAd(IInterAction interAction);

    void onDisplay();

    void onClose();

    void onError(AdError error);
}
