/*
 * Callback for a verification that yields a string on success, or a string code and a message.
 */
package com.galrenex.leto.game.base.listener;

public interface IGraphicCodeVerifyListener {

    void onSuccess(String mgcc);

    void onFail(String code, String msg);
}
