/*
 * Callbacks reporting whether a native ad view finished rendering or failed.
 */
package com.calbetor.sdk.core.inner.sdk.ads.nativead;

import com.calbetor.sdk.core.inner.sdk.listener.BaseAdListener;

public interface NativeRenderListener extends BaseAdListener {

    /**
     * 渲染成功
     */
    void onRenderSuccess();

    /**
     * 渲染失败
     */
    void onRenderFail();

}
