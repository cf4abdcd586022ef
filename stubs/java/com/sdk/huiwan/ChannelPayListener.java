/**
 * Stand-in for the callback interface of the channel's sign-in and billing SDK (not available
 * here): the channel SDK answers every request through it.
 */
package com.sdk.huiwan;

import com.sdk.inner.base.LoginResult;

public interface ChannelPayListener {

	void onLoginResult(LoginResult result);

	void onLogout();

	void onEnterGameResult();

	void onPayResult(String data);

	void onInit();

	void onIDVerification();

	void onResult(int code, String msg);
}
