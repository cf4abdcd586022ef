/**
 * Stand-in for the Toutiao (ByteDance) AppLog analytics SDK (not available here): each call only
 * adds "methodName:args" to {@link #calls}.
 */
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.Calls;

public class AppLog {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void init(Context context, InitConfig config) {
		Calls.record(calls, "init", config.getAid(), config.getChannel());
	}

	public static void onResume(Context context) {
		Calls.record(calls, "onResume");
	}

	public static void setUserUniqueID(String id) {
		Calls.record(calls, "setUserUniqueID", id);
	}
}
