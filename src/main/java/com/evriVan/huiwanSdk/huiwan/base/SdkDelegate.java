/*
 * Thin forwarding layer: most methods call the same-named method on the HuiWanMainSDK singleton. A
 * few are renamed on the way, setListener to setSDKListener and submitGame to submitExtraData, and
 * the lifecycle methods drop their Context argument. Only two methods build dialogs here: the
 * privacy dialog routes the player's choice to a PrivacyListener, and the exit dialog calls
 * HuiWanMainSDK.onExit only from its positive button. The delegate keeps no state of its own.
 */
package com.evriVan.huiwanSdk.huiwan.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.evriVan.huiwanSdk.HuiWanSDKListener;
import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.PrivacyListener;
import com.evriVan.huiwanSdk.huiwan.param.OrderParams;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;
import com.evriVan.huiwanSdk.huiwan.param.ShareParams;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;

/**
 * What HuiWanSDK calls: each call is handed on to HuiWanMainSDK; only the privacy and exit
 * dialogs are shown here.
 */
public class SdkDelegate {

    /**
     * Private, so create is the only way to get an instance.
     */
    private SdkDelegate() {
    }

    public static SdkDelegate create() {
        return new SdkDelegate();
    }

    /**
     * Sets the game's id and secret before the init, which signs with them.
     */
    public void init(Activity activity, Boolean debug, String gameId, String gameSecret) {
        HuiWanMainSDK.getInstance().setMainParams(gameId, gameSecret);
        HuiWanMainSDK.getInstance().init(activity, debug);
    }

    public boolean isLogging() {
        return HuiWanMainSDK.getInstance().isLogging();
    }

    /**
     * True: exit brings its own confirm dialog.
     */
    public boolean isSupportExit() {
        // Fixed true, whatever the main SDK supports, because exit below always builds its own
        // dialog.
        return true;
    }

    public void login() {
        HuiWanMainSDK.getInstance().login();
    }

    public void login(String account) {
        HuiWanMainSDK.getInstance().login(account);
    }

    public void logout() {
        HuiWanMainSDK.getInstance().logout();
    }

    public String order(OrderParams params) {
        return HuiWanMainSDK.getInstance().order(params);
    }

    public void pay(PayParams params, boolean isServerPay) {
        HuiWanMainSDK.getInstance().pay(params, isServerPay);
    }

    public void privacyDialog(Activity context, final PrivacyListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("用户协议与隐私政策");
        builder.setMessage("欢迎来到本游戏！为了向您提供账号登录、充值和游戏服务，我们会依据《用户协议》和《隐私政策》"
                + "收集和使用您的设备信息和账号信息。请您仔细阅读，点击“同意”即表示您已阅读并同意上述协议。");
        // Not cancelable, so back or a tap outside cannot close it; the player must press a
        // button, and the listener gets one of onAgree or onRefuse.
        builder.setCancelable(false);
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onAgree();
            }
        });
        builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onRefuse();
            }
        });
        // show returns at once; the answer reaches the listener later, on a button press.
        builder.show();
    }

    public void realName() {
        HuiWanMainSDK.getInstance().realName();
    }

    public void runOnMainThread(Runnable runnable) {
        HuiWanMainSDK.getInstance().runOnMainThread(runnable);
    }

    /**
     * Asks first on the game Activity given to init; only the confirm calls onExit.
     */
    public void exit() {
        // Built on the main SDK's stored context rather than on an argument, so exit depends on
        // init having stored an Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(HuiWanMainSDK.getInstance().getContext());
        builder.setTitle("退出游戏");
        builder.setMessage("确定退出游戏吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HuiWanMainSDK.getInstance().onExit();
            }
        });
        // A null listener just closes the dialog; cancelling sends no callback, so the game hears
        // nothing.
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HuiWanMainSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The Context argument is ignored, as in each lifecycle forward here.
     */
    public void onDestroy(Context context) {
        HuiWanMainSDK.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        HuiWanMainSDK.getInstance().onNewIntent(intent);
    }

    public void onPause(Context context) {
        HuiWanMainSDK.getInstance().onPause();
    }

    public void onRestart(Context context) {
        HuiWanMainSDK.getInstance().onRestart();
    }

    public void onResume(Context context) {
        HuiWanMainSDK.getInstance().onResume();
    }

    public void onStart(Context context) {
        HuiWanMainSDK.getInstance().onStart();
    }

    public void onStop(Context context) {
        HuiWanMainSDK.getInstance().onStop();
    }

    /**
     * Kept by HuiWanMainSDK under setSDKListener; the delegate itself stores nothing.
     */
    public void setListener(HuiWanSDKListener listener) {
        HuiWanMainSDK.getInstance().setSDKListener(listener);
    }

    public void share(ShareParams params) {
        HuiWanMainSDK.getInstance().share(params);
    }

    public void submitGame(UserGameData data) {
        // The game's submitGame becomes submitExtraData on the main SDK.
        HuiWanMainSDK.getInstance().submitExtraData(data);
    }

    public void switchLogin() {
        HuiWanMainSDK.getInstance().switchLogin();
    }
}
