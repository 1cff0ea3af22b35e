// Stand-in for the Leto host's BaseADManager: a platform's start-up with the platform's ad source, run once by the
// host before that platform's first ad.
package com.galrenex.leto.game.base.be;

import android.content.Context;

import com.galrenex.leto.game.base.be.bean.AdConfig;

public abstract class BaseADManager {
    protected Context mContext;
    protected AdConfig mAdConfig;

    public BaseADManager(Context context, AdConfig adConfig) {
        mContext = context;
        mAdConfig = adConfig;
        onInit();
    }

    protected abstract void onInit();
}
