/*
 * Adapts the discovery SDK's browser callbacks to an H5BrowserListener. Detail pages get the ad
 * model wrapped in a new AdMetaInfo, and H5 pages get only the URL. With a null listener, each
 * call does nothing.
 */
package braneNex;

import android.os.Bundle;

import com.tencent.ep.shanhuad.adpublic.H5BrowserListener;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.IH5Browser;

public class H5BrowserAdapter implements IH5Browser {

    private H5BrowserListener listener;
    public H5BrowserAdapter(H5BrowserListener listener) {
        this.listener = listener;
    }

    @Override
    public void openAppDetailPage(AdDisplayModel model) {
        if (listener != null) {
            AdMetaInfo meta = new AdMetaInfo(model);
            listener.openAppDetailPage(meta, model);
        }
    }

    @Override
    public void openMiniProgram(String appId, String path) {

    }

    @Override
    public void openH5(String url, boolean isWxShareUrl, int positionId, boolean isDiscoveryH5Url, Bundle extraData) {
        // Only the url is forwarded; the share, position, discovery and extra-data arguments are
        // dropped.
        if (listener != null) {
            listener.openH5(url);
        }

    }
}
