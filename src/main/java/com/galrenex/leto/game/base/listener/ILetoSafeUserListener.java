/*
 * Callback reporting a boolean safety flag, or a string code and an error message.
 */
package com.galrenex.leto.game.base.listener;

public interface ILetoSafeUserListener {

    void onSuccess(boolean isSafe);
    void onFail(String code,String error);
}
