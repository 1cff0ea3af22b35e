// Stand-in for the Tencent discovery SDK's page opener (com.tencent.qqpim.discovery.IH5Browser), set by the host.
package com.tencent.qqpim.discovery;

import android.os.Bundle;

public interface IH5Browser {
    void openAppDetailPage(AdDisplayModel model);

    void openMiniProgram(String appId, String path);

    void openH5(String url, boolean isWxShareUrl, int positionId, boolean isDiscoveryH5Url, Bundle extraData);
}
