// Stand-in for the Leto host's LetoAdError: why an ad failed.
package com.galrenex.leto.game.base.sdk;

public class LetoAdError {
    public final String errorMessage;

    public LetoAdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
