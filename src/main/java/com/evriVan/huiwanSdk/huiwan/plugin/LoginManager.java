/*
 * Starts the channel SDK and relays its events to the core. init registers one listener and only
 * then initialises the channel, and later login, logout and pay answers come back through that
 * listener. On login, the listener rebuilds the GameSession held by PlatformManager and passes a
 * small JSON text to HuiWanMainSDK. The other methods forward the game's calls to the channel SDK
 * or open a web page through ControlUI.
 */
package com.evriVan.huiwanSdk.huiwan.plugin;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.sdk.huiwan.ChannelPayListener;
import com.sdk.huiwan.ChannelPaySDK;
import com.sdk.inner.base.GameSession;
import com.sdk.inner.base.LoginResult;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.service.AntiAddictionReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins the channel SDK to the core: the channel's answers reach HuiWanMainSDK through the listener
 * set in init.
 */
public class LoginManager {

	private static LoginManager instance;
	/**
	 * This is used only for the log line in init.
	 */
	private int channelId;

	private LoginManager() {

	}

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void init(int id) {
		channelId = id;
		LogUtil.d("LoginManager init, channel:" + channelId);
		HuiWanMainSDK sdk = HuiWanMainSDK.getInstance();
		// The listener is set before wdInital at the end of init, so the channel's onInit answer
		// already has a listener to reach.
		ChannelPaySDK.getInstance().wdSetListener(new ChannelPayListener() {
			@Override
			public void onLoginResult(LoginResult result) {
				GameSession session = PlatformManager.getInstance().getSession();
				// The new Account has an empty password. The removeIf below drops any earlier
				// entry with the same username, so accounts keeps one entry per name, with the
				// current one last.
				session.account = new GameSession.Account(result.getUsername(), "");
				session.accounts.removeIf(a -> result.getUsername().equals(a.getUsername()));
				session.accounts.add(session.account);
				session.sid = result.getSessionId();
				session.user = result;
				session.realNameInfo = result;
				session.appId = HuiWanMainSDK.getInstance().getAppId();
				try {
					JSONObject jo = new JSONObject();
					jo.put("username", result.getUsername());
					jo.put("sessionId", result.getSessionId());
					jo.put("uuid", result.getUuid());
					HuiWanMainSDK.getInstance().onLoginResult(jo.toString());
				} catch (JSONException e) {
					LogUtil.e("onLoginResult:" + e.getMessage());
				}
			}

			@Override
			public void onLogout() {
				HuiWanMainSDK.getInstance().onLogout();
			}

			@Override
			public void onEnterGameResult() {

			}

			@Override
			public void onPayResult(String data) {
				// onPayNotify receives the PayParams stored by the last PayManager.pay call,
				// paired with the channel's data.
				HuiWanMainSDK.getInstance().onPayNotify(PayManager.getInstance().getLastPayParams(), data);
				HuiWanMainSDK.getInstance().onPayResult();
			}

			@Override
			public void onInit() {
				HuiWanMainSDK.getInstance().onInit();
			}

			@Override
			public void onIDVerification() {

			}

			// Codes outside -1..-4 pass through unchanged; for example, 0 stays 0 and -5 stays -5.
			@Override
			public void onResult(int code, String msg) {
				// -1..-4 become -10, -30, -50, -70, as doPay maps them
				HuiWanMainSDK.getInstance().onResult(code <= -1 && code >= -4 ? code * 20 + 10 : code, msg);
			}
		});
		ChannelPaySDK.getInstance().wdInital(sdk.getContext(), sdk.getAppId(), sdk.getAppKey());
	}

	public void login() {
		ChannelPaySDK.getInstance().wdLogin();
	}

	public void login(String account) {
		ChannelPaySDK.getInstance().wdLogin(account);
	}

	public void logout() {
		// A second logout that arrives before HuiWanMainSDK.onLogout resets LogoutManager is only
		// logged, so the channel gets one wdLogout per round.
		if (LogoutManager.getInstance().begin()) ChannelPaySDK.getInstance().wdLogout();
		else LogUtil.d("logout in progress");
	}

	public void switchLogin() {
		ChannelPaySDK.getInstance().wdSwitchLogin();
	}

	public void submitExtraData(UserGameData data) {
		ChannelPaySDK.getInstance().wdSubmitExtraData(data.toString());
	}

	public void postGiftCode(String code) {
		ChannelPaySDK.getInstance().wdPostGiftCode(code);
	}

	public void realName() {
		ControlUI.getInstance().showWebDialog(ControlUI.WEB_TYPE.ID_VERIFICATION);
	}

	public void queryAntiAddiction() {
		AntiAddictionReporter.reportAntiAddiction(PlatformManager.getInstance().getSession(), AntiAddictionReporter.typeOnline);
	}
}
