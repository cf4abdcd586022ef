package com.alipay.sdk.d;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class a {
    // Whether the loading dialog can be cancelled; read by b when it builds the dialog.
    boolean cancelable;
    LoadingDialog dialog;
    Activity activity;
    // Message 1 is the 15 second timeout posted by b; it dismisses the dialog.
    final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // The handler is bound to the main looper, so this runs on the main thread whichever
            // thread posted; other what values are ignored.
            if (message.what == 1) {
                a.this.b();
            }
        }
    };

    public a(Activity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    // Shows the loading dialog on the UI thread.
    public final void a() {
        // Dialogs must be shown and dismissed on the UI thread; runOnUiThread runs at once when
        // already there, else it posts.
        this.activity.runOnUiThread(new b(this));
    }

    // Dismisses the loading dialog on the UI thread.
    public final void b() {
        this.activity.runOnUiThread(new c(this));
    }

    final class LoadingDialog extends Dialog {
        LoadingDialog(Context context) {
            super(context);
            // requestWindowFeature must come before setContentView, or the Dialog throws; it drops
            // the title bar.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // These paddings are raw pixels, not dp.
            layout.setPadding(40, 30, 40, 30);
            layout.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText("正在加载...");
            text.setPadding(30, 0, 0, 0);
            layout.addView(text);
            setContentView(layout);
        }
    }
}
