/*
 * Loads and shows a full-screen video ad through KsAdSDK, chosen from a discovery-SDK response.
 * load sends one full-screen-video request. When it arrives, AdListenerImpl picks the first
 * display model flagged as an SDK request with sdkType 7, records its ids, and asks KsAdSDK to
 * load the video. FullScreenVideoAdListenerImpl keeps the first returned ad and signals loaded;
 * showAD then plays it with FullScreenVideoAdInteractionListenerImpl attached. Each stage forwards
 * to the caller's FSListener and reports a numbered state through report. report reads the ids
 * stored on load, so it depends on onAdLoaded having run first.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.app.Activity;
import android.util.SparseArray;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdListener;
import com.tencent.qqpim.discovery.DiscoverySdk;
import com.tencent.qqpim.discovery.NativeAdList;
import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportItem;

import java.util.List;
import java.util.Locale;

import braneNex.AdErrors;
import braneNex.AdRequestFactory;
import braneNex.BaseAdLoader;

/**
 * One instance handles one load and show cycle. A new load replaces the listener, but the stored
 * ad and ids stay until they are overwritten.
 */
public class ADFullScreenVideo extends BaseAdLoader {
    /**
     * These ids are set in onAdLoaded and read by every report call; before that they are null.
     */
    private String appId;
    private String sdkPositionId;

    private FSListener listener;
    /**
     * The first ad from the latest successful KsAdSDK load. Null until then.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private String positionId;

    public interface FSListener {
        void loaded();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onAdClicked();

        void onSkippedVideo();

        void onPageDismiss();

        void onAdError(ADError adError);
    }
    /**
     * Requests a single full-screen-video ad for adID. The fsListener replaces any earlier
     * listener, so callbacks from an older load reach the new one.
     */
    public void load(FSListener fsListener, AdID adID) {
        listener = fsListener;
        super.loadAds(AdRequestFactory.buildRequestsForId(adID, AdRequestFactory.TYPE_FULL_SCREEN_VIDEO, 1), new AdListenerImpl());
    }

    /**
     * Does nothing if no ad has loaded or the SDK reports it disabled, and no error is sent to the
     * listener in that case. The interaction listener is attached before showing so that start,
     * click and dismiss events are caught.
     */
    public void showAD(Activity activity) {
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenVideoAdInteractionListenerImpl());
            fullScreenVideoAd.showFullScreenVideoAd(activity, null);
        }
    }

    private class AdListenerImpl implements AdListener {

        @Override
        public void onAdShow(AdDisplayModel adDisplayModel) {

        }

        @Override
        public void onAdClicked(AdDisplayModel adDisplayModel) {

        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Assumes the discovery SDK delivers a NativeAdList here; any other Ad type throws
            // ClassCastException.
            SparseArray<List<AdDisplayModel>> listSparseArray = ((NativeAdList) ad).getAds();
            for (int i = 0; i < listSparseArray.size(); i++) {
                int key = listSparseArray.keyAt(i);
                List<AdDisplayModel> displayModelList = listSparseArray.get(key);
                if (displayModelList != null) {
                    for (AdDisplayModel adDisplayModel : displayModelList) {
                        // Only the first model matching both conditions is used; later matches in
                        // the same or other lists are ignored.
                        if (adDisplayModel.sdkADRequest && adDisplayModel.sdkType == 7) {
                            appId = adDisplayModel.sdkParamappid;
                            sdkPositionId = adDisplayModel.sdkPosId;
                            // positionId is an int on the model and is stored as its decimal
                            // string, for example 42 becomes "42".
                            positionId = adDisplayModel.positionId + "";

                            // The SDK must be initialised with this app id before the load call
                            // below.
                            initKsSdk(appId);

                                try {
                                    // A non-numeric sdkPosId, such as "abc", throws
                                    // NumberFormatException before any load call. That path
                                    // reports error 107 instead.
                                    AdScene adScene = new AdScene(Long.parseLong(sdkPositionId));
                                    KsAdSDK.getAdManager().loadFullScreenVideoAd(adScene, new FullScreenVideoAdListenerImpl());
                                    // State 10 is reported as success once the load is issued,
                                    // before KsAdSDK answers.
                                    report(10, true, "", adDisplayModel.sdkType, 0);
                                } catch (NumberFormatException e) {
                                    // Error 107 goes to the listener and is reported as state 0
                                    // with the parse message.
                                    String errMsg = "error ks posid : " + e.getMessage();
                                    ADError adError = new ADError(107, errMsg);
                                    if (listener != null) {
                                        listener.onAdError(adError);
                                    }
                                    report(0, false, errMsg, adDisplayModel.sdkType, 0);

                                }

                            // Returns after the first match whether the load started or failed, so
                            // the no-data error below is not also sent.
                            return;
                        }
                    }
                }
            }
            // 走到这里就是没找到快手广告数据
            if (listener != null) {
                // Reached only when no model matched, including when the SparseArray is empty.
                listener.onAdError(AdErrors.errors.get(100));
            }
        }

        @Override
        public void onAdClose(AdDisplayModel adDisplayModel) {

        }

        /**
         * Discovery-level errors use the same error 100 as an empty result and are not reported.
         */
        @Override
        public void onError(Ad ad, int errorCode) {
            if (listener != null) {
                listener.onAdError(AdErrors.errors.get(100));
            }
        }
    }

    /**
     * Handles the KsAdSDK load result. sdkType 7 is hard-coded in its reports.
     */
    private class FullScreenVideoAdListenerImpl implements IAdRequestManager.FullScreenVideoAdListener {

        @Override
        public void onError(int errorCode, String errorMsg) {
            // Code and message are folded into an ADError 105 and also reported as state 0.
            String error = String.format(Locale.getDefault(),
                    "KSFullScreenVideo onError, error code: %d, error msg: %s", errorCode, errorMsg);
            ADError adError = new ADError(105, error);
            if (listener != null) {
                listener.onAdError(adError);
            }
            report(0, false, error, 7, 0);
        }

        @Override
        public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
            // A null or empty list is treated like an error with ADError 105. Only the first ad is
            // kept; any extra ads are dropped.
            if (list != null && list.size() > 0) {
                fullScreenVideoAd = list.get(0);
                if (listener != null) {
                    listener.loaded();
                }
            } else {
                ADError adError = new ADError(105, "no video ad back");
                if (listener != null) {
                    listener.onAdError(adError);
                }
                report(0, false, "no video ad back", 7, 0);
            }
        }
    }

    /**
     * Forwards playback events to the caller and reports them with the ad's eCPM. showAD attaches
     * this only to a non-null ad, so fullScreenVideoAd is set when these run.
     */
    private class FullScreenVideoAdInteractionListenerImpl implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
            // Reported states: 3 for play start, 6 for click, 7 for play end, 8 for dismiss.
            report(6, false, "", 7, fullScreenVideoAd.getECPM());
        }

        @Override
        public void onPageDismiss() {
            if (listener != null) {
                listener.onPageDismiss();
            }
            report(8, false, "", 7, fullScreenVideoAd.getECPM());
        }

        /**
         * Forwarded only; skipping sends no report.
         */
        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkippedVideo();
            }

        }

        @Override
        public void onVideoPlayEnd() {
            if (listener != null) {
                listener.onVideoPlayEnd();
            }
            report(7, false, "", 7, fullScreenVideoAd.getECPM());
        }

        /**
         * Both codes go into ADError 105, which is reported as state 0 with eCPM 0.
         */
        @Override
        public void onVideoPlayError(int errorCode, int extraCode) {
            String error = String.format(Locale.getDefault(),
                    "FullScreenVideoAd onError, error code: %d, error extracode: %d", errorCode, extraCode);
            ADError adError = new ADError(105, error);
            if (listener != null) {
                listener.onAdError(adError);
            }
            report(0, false, error, 7, 0);
        }

        @Override
        public void onVideoPlayStart() {
            if (listener != null) {
                listener.onVideoPlayStart();
            }
            report(3, false, "", 7, fullScreenVideoAd.getECPM());
        }
    }

    /**
     * Builds one report item from the stored ids plus the given state, outcome, message, SDK type
     * and eCPM, and sends it to the discovery SDK.
     */
    private void report(int status, boolean isSuccess, String errMsg, int sdkType, int ecpm) {
        GDTSDKReportItem gdtItem = new GDTSDKReportItem();
        // Seconds since the epoch, truncated from milliseconds.
        gdtItem.adPullTimestamp = System.currentTimeMillis() / 1000;
        gdtItem.gdtPositionId = sdkPositionId;
        gdtItem.appId = appId;
        gdtItem.positionId = positionId;
        gdtItem.reportState = status;
        gdtItem.isSuccess = isSuccess;
        gdtItem.errMsg = errMsg;
        gdtItem.ecpm = ecpm;
        gdtItem.sdkType = sdkType;
        DiscoverySdk.getInstance().reportGDTSDK(gdtItem);
    }
}
