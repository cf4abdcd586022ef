package com.evriVan.huiwanSdk.huiwan.dispatch;

/**
 * A call queued in a CallbackDispatcher.
 */
public interface ServerCallback {

    /**
     * Runs inside CallbackDispatcher.dispatch in posting order; a callback posted from here waits
     * for the next dispatch.
     */
    void onDispatch();
}
