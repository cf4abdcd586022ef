package com.alipay.sdk.d;

final class b implements Runnable {
    final a a_3;

    b(a aHost) {
        this.a_3 = aHost;
    }

    @Override
    public final void run() {
        // The dialog is built lazily on first run, reusing it afterwards, so cancelability is
        // fixed at creation.
        if (this.a_3.c == null) {
            this.a_3.c = this.a_3.new a_2(this.a_3.d);
            this.a_3.c.setCancelable(this.a_3.b);
        }
        try {
            if (!this.a_3.c.isShowing()) {
                this.a_3.c.show();
                // Message 1 is posted so the dialog can time out after 15000 ms; the dismiss
                // runnable removes it.
                this.a_3.i.sendEmptyMessageDelayed(1, 15000);
            }
        } catch (Exception e) {
        }
    }
}
