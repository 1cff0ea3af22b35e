// Stand-in for the discovery SDK's Jce protocol struct (a web page ad).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class WebPageAd extends JceStruct {
    public int position;
    public PageInfo pageInfo;

    public static class PageInfo extends JceStruct {
        public long expireTime;
        public String url, title, description, jumpUrl;
        public int pageType;
    }
}
