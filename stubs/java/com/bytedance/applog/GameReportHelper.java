/**
 * Stand-in for the game event reports of the Toutiao (ByteDance) AppLog analytics SDK (not
 * available here): each call only adds "methodName:args" to {@link #calls}.
 */
package com.bytedance.applog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameReportHelper {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String method, Object... args) {
		StringBuilder sb = new StringBuilder(method).append(':');
		for (int i = 0; i < args.length; i++) sb.append(i == 0 ? "" : ",").append(args[i]);
		calls.add(sb.toString());
	}

	public static void onEventRegister(String method, boolean success) {
		record("onEventRegister", method, success);
	}

	public static void onEventLogin(String method, boolean success) {
		record("onEventLogin", method, success);
	}

	public static void onEventPurchase(String productName, String productID, int buyNum, String payType,
			String amount, boolean success) {
		record("onEventPurchase", productName, productID, buyNum, payType, amount, success);
	}
}
