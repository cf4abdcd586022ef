/**
 * Stand-in for the channel's sign-in and billing SDK (not available here). It answers each request
 * at once through the ChannelPayListener: a sign-in gives a LoginResult for the account asked (a
 * guest where none) with a fresh sessionId and uuid; a logout gives onLogout; a pay answers unpaid,
 * onResult(-2, ..), unless a test's own call setTestPaid(true) made it pay, then onPayResult with
 * {"orderID": the order id}; role data and gift codes answer through onResult with a positive code.
 */
package com.sdk.huiwan;

import android.app.Activity;

import com.sdk.inner.base.LoginResult;

import org.json.JSONObject;

import java.util.UUID;

public class ChannelPaySDK {

	private static ChannelPaySDK instance;
	private ChannelPayListener listener;
	private boolean testPaid = false;

	private ChannelPaySDK() {

	}

	public static ChannelPaySDK getInstance() {
		if (instance == null) {
			instance = new ChannelPaySDK();
		}
		return instance;
	}

	public void wdInital(Activity activity, String appId, String appKey) {
		if (listener != null) listener.onInit();
	}

	public void wdSetListener(ChannelPayListener listener) {
		this.listener = listener;
	}

	public void wdLogin() {
		wdLogin(null);
	}

	public void wdLogin(String account) {
		LoginResult result = new LoginResult();
		result.setUsername(account == null || account.isEmpty() ? "guest_" + UUID.randomUUID().toString().substring(0, 8) : account);
		result.setSessionId(UUID.randomUUID().toString());
		result.setUuid(UUID.randomUUID().toString());
		listener.onLoginResult(result);
	}

	public void wdLogout() {
		listener.onLogout();
	}

	public void wdSwitchLogin() {
		listener.onLogout();
		wdLogin();
	}

	public void wdSubmitExtraData(String data) {
		listener.onResult(1, "角色信息已提交");
	}

	public void wdPostGiftCode(String code) {
		listener.onResult(1, "礼包码已提交:" + code);
	}

	public void wdPay(String money, String serverName, String serverId, String roleName, String roleId, String level,
			String productName, int moneyAmount, String orderID, String extension, String channel) {
		if (testPaid) listener.onPayResult("{\"orderID\":" + JSONObject.quote(orderID) + "}");
		else listener.onResult(-2, "未支付");
	}

	/** Only a test's own call makes wdPay pay. */
	public void setTestPaid(boolean paid) {
		this.testPaid = paid;
	}
}
