/**
 * Stand-in for the TapDB analytics SDK (not available here): each call only adds
 * "methodName:args" to {@link #calls}.
 */
package com.tapdb.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.Calls;

public class TapDB {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void init(Context context, String appId, String channel, String gameVersion) {
		Calls.record(calls, "init", appId, channel, gameVersion);
	}

	public static void setUser(String userId) {
		Calls.record(calls, "setUser", userId);
	}

	public static void onChargeSuccess(String orderId, String amount, String payType) {
		Calls.record(calls, "onChargeSuccess", orderId, amount, payType);
	}
}
