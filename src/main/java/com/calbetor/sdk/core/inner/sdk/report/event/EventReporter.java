package com.calbetor.sdk.core.inner.sdk.report.event;

import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.NetworkUtils;
import com.calbetor.sdk.core.mix.net.threadpool.ThreadPools;

import java.util.ArrayList;
import java.util.List;

/**
 * 监测上报：请求 urls，点击坐标替换 __DOWN_X__ __DOWN_Y__ __UP_X__ __UP_Y__ 宏
 */
public class EventReporter {
    public List<String> urls;
    private String downX = "-999", downY = "-999", upX = "-999", upY = "-999";
    private final List<String> prepared = new ArrayList<>();

    public EventReporter setClickPosition(float downX, float downY, float upX, float upY) {
        this.downX = String.valueOf((int) downX);
        this.downY = String.valueOf((int) downY);
        this.upX = String.valueOf((int) upX);
        this.upY = String.valueOf((int) upY);
        return this;
    }

    public EventReporter prepare() {
        prepared.clear();
        if (urls != null) {
            for (String url : urls) {
                prepared.add(url.replace("__DOWN_X__", downX).replace("__DOWN_Y__", downY)
                        .replace("__UP_X__", upX).replace("__UP_Y__", upY));
            }
        }
        return this;
    }

    public void report() {
        for (final String url : prepared) {
            ThreadPools.getNetworkPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetworkUtils.get(url);
                    } catch (Exception e) {
                        LogUtil.e("report " + url + " failed: " + e);
                    }
                }
            });
        }
    }
}
