/*
 * Contract for a native ad holding loaded items and rendering them.
 */
package com.calbetor.sdk.core.inner.sdk.ads.nativead;

import java.util.List;

public interface NativeAdContainer {

    List<NativeAdItem> getAdItems();

    void render();

}
