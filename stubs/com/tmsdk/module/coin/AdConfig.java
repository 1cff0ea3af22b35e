// Stand-in for Tencent TMSDK's ad request of a coin task type (com.tmsdk.module.coin.AdConfig).
package com.tmsdk.module.coin;

import android.os.Bundle;

public class AdConfig {
    public enum AD_KEY {AD_NUM, AD_CHANNEL_NO}

    public final int taskType;
    public final Bundle otherInput;

    public AdConfig(int taskType, Bundle otherInput) {
        this.taskType = taskType;
        this.otherInput = otherInput;
    }

    @Override
    public String toString() {
        return "AdConfig{taskType=" + taskType + "}";
    }
}
