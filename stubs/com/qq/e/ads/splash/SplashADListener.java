// Stand-in for the GDT SDK's splash listener (com.qq.e.ads.splash.SplashADListener), the methods the JM SDK and the
// ShanHu splash view use.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onADExposure();

    void onADTick(long millisUntilFinished);

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError error);
}
