/*
 * Callbacks, each given a package name, for show, click, activation, download start, completion,
 * error, progress and install events.
 */
package com.galrenex.leto.game.base.listener;

public interface ILetoTMDownloadEventListener {

    void onShowEvent(String currPkgName);

    void onClickEvent(String currPkgName);

    void onActiveEvent(String currPkgName);

    void onDownloadStartEvent(String currPkgName);


    void onDownloadCompleteEvent(String currPkgName);

    void onDownloadErrorEvent(String currPkgName);

    /**
     * Unlike the others, this callback also carries a long progress value.
     */
    void onDownloadProgressUpdateEvent(String currPkgName, long percent);

    void onInstallEvent(String currPkgName);
}
