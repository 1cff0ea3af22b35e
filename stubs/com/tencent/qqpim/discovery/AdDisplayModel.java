// Stand-in for the Tencent discovery SDK's ad model (com.tencent.qqpim.discovery.AdDisplayModel): one loaded ad as
// apps see it; sdkADRequest marks a position served through another SDK (sdkType 7 = Kuaishou).
package com.tencent.qqpim.discovery;

public class AdDisplayModel {
    public int positionId;
    public int templateType;
    public String uniqueKey;
    public String text1, text2, text3;
    public String imageUrl1, imageUrl2, imageUrl3, iconUrl;
    public String packageName, appDownloadUrl;
    public boolean sdkADRequest;
    public int sdkType;
    public String sdkParamappid;
    public String sdkPosId;
}
