// Stand-in for the Leto host's LetoEvents: the TM download ad events (show, click, download start/progress/
// complete/error, install, active), fanned out on the main thread to the registered listeners. The value of each
// event is the ad's download URL.
package com.galrenex.leto.game.base;

import com.galrenex.leto.game.base.listener.ILetoTMDownloadEventListener;
import com.galrenex.leto.game.base.utils.MainHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class LetoEvents {
    private static final List<ILetoTMDownloadEventListener> tmListeners = new CopyOnWriteArrayList<>();

    public static void addTmDownloadEventListener(ILetoTMDownloadEventListener listener) {
        tmListeners.add(listener);
    }

    public static boolean hasTmDownloadEventListener(ILetoTMDownloadEventListener listener) {
        return tmListeners.contains(listener);
    }

    public static void removeTmDownloadEventListener(ILetoTMDownloadEventListener listener) {
        tmListeners.remove(listener);
    }

    public static void onTmShowEvent(String url) {
        fire(l -> l.onShowEvent(url));
    }

    public static void onTmClickEvent(String url) {
        fire(l -> l.onClickEvent(url));
    }

    public static void onTmActiveEvent(String url) {
        fire(l -> l.onActiveEvent(url));
    }

    public static void onTmDownloadStartEvent(String url) {
        fire(l -> l.onDownloadStartEvent(url));
    }

    public static void onTmDownloadProgressUpdateEvent(String url, long percent) {
        fire(l -> l.onDownloadProgressUpdateEvent(url, percent));
    }

    public static void onTmDownloadCompleteEvent(String url) {
        fire(l -> l.onDownloadCompleteEvent(url));
    }

    public static void onTmDownloadErrorEvent(String url) {
        fire(l -> l.onDownloadErrorEvent(url));
    }

    public static void onTmInstallEvent(String url) {
        fire(l -> l.onInstallEvent(url));
    }

    private static void fire(Consumer<ILetoTMDownloadEventListener> event) {
        MainHandler.getInstance().runOnUIThread(() -> {
            for (ILetoTMDownloadEventListener l : tmListeners) event.accept(l);
        });
    }
}
