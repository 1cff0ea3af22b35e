package com.pelnefen.game.ad.tm;

import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;

public class TmAdDotManager {

    /**
     * 打点用的广告信息，未配置时为空信息
     */
    public static LetoAdInfo getLetoAdInfo(AdConfig adConfig) {
        LetoAdInfo adInfo = new LetoAdInfo();
        if (adConfig != null) {
            adInfo.setAdAppId(adConfig.app_id);
            adInfo.setAdPlatform(adConfig.platform);
            adInfo.setAdPlatformId(adConfig.id);
            adInfo.setAdPlaceId(adConfig.banner_pos_id);
            adInfo.setAdsourceId(adConfig.banner_pos_id);
            adInfo.setEcpm(adConfig.getEcpmPrice());
            adInfo.setAdSourceName(adConfig.platform);
            adInfo.setAdSourceIndex(adConfig.getStrategyIndex());
            adInfo.setDefault(adConfig.isDefault());
            adInfo.setRequestTag(adConfig.getRequestTag());
            adInfo.setSelfRender(adConfig.isSelfRender());
        }
        return adInfo;
    }
}
