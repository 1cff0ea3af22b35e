// Stand-in for the Tencent discovery SDK's reporter (com.tencent.qqpim.discovery.ADReporter): its track-URL metadata.
package com.tencent.qqpim.discovery;

import java.util.ArrayList;

public class ADReporter {
    public static class OuterReportMetaData {
        public ArrayList<String> startDownLoadtrackurls, finishDownLoadtrackurls, installtrackurls, clicktrackurls;
        public byte[] context;
        public int positionId;
    }
}
