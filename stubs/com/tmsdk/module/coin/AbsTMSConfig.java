// Stand-in for Tencent TMSDK's configuration (com.tmsdk.module.coin.AbsTMSConfig): what the app tells the SDK at init.
package com.tmsdk.module.coin;

public abstract class AbsTMSConfig {
    public String getServerAddress() {
        return null;
    }
}
