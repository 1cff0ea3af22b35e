// Stand-in for the discovery SDK's Jce protocol struct (command 4003 request).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class ADReportRequest extends JceStruct {
    public ArrayList<AdReportItem> items;
}
