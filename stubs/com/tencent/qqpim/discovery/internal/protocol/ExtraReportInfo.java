// Stand-in for the discovery SDK's Jce protocol struct (URLs the client reports to itself).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class ExtraReportInfo extends JceStruct {
    public ArrayList<String> urls;
}
