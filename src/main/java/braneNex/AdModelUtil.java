/*
 * Flattens a NativeAdList's per-type lists of AdDisplayModel, walking the SparseArray in key order
 * and each list in order, either to collect every model or to pick the first one with a given
 * sdkADRequest value.
 */
package braneNex;

import android.util.SparseArray;

import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdRequestData;
import com.tencent.qqpim.discovery.NativeAdList;

import java.util.ArrayList;
import java.util.List;

public class AdModelUtil {
    /**
     * 获取所有广告对象，遇到SDK请求的广告时只返回该广告
     * */
    public static List<AdDisplayModel> getAllAds(Ad ad) {
        if (ad == null) {
            return null;
        }

        NativeAdList nativeAdList = (NativeAdList) ad;

        List<AdDisplayModel> allADs = new ArrayList<>();
        SparseArray<List<AdDisplayModel>> adList = nativeAdList.getAds();
        for (int i = 0; i < adList.size(); i++) {
            List<AdDisplayModel> typeList = adList.get(adList.keyAt(i));
            if (typeList != null) {
                for (AdDisplayModel adDisplayModel : typeList) {
                    if (adDisplayModel.sdkADRequest) {
                        allADs.clear();
                        allADs.add(adDisplayModel);
                        return allADs;
                    } else {
                        allADs.add(adDisplayModel);
                    }
                }
            }
        }
        return allADs;
    }

    /**
     * 按sdkADRequest标志查找第一个匹配的广告对象
     * */
    public static AdDisplayModel findAdByFlag(Ad ad, boolean sdkADRequest) {
        if (ad == null) {
            return null;
        }

        NativeAdList nativeAdList = (NativeAdList) ad;

        SparseArray<List<AdDisplayModel>> adList = nativeAdList.getAds();
        for (int i = 0; i < adList.size(); i++) {
            List<AdDisplayModel> typeList = adList.get(adList.keyAt(i));
            if (typeList != null) {
                for (AdDisplayModel adDisplayModel : typeList) {
                    if (sdkADRequest == adDisplayModel.sdkADRequest) {
                        return adDisplayModel;
                    }
                }
            }
        }
        return null;

    }


    static public void fillAdList(SparseArray<List<AdDisplayModel>> list, List<AdRequestData> requestData) {
    }
}
