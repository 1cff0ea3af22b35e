// Stand-in for the discovery SDK's Jce protocol struct (an ad's monitor).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class MonitorInfo extends JceStruct {
    public int type;
    public String data;
}
