// Stand-in for the discovery SDK's internal ad model (com.tencent.qqpim.discovery.internal.model.AdModel).
package com.tencent.qqpim.discovery.internal.model;

public class AdModel {
    public AdDisplayModel displayModel;
    public int type;
    public byte[] logInfo;
    public int dataSource;
}
