package com.calbetor.sdk.common.ads;

import com.calbetor.sdk.common.proxy.JMAD;
import com.calbetor.sdk.core.JmAdImpl;

/**
 * 广告入口，create() 获得广告接口
 */
public class JMADManager {
    private static final JMADManager instance = new JMADManager();

    private JMADManager() {
    }

    public static JMADManager getInstance() {
        return instance;
    }

    public JMAD create() {
        return new JmAdImpl();
    }
}
