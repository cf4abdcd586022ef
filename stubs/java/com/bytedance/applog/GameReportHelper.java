/**
 * Stand-in for the game event reports of the Toutiao (ByteDance) AppLog analytics SDK (not
 * available here): each call only adds "methodName:args" to {@link #calls}.
 */
package com.bytedance.applog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.Calls;

public class GameReportHelper {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void onEventRegister(String method, boolean success) {
		Calls.record(calls, "onEventRegister", method, success);
	}

	public static void onEventLogin(String method, boolean success) {
		Calls.record(calls, "onEventLogin", method, success);
	}

	public static void onEventPurchase(String productName, String productID, int buyNum, String payType,
			String amount, boolean success) {
		Calls.record(calls, "onEventPurchase", productName, productID, buyNum, payType, amount, success);
	}
}
