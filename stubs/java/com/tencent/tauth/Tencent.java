/**
 * Stand-in for the QQ Connect SDK (com.tencent.tauth; not available here): only what WebDialog calls.
 * isQQInstalled asks the PackageManager whether QQ (com.tencent.mobileqq) is installed; shareToQQ
 * answers as if QQ took the share: the listener hears onComplete with the share's parameters.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Calls onComplete at once with params; the real SDK opens QQ first.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(params);
    }
}
