package com.calbetor.sdk.common.ads.biz;

import java.io.Serializable;
import java.util.List;

/**
 * 一条 JM 广告：素材类型（1 图片/视频，2 html）、素材、点击动作与上报地址
 */
public class AdEntity extends NativeAdEntity {
    private String mtype;
    private String video;
    private String html;
    private AdAction ad_action;
    private ApkInfo apk_info;
    // 点击、曝光、展示上报地址
    private List<String> cm;
    private List<String> vm;
    private List<String> creativeview;
    private boolean mute;
    private boolean autoPlay;
    private int ad_type;

    public String getMtype() {
        return mtype;
    }

    public String getVideo() {
        return video;
    }

    public String getHtml() {
        return html;
    }

    public AdAction getAd_action() {
        return ad_action;
    }

    public ApkInfo getApk_info() {
        return apk_info;
    }

    public List<String> getCm() {
        return cm;
    }

    public List<String> getVm() {
        return vm;
    }

    public List<String> getCreativeview() {
        return creativeview;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    /**
     * 点击动作：1 打开落地页，2 下载应用
     */
    public static class AdAction implements Serializable {
        private String action;
        private String url;

        public String getAction() {
            return action;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class ApkInfo implements Serializable {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}
