/*
 * Callback that receives a PullLiveAd on success, or an integer error code and a message.
 */
package com.galrenex.leto.game.base.listener;

import com.galrenex.leto.game.base.be.bean.pulllive.PullLiveAd;

public interface IAwakenAdListener {

    void onSuccess(PullLiveAd pullLiveAd);

    void onFail(int code, String msg);
}
