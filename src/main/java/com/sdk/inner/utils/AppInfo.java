/*
 * Small helpers for the inner SDK. Meta-data reads are passed on to HuiWanMainTools, and text is
 * copied to the system clipboard as plain text under the label "text".
 */
package com.sdk.inner.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainTools;

public class AppInfo {

	/**
	 * 读取 meta-data  数字也作为文本返回, 没有时为 null
	 */
	public static String getValue(Context context, String key) {
		return HuiWanMainTools.getMetaData(context, key);
	}

	/**
	 * 复制到剪贴板
	 */
	public static void copyText(Context context, String text) {
		ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setPrimaryClip(ClipData.newPlainText("text", text));
	}
}
