/*
 * Hides a's dialog when it exists and is showing, first removing the pending message 1 that b
 * queued so it no longer fires.
 */
package com.alipay.sdk.d;

final class c implements Runnable {
    final a loading;

    c(a loading) {
        this.loading = loading;
    }

    @Override
    public final void run() {
        if (this.loading.dialog != null && this.loading.dialog.isShowing()) {
            try {
                this.loading.timeoutHandler.removeMessages(1);
                this.loading.dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
