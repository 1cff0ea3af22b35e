// Stand-in for the Leto host's AdReportEvent: the ad events the host reports to its server (AdDotManager).
package com.galrenex.leto.game.base.api.be.bean;

public enum AdReportEvent {
    LETO_AD_REQUEST, LETO_AD_LOADED, LETO_AD_SHOW, LETO_AD_CLICK, LETO_AD_CLOSE, LETO_AD_DOWNLOAD_START,
    LETO_AD_DOWNLOAD_END, LETO_AD_INSTALL_APK, LETO_AD_OPEN_APP;

    public int getValue() {
        return ordinal() + 1;
    }
}
