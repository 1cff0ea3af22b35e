// Stand-in for the Leto host's BaseVideoAd: the base of a video ad adapter (see BaseAd), placed by the source's
// video placement id.
package com.galrenex.leto.game.base.be;

import android.content.Context;
import android.view.ViewGroup;

import com.galrenex.leto.game.base.be.bean.AdConfig;

public abstract class BaseVideoAd extends BaseAd {
    protected IVideoAdListener mVideoAdListener;

    public BaseVideoAd(Context context, ViewGroup container, AdConfig adCfg, int orientation, IVideoAdListener listener) {
        super(context, container, adCfg, orientation, listener);
        mVideoAdListener = listener;
    }

    @Override
    String posId(AdConfig adCfg) {
        return adCfg.video_pos_id;
    }

    /** What the ad does when clicked: 2 downloads an app, 1 opens a page (MgcAdBean.adActionType). */
    public int getActionType() {
        return 1;
    }

    /** Pangle's interaction type 4 is an app download. */
    protected int ttInteractionType2ActionType(int interactionType) {
        return interactionType == 4 ? 2 : 1;
    }
}
