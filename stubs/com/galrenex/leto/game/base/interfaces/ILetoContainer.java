// Stand-in for the Leto host's container interface: what the modules ask of the container they live in.
package com.galrenex.leto.game.base.interfaces;

import com.galrenex.leto.game.base.api.PendingApiInvocation;
import com.galrenex.leto.game.base.config.AppConfig;

public interface ILetoContainer {
    AppConfig getAppConfig();

    /** Asks the user for {@code permissions}, then runs {@code invocation} again (or fails it when refused). */
    void onPermissionRequested(String[] permissions, PendingApiInvocation invocation);
}
