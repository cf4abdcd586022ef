/**
 * Stand-in for the Toutiao (ByteDance) AppLog analytics SDK (not available here): each call only
 * adds "methodName:args" to {@link #calls}.
 */
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String method, Object... args) {
		StringBuilder sb = new StringBuilder(method).append(':');
		for (int i = 0; i < args.length; i++) sb.append(i == 0 ? "" : ",").append(args[i]);
		calls.add(sb.toString());
	}

	public static void init(Context context, InitConfig config) {
		record("init", config.getAid(), config.getChannel());
	}

	public static void onResume(Context context) {
		record("onResume");
	}

	public static void setUserUniqueID(String id) {
		record("setUserUniqueID", id);
	}
}
