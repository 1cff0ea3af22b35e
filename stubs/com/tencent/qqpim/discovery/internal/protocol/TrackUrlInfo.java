// Stand-in for the discovery SDK's Jce protocol struct (track URLs of a report).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class TrackUrlInfo extends JceStruct {
    public ArrayList<String> urls;
}
