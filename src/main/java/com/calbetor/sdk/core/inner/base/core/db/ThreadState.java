package com.calbetor.sdk.core.inner.base.core.db;

/**
 * 下载线程状态
 */
public class ThreadState {
    public int id;
    public int state;
    public String url;

    @Override
    public String toString() {
        return "ThreadState{id=" + id + ", state=" + state + ", url=" + url + "}";
    }
}
