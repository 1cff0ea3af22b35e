// Stand-in for the Leto host's IApiCallback: receives a JS-API call's result string.
package com.galrenex.leto.game.base.interfaces;

public interface IApiCallback {
    void onResult(String result);
}
