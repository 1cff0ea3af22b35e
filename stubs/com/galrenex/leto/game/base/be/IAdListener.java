// Stand-in for the Leto host's IAdListener: what an ad adapter reports to the host.
package com.galrenex.leto.game.base.be;

import com.galrenex.leto.game.base.sdk.LetoAdInfo;

public interface IAdListener {
    void onAdLoaded(LetoAdInfo adInfo, int count);

    void onFailed(LetoAdInfo adInfo, String msg);

    void onPresent(LetoAdInfo adInfo);

    void onClick(LetoAdInfo adInfo);

    void onDismissed(LetoAdInfo adInfo);
}
