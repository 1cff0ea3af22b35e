package com.tencent.ep.shanhuad.adpublic;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;

/**
 * 广告点击后由接入方打开应用详情页或网页
 */
public interface H5BrowserListener {
    void openAppDetailPage(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel);

    void openH5(String url);
}
