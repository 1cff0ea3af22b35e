// Stand-in for the discovery SDK's Jce protocol struct (command 4004 request).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class AdBatchRequest extends JceStruct {
    public ArrayList<AdPositionRequest> positions;
    public boolean requireMaterial;
    public boolean requireTracking;
}
