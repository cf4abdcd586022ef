/**
 * Stand-in for the Reyun TrackingIO analytics SDK (not available here): each call only adds
 * "methodName:args" to {@link #calls}.
 */
package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.Calls;

public class Tracking {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void setDebugMode(boolean debug) {
		Calls.record(calls, "setDebugMode", debug);
	}

	public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
		Calls.record(calls, "initWithKeyAndChannelId", appKey, channelId);
	}

	public static void exitSdk() {
		Calls.record(calls, "exitSdk");
	}

	public static String getDeviceId() {
		Calls.record(calls, "getDeviceId");
		// Always an empty string here, whereas the real TrackingIO SDK returns the device's
		// identifier.
		return "";
	}

	public static void setRegisterWithAccountID(String accountId) {
		Calls.record(calls, "setRegisterWithAccountID", accountId);
	}

	public static void setLoginSuccessBusiness(String accountId) {
		Calls.record(calls, "setLoginSuccessBusiness", accountId);
	}

	public static void setEvent(String eventName) {
		Calls.record(calls, "setEvent", eventName);
	}

	public static void setPayment(String orderId, String payType, String amount) {
		Calls.record(calls, "setPayment", orderId, payType, amount);
	}
}
