package com.evriVan.huiwanSdk.huiwan;

import com.evriVan.huiwanSdk.huiwan.verify.HuiWanLoginToken;

/**
 * The game's callbacks; HuiWanMainSDK calls them on each result.
 */
public interface IListener {

    void onInit();

    void onLoginResult(HuiWanLoginToken token);

    void onLogout();

    void onPayResult(String orderID);

    /**
     * A numeric status code with its message text.
     */
    void onResult(int code, String msg);

    void onExit();
}
