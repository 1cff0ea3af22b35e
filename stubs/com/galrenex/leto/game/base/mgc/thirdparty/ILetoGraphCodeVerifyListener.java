// Stand-in for the Leto host's ILetoGraphCodeVerifyListener: the outcome of MGCDialogUtil.showGraphCodeDialg.
package com.galrenex.leto.game.base.mgc.thirdparty;

public interface ILetoGraphCodeVerifyListener {
    void onSucces();

    void onFail(String code, String msg);

    void onCancel();
}
