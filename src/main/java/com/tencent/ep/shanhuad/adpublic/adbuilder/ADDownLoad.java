package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdListener;

import java.util.ArrayList;
import java.util.List;

import braneNex.AdErrors;
import braneNex.AdModelUtil;
import braneNex.AdRequestFactory;
import braneNex.BaseAdLoader;

/**
 * 下载类广告
 */
public class ADDownLoad extends BaseAdLoader {

    private int adNum = 1;
    private AdInfoListener adListener;
    private List<AdDisplayModel> adModels = new ArrayList<>();
    private List<AdMetaInfo> adMetaInfos = new ArrayList<>();

    public ADDownLoad() {
    }

    public ADDownLoad(int adNum) {
        this.adNum = adNum;
    }

    public void load(Context context, AdInfoListener adInfoListener, List<AdID> adIDs) {
        this.adListener = adInfoListener;
        super.loadAds(AdRequestFactory.buildRequests(adIDs, AdRequestFactory.TYPE_DOWNLOAD, adNum), new AdListenerImpl());
    }

    public void registerViewForInteraction(AdMetaInfo adMetaInfo, NativeAdContainer adContainer, ViewGroup clickView) {
        if (nativeAdList == null || adMetaInfo == null) {
            return;
        }
        for (AdDisplayModel model : adModels) {
            if (adMetaInfo.isSameAD(model)) {
                nativeAdList.registerViewForInteraction(clickView != null ? clickView : adContainer, model);
                return;
            }
        }
    }

    private class AdListenerImpl implements AdListener {

        @Override
        public void onAdShow(AdDisplayModel adDisplayModel) {
            if (adListener != null) {
                adListener.onAdShow(findMetaByModel(adDisplayModel, adMetaInfos));
            }
        }

        @Override
        public void onAdClicked(AdDisplayModel adDisplayModel) {
            if (adListener != null) {
                adListener.onAdClick(null, findMetaByModel(adDisplayModel, adMetaInfos));
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            adModels = AdModelUtil.getAllAds(ad);
            adMetaInfos = new ArrayList<>();
            for (AdDisplayModel model : adModels) {
                adMetaInfos.add(new AdMetaInfo(model));
            }
            if (adListener != null) {
                adListener.onAdLoaded(adMetaInfos);
            }
        }

        @Override
        public void onAdClose(AdDisplayModel adDisplayModel) {
        }

        @Override
        public void onError(Ad ad, int errorCode) {
            if (adListener != null) {
                adListener.onAdError(AdErrors.errors.get(100));
            }
        }
    }
}
