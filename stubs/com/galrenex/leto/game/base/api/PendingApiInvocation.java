// Stand-in for the Leto host's PendingApiInvocation: an API call held by the container until a permission is answered.
package com.galrenex.leto.game.base.api;

import com.galrenex.leto.game.base.interfaces.IApiCallback;

public class PendingApiInvocation {
    public String event;
    public String params;
    public IApiCallback callback;
}
