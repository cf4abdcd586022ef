/*
 * Signs web requests with an MD5 of three joined texts, starts the system installer for a
 * downloaded apk, and writes accounts to the preference file "accounts" with one key per username.
 */
package com.sdk.inner.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evriVan.huiwanSdk.huiwan.utils.MD5Utils;
import com.evriVan.huiwanSdk.huiwan.utils.SpUtils;
import com.sdk.inner.base.GameSession.Account;

import java.io.File;
import java.util.List;

public class SignUtil {

	/**
	 * 网页签名  md5(type + username + sid)
	 */
	public static String sign(String type, String username, String sid) {
		// There is no separator, so ("a", "bc", s) and ("ab", "c", s) give the same hash.
		return MD5Utils.getMD5(type + username + sid);
	}

	/**
	 * 安装 apk
	 */
	public static void installApk(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an Activity start the installer.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 保存账号  偏好文件 accounts 中 用户名 -> 密码
	 */
	public static void saveAccounts(Context context, List<Account> accounts) {
		// Only the listed accounts are written, and a repeated username keeps the last password in
		// the list.
		SpUtils sp = new SpUtils(context, "accounts");
		for (Account account : accounts) {
			sp.putString(account.getUsername(), account.getPassword());
		}
	}
}
