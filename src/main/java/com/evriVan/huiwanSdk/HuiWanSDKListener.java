package com.evriVan.huiwanSdk;

import com.evriVan.huiwanSdk.huiwan.IListener;

/**
 * The game's callbacks, as handed to HuiWanSDK.setListener.
 */
public interface HuiWanSDKListener extends IListener {
}
