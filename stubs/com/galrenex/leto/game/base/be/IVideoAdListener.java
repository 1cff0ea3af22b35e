// Stand-in for the Leto host's IVideoAdListener: what a video ad adapter reports to the host.
package com.galrenex.leto.game.base.be;

import com.galrenex.leto.game.base.sdk.LetoAdInfo;

public interface IVideoAdListener extends IAdListener {
    void onVideoStart(LetoAdInfo adInfo);

    void onVideoComplete(LetoAdInfo adInfo);

    void onVideoSkip(LetoAdInfo adInfo);

    void onStimulateSuccess(LetoAdInfo adInfo);
}
