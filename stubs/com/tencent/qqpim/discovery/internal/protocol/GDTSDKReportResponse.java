// Stand-in for the discovery SDK's Jce protocol struct (command 4005 response).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class GDTSDKReportResponse extends JceStruct {
    public int result;
}
