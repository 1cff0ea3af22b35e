package com.calbetor.sdk.core.inner.base.core.sdk;

import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.common.ads.biz.IJMFeedAd;
import com.calbetor.sdk.common.ads.biz.NativeAdEntity;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;
import com.calbetor.sdk.core.inner.sdk.ads.callback.LoadCallback;
import com.calbetor.sdk.core.inner.sdk.ads.nativedata.IJMFeedNativeAd;
import com.calbetor.sdk.core.inner.sdk.ads.nativedata.IJMNativeDataAd;
import com.calbetor.sdk.core.inner.sdk.util.parser.AdListParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JM 广告引擎：原生数据与信息流直接交出 dataJson 解析出的素材
 */
public class DefaultAds implements AdCallbacks {

    @Override
    public void loadAds(JmAdSlot adSlot, LoadCallback callback) {
        final List<AdEntity> ads = parse(adSlot);
        if (ads == null) {
            callback.onAdError(ErrorUtils.getErrorInfo(25351));
            return;
        }
        callback.onLoad(new IJMNativeDataAd() {
            @Override
            public List<NativeAdEntity> getNativeDataAd() {
                return new ArrayList<NativeAdEntity>(ads);
            }
        });
    }

    @Override
    public void loadFeedAd(JmAdSlot adSlot, com.calbetor.sdk.core.inner.sdk.ads.listener.NativeAdLoadListener listener) {
        final List<AdEntity> ads = parse(adSlot);
        if (ads == null) {
            listener.onAdError(ErrorUtils.getErrorInfo(25351));
            return;
        }
        listener.onNativeAdLoaded(new IJMFeedNativeAd() {
            @Override
            public List<IJMFeedAd> getJMFeedAd() {
                return new ArrayList<IJMFeedAd>(ads);
            }
        });
    }

    // 无物料时为空列表，物料无法解析时为 null
    private static List<AdEntity> parse(JmAdSlot adSlot) {
        if (adSlot.dataJson == null) {
            return new ArrayList<>();
        }
        try {
            adSlot.setAdListEntity(AdListParser.parse(adSlot.dataJson.toString()));
            List<AdEntity> list = adSlot.getAdEntity().getAdEntityList();
            return list == null ? new ArrayList<AdEntity>() : list;
        } catch (Exception e) {
            return null;
        }
    }
}
