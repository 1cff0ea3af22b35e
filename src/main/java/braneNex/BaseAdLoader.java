/*
 * Shared base for ad loaders. A list of request data goes into a native ad list, which loads
 * real-time ads and sends results to the caller's listener. State codes and load outcomes become
 * report items handed to the discovery SDK. Helpers match a loaded ad back to its metadata entry,
 * and the KsAdSDK library is set up through a static flag.
 */
package braneNex;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.commonbase.api.Log;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdListener;
import com.tencent.qqpim.discovery.AdRequestData;
import com.tencent.qqpim.discovery.DiscoverySdk;
import com.tencent.qqpim.discovery.NativeAdList;
import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportItem;

import java.util.List;

public class BaseAdLoader {

    /**
     * Static, so every loader in the process shares it; once initKsSdk sets it, later calls skip
     * SDK init.
     */
    private static boolean initialized = false;
    protected NativeAdList nativeAdList;
    protected AdDisplayModel displayModel;
    protected List<AdRequestData> requestDataList;

    /**
     * Returns without loading when the request list is null or empty. Otherwise it stores the list
     * and a new native ad list, replacing those of any earlier load, and results arrive through
     * the given listener.
     */
    protected void loadAds(List<AdRequestData> requestData, AdListener listener) {
        if (requestData == null || requestData.size() == 0) {
            return;
        }
        this.requestDataList = requestData;

        // Logs only the first request; the non-empty check above keeps get(0) in range.
        Log.d("sharkImplLog", requestData.get(0).toString());

        nativeAdList = new NativeAdList(requestData);
        nativeAdList.setAdListener(listener);
        nativeAdList.loadRealtimeAd();
    }


    /** 将状态码映射为上报状态并上报，未知状态码不上报 */
    protected void reportStateCode(int stateCode, String positionId, String appId, int adPullType) {
        // Maps the seven known codes, in order, to consecutive report states 11 to 17; for example
        // code 8 is the fourth case and reports state 14. Each report is a success with an empty
        // message and zero ecpm.
        switch (stateCode) {
            case 0:
                reportGdtItem(11, true, "", positionId, appId, 0
                        , adPullType);
                break;
            case 1:

                reportGdtItem(12, true, "", positionId, appId, 0
                        , adPullType);
                break;
            case 2:

                reportGdtItem(13, true, "", positionId, appId, 0
                        , adPullType);
                break;
            case 8:

                reportGdtItem(14, true, "", positionId, appId, 0
                        , adPullType);
                break;
            case 16:

                reportGdtItem(15, true, "", positionId, appId, 0
                        , adPullType);
                break;
            case 32:

                reportGdtItem(16, true, "", positionId, appId, 0
                        , adPullType);
                break;
            case 64:

                reportGdtItem(17, true, "", positionId, appId, 0
                        , adPullType);
                break;
        }
    }


    /** 上报广点通SDK事件 */
    protected void reportGdtItem(
            int reportState,
            boolean isSuccess,
            String errMsg,
            String positionId,
            String appId,
            double ecpm,
            int adPullType) {
        GDTSDKReportItem reportItem = new GDTSDKReportItem();
        // The timestamp is in whole seconds, truncated by integer division.
        reportItem.adPullTimestamp = System.currentTimeMillis() / 1000L;
        reportItem.gdtPositionId = positionId;
        // This field carries the pull type as text, while the caller's position id goes in
        // gdtPositionId.
        reportItem.positionId = "" + adPullType;
        reportItem.appId = appId;
        reportItem.reportState = reportState;
        reportItem.isSuccess = isSuccess;
        reportItem.errMsg = errMsg;
        // ecpm is scaled down by 100, so 1500 becomes 15.0.
        reportItem.ecpm = ecpm / 100.0;
        DiscoverySdk.getInstance().reportGDTSDK(reportItem);
    }


    protected AdMetaInfo findMetaByNativeAd(NativeUnifiedADData adData, List<AdMetaInfo> list) {
        for (AdMetaInfo meta : list) {
            // Matches by reference identity, not equals, and returns the first match, or null when
            // there is none.
            if (meta.mNativeUnifiedADData != null && adData == meta.mNativeUnifiedADData) {
                return meta;
            }
        }
        return null;
    }

    protected AdMetaInfo findMetaByModel(AdDisplayModel model, List<AdMetaInfo> list) {
        for (AdMetaInfo meta : list) {
            // Equality is left to AdMetaInfo.isSameAD; the first match wins, and the result is
            // null if nothing matches.
            if (meta.isSameAD(model)) {
                return meta;
            }
        }
        return null;
    }

    protected synchronized void initKsSdk(String appId) {
        if (!initialized) {
            // The SDK gets the discovery SDK's context, has debug on only while logging is
            // enabled, and uses the ShanHuAD app name.
            KsAdSDK.init(
                    DiscoverySdk.getInstance().getContext(),
                    new SdkConfig.Builder()
                            .appId(appId)
                            .showNotification(true)
                            .debug(Log.isEnable())
                            .appName(ShanHuAD.getAppName())
                            .build()
            );

            initialized = true;
        }
    }

}
