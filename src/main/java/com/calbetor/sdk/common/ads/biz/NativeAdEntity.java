package com.calbetor.sdk.common.ads.biz;

import java.io.Serializable;
import java.util.List;

/**
 * 原生广告素材（标题、描述、图片、logo、按钮文字）
 */
public class NativeAdEntity implements IJMFeedAd, Serializable {
    private String title;
    private String desc;
    private List<String> pic;
    private String logo;
    private String click_button_text;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public List<String> getPic() {
        return pic;
    }

    public String getLogo() {
        return logo;
    }

    public String getClick_button_text() {
        return click_button_text;
    }
}
