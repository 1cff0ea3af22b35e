/*
 * Wraps one ad listener and one video-ad listener, either of which may be null. Each ad event is
 * reported to StatisticsHandler under the stored platform and type, then forwarded to whichever
 * wrapped listeners handle that event. Most events are also logged through ZLog.warring with a
 * "[type|platform]" prefix. Errors also send an error log that includes the platform's
 * configuration text, fetched by config().
 */
package rentebex.listeners;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.handler.StatisticsHandler;
import rentebex.utils.ZLog;

public class AdStatisticsListener implements AdListener, VideoAdListener {
    public String platform;
    public String type;

    private AdListener _adListener;
    private VideoAdListener _videoListener;

    public AdStatisticsListener(String platform, String type, AdListener adListener, VideoAdListener videoListener) {
        this.platform = platform;
        this.type = type;
        _adListener = adListener;
        _videoListener = videoListener;

        // Logged at construction, so each new wrapper shows up in the log with its type and
        // platform.
        ZLog.warring("[" + this.type + "|" + this.platform + "] onNew()");
    }

    @Override
    public void onChannel() {
        ZLog.warring("[" + this.type + "|" + this.platform + "] onChannel()");
        // An exit before the video finishes is counted as "show_fail". It goes only to the video
        // listener, because AdListener has no matching callback.
        StatisticsHandler.reportAdAction("show_fail", this.platform, this.type);
        if (_videoListener != null) {
            _videoListener.onChannel();
        }
    }

    @Override
    public void onReward() {
        ZLog.warring("[" + this.type + "|" + this.platform + "] onReward()");
        // Only a finished video counts as "show_finish". This is the signal a caller would use to
        // grant a reward.
        StatisticsHandler.reportAdAction("show_finish", this.platform, this.type);
        if (_videoListener != null) {
            _videoListener.onReward();
        }
    }

    @Override
    public void onShow() {
        // onShow is the only event not logged through ZLog. It reports "show", then notifies the
        // video listener before the ad listener.
        StatisticsHandler.reportAdAction("show", this.platform, this.type);
        if (_videoListener != null) {
            _videoListener.onShow();
        }

        if (_adListener != null) {
            _adListener.onShow();
        }
    }

    @Override
    public void onClose() {
        // Closing sends no statistics action and reaches only the ad listener.
        ZLog.warring("[" + this.type + "|" + this.platform + "] onClose()");
        if (_adListener != null) {
            _adListener.onClose();
        }
    }

    @Override
    public void onError(int code, String msg) {
        ZLog.warring("[" + this.type + "|" + this.platform + "] onError():" + msg + "(" + code + ")");
        // A failure is reported twice: once as the "requestFail" action, and once as an error log.
        StatisticsHandler.reportAdAction("requestFail", this.platform, this.type);
        // The error text is the message followed by the code in brackets, e.g. "timeout(5)". The
        // configuration from config() is appended after that.
        StatisticsHandler.reportErrorLog("广告错误", msg + "(" + code + ")\n广告配置:\n" + config(), "广告平台:" + this.platform, this.type, 3);

        if (_adListener != null) {
            _adListener.onError(code, msg);
        }

        if (_videoListener != null) {
            _videoListener.onError(code, msg);
        }
    }

    @Override
    public void onClick() {
        ZLog.warring("[" + this.type + "|" + this.platform + "] onClick()");
        StatisticsHandler.reportAdAction("click", this.platform, this.type);
        if (_adListener != null) {
            _adListener.onClick();
        }
    }

    @Override
    public void onDataResuest() {
        ZLog.warring("[" + this.type + "|" + this.platform + "] onDataResuest()");
        StatisticsHandler.reportAdAction("request", this.platform, this.type);
        if (_adListener != null) {
            _adListener.onDataResuest();
        }

        if (_videoListener != null) {
            _videoListener.onDataResuest();
        }
    }

    // 获取广告配置
    public String config() {
        // Looks up the platform's config in the plans held by the PublicizesHandler singleton.
        // When no config is found, fixed text is returned instead of null.
        PublicizesPlatformConfig platformConfig = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig(this.platform);
        if (platformConfig != null) {
            return platformConfig.toString();
        }
        return "This config is null.";
    }

}
