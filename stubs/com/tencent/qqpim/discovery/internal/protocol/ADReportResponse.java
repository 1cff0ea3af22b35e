// Stand-in for the discovery SDK's Jce protocol struct (command 4003 response).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class ADReportResponse extends JceStruct {
}
