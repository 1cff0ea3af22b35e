package com.calbetor.sdk.core.mix.net.report;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次广告请求的记录：各时间点、尝试过的平台、点击坐标与广告位置
 */
public class AdEventRecord {
    public String requestId;
    public String slot_id;
    public long requestTime;
    public long responseTime;
    public long showTime;
    public long clickTime;
    public long closeTime;
    // 1: 已展示, -1: 失败
    public int status;
    public List<ReportStep> steps = new ArrayList<>();
    public float downX, downY, upX, upY, moveX, moveY;
    public int viewWidth, viewHeight, viewX, viewY;

    public static class ReportStep {
        public String platform;
        public long startTime;
        public long endTime;
        public int status;
    }
}
