package com.alipay.sdk.d;

final class c implements Runnable {
    final a a_3;

    c(a aHost) {
        this.a_3 = aHost;
    }

    @Override
    public final void run() {
        if (this.a_3.c != null && this.a_3.c.isShowing()) {
            try {
                // Removing message 1 first keeps the 15 second timeout from firing after an
                // explicit dismiss.
                this.a_3.i.removeMessages(1);
                this.a_3.c.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
