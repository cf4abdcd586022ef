/*
 * Posts an anti-addiction report for a game session to a fixed endpoint, sending the app id, the
 * username, the caller's type and the class-level mType.
 */
package com.sdk.inner.service;

import com.sdk.inner.base.GameSession;
import com.sdk.inner.net.HttpRequester;
import com.evriVan.huiwanSdk.huiwan.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AntiAddictionReporter {
	
	private static String mType = "1";
	public static String typeOnline = "1";
	public static String typeOffline = "2";
	
	
	public static void reportAntiAddiction(GameSession session, String type) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			
			params.put("appid", session.appId);
			params.put("username", session.user.getUsername());
			params.put("type", type);
			params.put("mType", mType);
			
			HttpRequester.getInstance().postRequest("https://auth.gamesvc.example/api/anti_addiction.php", params);
		} catch (Exception e) {
			LogUtil.e("onLine:" + e.getMessage());
		}
	}
}
