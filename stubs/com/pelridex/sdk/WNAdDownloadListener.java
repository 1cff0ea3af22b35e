// Stand-in for the WN ad SDK's app download listener (com.pelridex.sdk.WNAdDownloadListener).
package com.pelridex.sdk;

public interface WNAdDownloadListener {
    void onDownloadStarted(long totalBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onDownloadFailed(String fileName, String appName);
}
