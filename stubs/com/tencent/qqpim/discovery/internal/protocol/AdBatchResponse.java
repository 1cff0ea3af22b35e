// Stand-in for the discovery SDK's Jce protocol struct (command 4004 response: the ads by position id).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Map;

public class AdBatchResponse extends JceStruct {
    public Map<Integer, ArrayList<AdInfo>> ads;
}
