// Stand-in for the discovery SDK's click data (com.tencent.qqpim.discovery.internal.model.ClickDataModel):
// where a click went down and up on the ad view, -999 when unknown.
package com.tencent.qqpim.discovery.internal.model;

public class ClickDataModel {
    public int downX = -999, downY = -999, upX = -999, upY = -999;
}
