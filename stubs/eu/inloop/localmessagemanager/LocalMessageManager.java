// Stand-in for the unserved library eu.inloop:localmessagemanager: an in-process message bus.
package eu.inloop.localmessagemanager;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every listener gets every message, on the main thread. A message sent on the main thread is
 * delivered before send returns; one sent from another thread is posted to the main thread.
 * A listener removed before its turn does not get the message.
 */
public final class LocalMessageManager {
    private static final LocalMessageManager INSTANCE = new LocalMessageManager();

    private final List<LocalMessageCallback> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LocalMessageManager() {
    }

    public static LocalMessageManager getInstance() {
        return INSTANCE;
    }

    public void addListener(LocalMessageCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LocalMessageCallback listener) {
        listeners.remove(listener);
    }

    public void send(int id) {
        send(id, null);
    }

    public void send(int id, Object object) {
        LocalMessage message = new LocalMessage(id, object);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(message);
        } else {
            mainHandler.post(() -> deliver(message));
        }
    }

    private void deliver(LocalMessage message) {
        for (LocalMessageCallback listener : listeners) {
            // The snapshot may hold a listener that an earlier one just removed.
            if (listeners.contains(listener)) {
                listener.handleMessage(message);
            }
        }
    }
}
