package com.evriVan.huiwanSdk.huiwan.dispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues callbacks until dispatch runs them.
 */
public class CallbackDispatcher {
    private final List<ServerCallback> callbacks = new ArrayList<>();

    public void post(ServerCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Runs the queued callbacks in the order posted and empties the queue; one posted while
     * dispatching waits for the next dispatch.
     */
    public void dispatch() {
        // Copy first, then clear. A callback that posts during the loop adds to the emptied list,
        // not the one being walked, which would throw ConcurrentModificationException.
        List<ServerCallback> pending = new ArrayList<>(callbacks);
        callbacks.clear();
        for (ServerCallback callback : pending) {
            callback.onDispatch();
        }
    }
}
