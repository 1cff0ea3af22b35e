package com.calbetor.sdk.common.ads;

import com.calbetor.sdk.common.ads.biz.AdListEntity;

import org.json.JSONObject;

/**
 * 广告位配置，由 Builder 创建
 */
public class JmAdSlot {
    public String slotId;
    public int width;
    public int height;
    public String userId;
    public String customData;
    public int orientation;
    public boolean isMute = true;
    public boolean isAutoPlay = true;
    public int bannerCycleTime = 30;
    public int nativeCount = 1;
    // 1: 自渲染数据（原生数据、信息流）
    public int adType;
    // JM 广告物料
    public JSONObject dataJson;
    public String jsonString;
    private AdListEntity adEntity;

    public AdListEntity getAdEntity() {
        return adEntity;
    }

    public void setAdListEntity(AdListEntity adEntity) {
        this.adEntity = adEntity;
    }

    public static class Builder {
        private final JmAdSlot slot = new JmAdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setWidth(int width) {
            slot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            slot.height = height;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setNativeCount(int nativeCount) {
            slot.nativeCount = nativeCount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public JmAdSlot build() {
            return slot;
        }
    }
}
