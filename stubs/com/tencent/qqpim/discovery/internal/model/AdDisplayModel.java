// Stand-in for the discovery SDK's internal display model (com.tencent.qqpim.discovery.internal.model.AdDisplayModel):
// what midaLia.AdModelFactory copies out of an ad of the protocol.
package com.tencent.qqpim.discovery.internal.model;

import java.util.ArrayList;
import java.util.Map;

public class AdDisplayModel {
    public int position;
    public int expireTime;
    public String uniqueKey;
    public String adId;
    // web page ads
    public boolean isWebPage;
    public int pageType;
    public String title, url, description, jumpUrl;
    // material
    public String mainTitle, subTitle, summary, buttonText, imageUrl, secondImageUrl, thirdImageUrl, videoUrl,
            packageName, appName, downloadUrl, iconUrl, extraText;
    // display
    public int displayType;
    public String tipsTitle, tipsContent, tipsIconUrl, tipsButtonText;
    public int showDuration, showCount, styleId, styleVersion;
    public String backgroundColor, titleColor, subTitleColor, contentColor, buttonColor, buttonTextColor,
            borderColor, iconColor, tagColor, dividerColor, maskColor;
    // control
    public int maxShowTimes, showInterval, closeInterval, closeDelay, priority;
    public boolean autoClose, showClose;
    public Map<Integer, ArrayList<String>> reportParams;
    public String extraData;
    public Map<String, String> extraParams;
    public boolean needMonitor;
    public String monitorData;
    public int monitorCacheTime;
}
