/**
 * Stand-in for the TapDB analytics SDK (not available here): each call only adds
 * "methodName:args" to {@link #calls}.
 */
package com.tapdb.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TapDB {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String method, Object... args) {
		StringBuilder sb = new StringBuilder(method).append(':');
		for (int i = 0; i < args.length; i++) sb.append(i == 0 ? "" : ",").append(args[i]);
		calls.add(sb.toString());
	}

	public static void init(Context context, String appId, String channel, String gameVersion) {
		record("init", appId, channel, gameVersion);
	}

	public static void setUser(String userId) {
		record("setUser", userId);
	}

	public static void onChargeSuccess(String orderId, String amount, String payType) {
		record("onChargeSuccess", orderId, amount, payType);
	}
}
