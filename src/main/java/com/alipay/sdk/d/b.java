/*
 * Lazily builds the loading dialog held by a, setting its cancelable flag only at creation, then
 * shows it if hidden and queues message 1 on timeoutHandler.
 */
package com.alipay.sdk.d;

final class b implements Runnable {
    final a loading;

    b(a loading) {
        this.loading = loading;
    }

    @Override
    public final void run() {
        if (this.loading.dialog == null) {
            this.loading.dialog = this.loading.new LoadingDialog(this.loading.activity);
            this.loading.dialog.setCancelable(this.loading.cancelable);
        }
        try {
            if (!this.loading.dialog.isShowing()) {
                this.loading.dialog.show();
                // The delayed message is queued only when the dialog was actually shown, 15000 ms
                // later.
                this.loading.timeoutHandler.sendEmptyMessageDelayed(1, 15000);
            }
        } catch (Exception e) {
        }
    }
}
