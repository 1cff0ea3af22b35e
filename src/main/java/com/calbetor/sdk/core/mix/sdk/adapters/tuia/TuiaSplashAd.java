package com.calbetor.sdk.core.mix.sdk.adapters.tuia;

import android.app.Activity;
import android.view.ViewGroup;

import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.JMView;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.SplashAdListener;
import com.lechuan.midunovel.nativead.Ad;
import com.lechuan.midunovel.nativead.AdCallBack;

/**
 * 推啊开屏：广告放入容器展示
 */
public final class TuiaSplashAd extends AdPlatformBase {

    public TuiaSplashAd(Activity activity, String slotId, ViewGroup container, final SplashAdListener listener, AdEventRecord record) {
        startRecord(record, "TUIA");
        JMView adContainer = attachView(activity, container);
        Ad ad = new Ad(AdManager.tuia_appkey, slotId);
        ad.init(activity, adContainer, 1, new AdCallBack() {
            @Override
            public void onReceiveAd() {
                loadSucceeded();
                listener.onLoaded("TUIA");
            }

            @Override
            public void onFailedToReceiveAd() {
                loadFailed();
                listener.onFailed(ErrorUtils.getErrorInfo(25344), "TUIA");
            }

            @Override
            public void onActivityShow() {
                recordLocation();
                listener.onShown("TUIA");
            }

            @Override
            public void onActivityClose() {
                listener.onClosed();
            }

            @Override
            public void onPrizeShow() {
                listener.onClicked("TUIA");
            }

            @Override
            public void onPrizeClose() {
            }

            @Override
            public void onRewardShow() {
            }

            @Override
            public void onRewardClose() {
            }
        });
        ad.loadAd(activity, false);
    }
}
