// Stand-in for the discovery SDK's Jce protocol struct (a third-party SDK ad event, command 4005).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class GDTSDKReportItem extends JceStruct {
    public long adPullTimestamp;
    public String gdtPositionId;
    public String positionId;
    public String appId;
    public int reportState;
    public boolean isSuccess;
    public String errMsg;
    public double ecpm;
    public int sdkType;
    public int subProductId;

    @Override
    public String toString() {
        return "GDTSDKReportItem{positionId=" + positionId + ", gdtPositionId=" + gdtPositionId + ", appId=" + appId
                + ", reportState=" + reportState + ", isSuccess=" + isSuccess + ", errMsg=" + errMsg
                + ", ecpm=" + ecpm + ", sdkType=" + sdkType + ", subProductId=" + subProductId + "}";
    }
}
