/*
 * Callback with an empty success signal, or a string code and a message.
 */
package com.galrenex.leto.game.base.listener;

public interface ILetoSuperRewardListener  {

    void onSuccess();
    void onFail(String code,String msg);
}
