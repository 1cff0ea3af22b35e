// Stand-in for the discovery SDK's Jce protocol struct (one ad: content, log context and extras).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Map;

public class AdInfo extends JceStruct {
    public Content content;
    public byte[] logInfo;
    public int dataSource;
    public String extraData;
    public Map<String, String> extraParams;
    public ArrayList<MonitorInfo> monitors;

    public static class Content extends JceStruct {
        public int expireTime;
        public long adId;
        public Material material;
        public DisplayInfo displayInfo;
        public Control control;
        /** track URLs by report phase */
        public Map<Integer, ArrayList<String>> reportParams;
    }

    public static class Material extends JceStruct {
        public String mainTitle, subTitle, summary, buttonText, imageUrl, secondImageUrl, thirdImageUrl, videoUrl,
                packageName, appName, downloadUrl, iconUrl, extraText;
    }

    public static class DisplayInfo extends JceStruct {
        public int displayType;
        public String tipsTitle, tipsContent, tipsIconUrl, tipsButtonText;
        public int showDuration, showCount;
        public Style style;
        public AdStyleColors colors;
    }

    public static class Style extends JceStruct {
        public int styleId, styleVersion;
    }

    public static class Control extends JceStruct {
        public int maxShowTimes, showInterval, closeInterval, autoCloseFlag, closeDelay, hideCloseFlag, priority;
    }
}
