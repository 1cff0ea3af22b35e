/*
 * Callback contract with two argument-free hooks that report success or failure.
 */
package com.galrenex.leto.game.base.api.be;

public interface DotManagerListener {


    void onSuccess();

    void onFail();
}
