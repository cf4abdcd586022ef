/*
 * Sample game Activity that exercises the SDK with fixed sample values and prints whatever comes
 * back. onCreate installs a printing listener and only then calls init; the public action methods
 * are meant to be called after that, one at a time, by whatever hosts the screen, such as the
 * ExampleLaunch test. Lifecycle calls going up (start, resume, restart) are forwarded after super,
 * and those going down (pause, stop, destroy) before it.
 */
package com.evriVan.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evriVan.huiwanSdk.HuiWanSDK;
import com.evriVan.huiwanSdk.HuiWanSDKListener;
import com.evriVan.huiwanSdk.huiwan.param.OrderParams;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;
import com.evriVan.huiwanSdk.huiwan.param.ShareParams;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.evriVan.huiwanSdk.huiwan.verify.HuiWanLoginToken;

/** A small game screen that uses the SDK only through HuiWanSDK and prints each callback. */
public class ExampleGameActivity extends Activity {

    /**
     * Id and secret handed to sdk.init in onCreate; SdkDelegate.init sets them on HuiWanMainSDK
     * before its init runs.
     */
    public static final String GAME_ID = "10001";
    public static final String GAME_SECRET = "huiwan-example-key";

    /**
     * Every action and lifecycle forward below goes through this one reference, taken when the
     * Activity object is built.
     */
    private final HuiWanSDK sdk = HuiWanSDK.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init, so callbacks that init itself triggers already have a listener to
        // reach.
        sdk.setListener(new HuiWanSDKListener() {
            @Override
            public void onInit() {
                System.out.println("[game] onInit");
            }

            @Override
            public void onLoginResult(HuiWanLoginToken token) {
                // Expects a non-null token and reads three of its fields.
                System.out.println("[game] onLoginResult userID=" + token.getUserID()
                        + " sdkUserID=" + token.getSdkUserID() + " name=" + token.getSdkUsername());
            }

            @Override
            public void onLogout() {
                System.out.println("[game] onLogout");
            }

            @Override
            public void onPayResult(String orderID) {
                System.out.println("[game] onPayResult orderID=" + orderID);
            }

            @Override
            public void onResult(int code, String msg) {
                System.out.println("[game] onResult " + code + " " + msg);
            }

            @Override
            public void onExit() {
                System.out.println("[game] onExit");
                // Ends this Activity when the SDK reports exit; the print comes first so the line
                // appears before teardown.
                finish();
            }
        });
        // false is the debug flag; per LogUtil, debug output follows the SHOW_LOG meta-data when
        // present, else this value.
        sdk.init(this, false, GAME_ID, GAME_SECRET);
    }

    public void login() {
        sdk.login();
    }

    public void enterGame() {
        UserGameData data = new UserGameData();
        // TYPE_ENTER_GAME is the type EventTracker.track reports as a game login, with the server
        // and role fields set below.
        data.setDataType(UserGameData.TYPE_ENTER_GAME);
        data.setServerID(1);
        data.setServerName("S1");
        data.setRoleID("r-1");
        data.setRoleName("Hero");
        data.setRoleLevel(10);
        sdk.submitGame(data);
    }

    public String order() {
        OrderParams order = new OrderParams();
        order.setProductID("6");
        order.setProductName("60 gems");
        // Money and total are in cents, so 600 is 6 whole units, matching buy's price 6 times
        // buyNum 1.
        order.setMoney(600);
        order.setTotal(600);
        order.setNums(1);
        order.setServerID(1);
        order.setServerName("S1");
        order.setRoleID("r-1");
        order.setRoleName("Hero");
        order.setRoleLevel(10);
        order.setGameOrder("game-order-1");
        return sdk.order(order);
    }

    public void buy() {
        PayParams pay = new PayParams();
        pay.setProductID("6");
        pay.setProductName("60 gems");
        // Price is per item; HuiWanEvent.trPurchaseEvent reports buyNum times price, here 1 × 6
        // giving "6".
        pay.setPrice(6);
        pay.setBuyNum(1);
        pay.setServerID(1);
        pay.setServerName("S1");
        pay.setRoleID("r-1");
        pay.setRoleName("Hero");
        pay.setRoleLevel(10);
        // Its own order id, distinct from the gameOrder sent by order; the two calls are not
        // linked here.
        pay.setOrderID("game-order-2");
        pay.setExtension("{\"item\":\"gems\"}");
        // true is isServerPay, passed unchanged through SdkDelegate.pay to HuiWanMainSDK.pay.
        sdk.pay(pay, true);
    }

    public void realName() {
        sdk.realName();
    }

    public void share() {
        ShareParams share = new ShareParams();
        share.setTitle("Play with me");
        share.setContent("Join my guild");
        share.setUrl("http://android.gamesdk.example/share");
        sdk.share(share);
    }

    public void logout() {
        sdk.logout();
    }

    public void exit() {
        // When the SDK reports no exit support, this does nothing.
        if (sdk.isSupportExit()) sdk.sdkExit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.sdkonStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.sdkonResume(this);
    }

    @Override
    protected void onPause() {
        // Forwarded before super, so the SDK sees the Activity before the base class pauses it.
        sdk.sdkonPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        sdk.sdkonStop(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.sdkonRestart(this);
    }

    @Override
    protected void onDestroy() {
        sdk.sdkonDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.sdkonNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.sdkonActivityResult(requestCode, resultCode, data);
    }
}
