// Stand-in for the discovery SDK's Jce protocol struct (one ad event reported).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class AdReportItem extends JceStruct {
    public byte[] context;
    public int positionId;
    public int phase;
    public long timestamp;
    public TrackUrlInfo trackUrlInfo;
}
