/*
 * Loads native ads through the discovery SDK and relays their events to an AdInfoListener. load
 * builds native requests for the given ids. On arrival, AdListenerImpl picks one display model
 * with AdModelUtil.findAdByFlag, stores it in the inherited displayModel, and wraps it in a
 * one-item AdMetaInfo list. Show and click events are mapped back to that list.
 * registerViewForInteraction binds a view to the chosen model and works only after a successful
 * load.
 */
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
import braneNex.AdModelUtil;
import braneNex.AdRequestFactory;
import braneNex.BaseAdLoader;

public class ADNative extends BaseAdLoader {

    protected AdInfoListener adListener;
    /**
     * Replaced on each successful load and null before the first one; show and click lookups
     * search it.
     */
    private List<AdMetaInfo> adMetaInfos;

    /**
     * Builds native requests for every id in adIDs with a count of 1 and routes results to
     * AdListenerImpl.
     */
    public void load(AdInfoListener adInfoListener, List<AdID> adIDs) {
        this.adListener = adInfoListener;
        super.loadAds(AdRequestFactory.buildRequests(adIDs, AdRequestFactory.TYPE_NATIVE, 1), new AdListenerImpl());
    }

    public class AdListenerImpl implements AdListener {

        @Override
        public void onAdShow(AdDisplayModel adDisplayModel) {
            if (adListener != null) {
                // findMetaByModel searches adMetaInfos from the latest load, so events for a model
                // from an earlier load are looked up in the current list.
                adListener.onAdShow(findMetaByModel(adDisplayModel, adMetaInfos));
            }
        }

        @Override
        public void onAdClicked(AdDisplayModel adDisplayModel) {
            if (adListener != null) {
                // The first argument is always null; only the meta info identifies the clicked ad.
                adListener.onAdClick(null, findMetaByModel(adDisplayModel, adMetaInfos));
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // With no listener, nothing is stored, so displayModel keeps its earlier value and a
            // later registerViewForInteraction uses that.
            if (adListener == null) {
                return;
            }
            // Assigns the inherited displayModel, which registerViewForInteraction reads later.
            displayModel = AdModelUtil.findAdByFlag(ad, false);
            if (displayModel != null) {
                adMetaInfos = new ArrayList<>();
                adMetaInfos.add(new AdMetaInfo(displayModel));
                adListener.onAdLoaded(adMetaInfos);
            } else {
                // No model found is reported as the same error 100 used for load errors.
                adListener.onAdError(AdErrors.errors.get(100));
            }

        }

        @Override
        public void onAdClose(AdDisplayModel adDisplayModel) {
        }

        @Override
        public void onError(Ad ad, int errorCode) {
            if (null != adListener) {
                adListener.onAdError(AdErrors.errors.get(100));
            }
        }
    }


    /**
     * Does nothing unless a load has set both nativeAdList and displayModel and the view is
     * non-null.
     */
    public void registerViewForInteraction(ViewGroup viewGroup) {
        if (nativeAdList != null && displayModel != null && viewGroup != null) {
            nativeAdList.registerViewForInteraction(viewGroup, displayModel);
        }
    }
}
