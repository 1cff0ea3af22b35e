/*
 * Keeps reward-video listeners in one process-wide registry keyed by id. A listener registered
 * under an id can later be looked up or removed from elsewhere. Every map access is synchronized
 * on the map itself.
 */
package braneNex;

import com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVideo;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoRegistry {
    private static RewardVideoRegistry instance;

    private Map<String, RewardVideo.RVListener> listeners = new HashMap<>();

    private RewardVideoRegistry() {
    }

    public synchronized static RewardVideoRegistry getInstance() {
        if (instance == null) {
            instance = new RewardVideoRegistry();
        }
        return instance;
    }

    public void removeListener(String id) {
        synchronized (listeners) {
            if (id != null) {
                listeners.remove(id);
            }
        }
    }

    public void putListener(String id, RewardVideo.RVListener listener) {
        synchronized (listeners) {
            // A null listener is ignored, so any existing entry under that id stays; a non-null
            // one replaces it.
            if (listener != null) {
                listeners.put(id, listener);
            }
        }
    }

    public RewardVideo.RVListener getListener(String id) {
        synchronized (listeners) {
            // A null id returns null without touching the map.
            if (id != null) {
                return listeners.get(id);
            }
        }
        return null;
    }
}
