package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.view.ViewGroup;

import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdListener;

import java.util.ArrayList;
import java.util.List;

import braneNex.AdErrors;
import braneNex.AdModelPicker;
import braneNex.AdRequestFactory;
import braneNex.BaseAd;

public class ADNative extends BaseAd {

    protected AdInfoListener adListener;
    private List<AdMetaInfo> adMetaInfos;

    public void load(AdInfoListener adInfoListener, List<AdID> adID) {
        this.adListener = adInfoListener;
        super.loadAd(AdRequestFactory.createRequests(adID, 5, 1), new AdListenerImpl());
    }

    public class AdListenerImpl implements AdListener {

        @Override
        public void onAdShow(AdDisplayModel adDisplayModel) {
            if (adListener != null) {
                adListener.onAdShow(ADNative.this.findMetaInfo(adDisplayModel, adMetaInfos));
            }
        }

        @Override
        public void onAdClicked(AdDisplayModel adDisplayModel) {
            if (adListener != null) {
                adListener.onAdClick(null, ADNative.this.findMetaInfo(adDisplayModel, adMetaInfos));
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (adListener == null) {
                return;
            }
            adDisplayModel = AdModelPicker.pick(ad, false);
            if (adDisplayModel != null) {
                adMetaInfos = new ArrayList<>();
                AdMetaInfo metaInfo = new AdMetaInfo(adDisplayModel);
                adMetaInfos.add(metaInfo);
                adListener.onAdLoaded(adMetaInfos);
            } else {
                adListener.onAdError(AdErrors.errors.get(100));
            }

        }

        @Override
        public void onAdClose(AdDisplayModel adDisplayModel) {
        }

        @Override
        public void onError(Ad ad, int i) {
            if (null != adListener) {
                adListener.onAdError(AdErrors.errors.get(100));
            }
        }
    }


    public void registerViewForInteraction(ViewGroup viewGroup) {
        if (nativeAdList != null && adDisplayModel != null && viewGroup != null) {
            nativeAdList.registerViewForInteraction(viewGroup, adDisplayModel);
        }
    }
}
