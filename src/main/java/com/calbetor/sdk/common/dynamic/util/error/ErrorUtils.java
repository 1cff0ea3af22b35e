/*
 * Turns a numeric SDK error code into an AdError that pairs the code with a fixed Chinese message.
 * The lookup is a single static switch with no shared state, so it can be called from anywhere in
 * any order.
 */
package com.calbetor.sdk.common.dynamic.util.error;

import com.calbetor.sdk.common.ads.AdError;

public class ErrorUtils {
    /**
     * Each call builds a new AdError. Known codes keep their value. Any other value, including
     * zero or a negative number, comes back as 24576 with the "unknown error" message, so callers
     * cannot read the original code from the result.
     */
    public static AdError getErrorInfo(int errorCodeValue)
    {
        AdError ad_error;

        // The case order has no effect because the case values are all distinct. A new code needs
        // its own case here, or it falls through to the unknown-error default.
        switch (errorCodeValue) {
            case 16384:
                ad_error = new AdError(errorCodeValue, "视频播放失败");
                break;
            case 25088:
                ad_error = new AdError(errorCodeValue, "初始化未完成");
                break;
            case 25361:
                ad_error = new AdError(errorCodeValue,"请检查您传入的参数");
                break;
            case 25344:
                ad_error = new AdError(errorCodeValue,"暂无广告");
                break;
            case 25345:
                ad_error = new AdError(errorCodeValue,"广告请求超时");
                break;
            case 25350:
                ad_error = new AdError(errorCodeValue,"广告渲染超时");
                break;
            case 25351:
                ad_error = new AdError(errorCodeValue,"广告解析失败");
                break;
            case 25089:
                ad_error = new AdError(errorCodeValue,"ad view 被覆盖");
                break;
            // From here on the code is written as a literal. It equals errorCodeValue because each
            // case matches exactly that value.
            case 25601:
                ad_error = new AdError(25601,"广告View加载错误");
                break;
            case 25602:
                ad_error = new AdError(25602,"广告渲染错误");
                break;
            case 25603:
                ad_error = new AdError(25603,"广告视频播放错误");
                break;
            case 25600:
                ad_error = new AdError(25600,"广告物料错误");
                break;
            case 24833:
                ad_error = new AdError(24833, "循环重定向超过5次");
                break;
            case 25346:
                ad_error = new AdError(25346, "没有广点通SDK");
                break;
            case 25347:
                ad_error = new AdError(25347, "没有穿山甲SDK");
                break;
            case 25352:
                ad_error = new AdError(25352, "广点通广告未初始化");
                break;
            case 25353:
                ad_error = new AdError(25353, "穿山甲广告未初始化");
                break;
            case 25349:
                ad_error = new AdError(25349, "穿山甲SDK不匹配");
                break;
            case 25348:
                ad_error = new AdError(25348, "广点通SDK不匹配");
                break;
            case 25360:
                ad_error = new AdError(25360, "交互通广告未初始化");
                break;
            default:
                ad_error = new AdError(24576,"未知错误");
                break;
        }
        return ad_error;
    }
}
