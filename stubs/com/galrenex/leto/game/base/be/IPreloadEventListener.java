// Stand-in for the Leto host's IPreloadEventListener: hears how an ad cache item's preload goes.
package com.galrenex.leto.game.base.be;

public interface IPreloadEventListener {
    void onPreloadFailed(AdCacheItem item);

    void onPreloadSuccess(AdCacheItem item);

    void onPreloadVideoCacheStarted(AdCacheItem item);

    void onPreloadVideoCacheProgress(AdCacheItem item, int totalBytes);

    void onPreloadVideoCacheCompleted(AdCacheItem item);

    void onPreloadVideoCacheFailed(AdCacheItem item);
}
