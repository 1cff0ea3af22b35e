// Stand-in for the WN ad SDK's init options (com.pelridex.sdk.WNAdConfig): the app id (debug, context and process
// options are taken and not needed here).
package com.pelridex.sdk;

import android.content.Context;

public class WNAdConfig {
    String appId;

    public static class Builder {
        private final WNAdConfig config = new WNAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setContext(Context context) {
            return this;
        }

        public Builder supportMultiProcess(boolean multiProcess) {
            return this;
        }

        public WNAdConfig build() {
            return config;
        }
    }
}
