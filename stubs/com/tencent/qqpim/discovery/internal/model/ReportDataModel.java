// Stand-in for the discovery SDK's report model (com.tencent.qqpim.discovery.internal.model.ReportDataModel):
// an ad event for the ad server (reportItem) and the URLs the client reports itself (extraReport).
package com.tencent.qqpim.discovery.internal.model;

import com.tencent.qqpim.discovery.internal.protocol.AdReportItem;
import com.tencent.qqpim.discovery.internal.protocol.ExtraReportInfo;

public class ReportDataModel {
    /** 0 plain report; other types need track URLs */
    public int reportType;
    public AdReportItem reportItem;
    public ExtraReportInfo extraReport;

    /** Puts the click position into a click track URL's macros. */
    public static String fillClickUrl(String url, ClickDataModel click) {
        if (url == null || click == null) {
            return url;
        }
        return url.replace("__DOWN_X__", "" + click.downX).replace("__DOWN_Y__", "" + click.downY)
                .replace("__UP_X__", "" + click.upX).replace("__UP_Y__", "" + click.upY);
    }
}
