package com.calbetor.sdk.core.inner.sdk.listener;

/**
 * JM 广告回调的公共父接口
 */
public interface BaseAdListener {
}
