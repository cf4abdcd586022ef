/**
 * Stand-in for the Reyun TrackingIO analytics SDK (not available here): each call only adds
 * "methodName:args" to {@link #calls}.
 */
package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracking {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String method, Object... args) {
		StringBuilder sb = new StringBuilder(method).append(':');
		for (int i = 0; i < args.length; i++) sb.append(i == 0 ? "" : ",").append(args[i]);
		calls.add(sb.toString());
	}

	public static void setDebugMode(boolean debug) {
		record("setDebugMode", debug);
	}

	public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
		record("initWithKeyAndChannelId", appKey, channelId);
	}

	public static void exitSdk() {
		record("exitSdk");
	}

	public static String getDeviceId() {
		record("getDeviceId");
		return "";
	}

	public static void setRegisterWithAccountID(String accountId) {
		record("setRegisterWithAccountID", accountId);
	}

	public static void setLoginSuccessBusiness(String accountId) {
		record("setLoginSuccessBusiness", accountId);
	}

	public static void setEvent(String eventName) {
		record("setEvent", eventName);
	}

	public static void setPayment(String orderId, String payType, String amount) {
		record("setPayment", orderId, payType, amount);
	}
}
