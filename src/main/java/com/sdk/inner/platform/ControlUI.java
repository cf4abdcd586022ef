/*
 * Opens the SDK's web pages one at a time. showWebDialog closes the dialog held in webDialog
 * before creating the next one, and dismissWebDialog clears the field.
 */
package com.sdk.inner.platform;

import com.sdk.inner.ui.web.WebDialog;

/**
 * 网页窗口控制  同一时间只保留一个 WebDialog
 */
public class ControlUI {

	/**
	 * 网页类型  WebDialog 按类型决定标题与页面
	 */
	public enum WEB_TYPE {
		GIFT, USER, NEWS, GAME, SERVICE, STRATEGY, USER_AGREEMENT,
		ID_VERIFICATION, ZXB_VERIFICATION, LOGIN_VERIFICATION, SHARE
	}

	private static final ControlUI instance = new ControlUI();

	private WebDialog webDialog;

	public static ControlUI getInstance() {
		return instance;
	}

	public void showWebDialog(WEB_TYPE type) {
		// Dismissing first means the previous dialog is never left open and unreferenced.
		dismissWebDialog();
		webDialog = new WebDialog(PlatformManager.getInstance().getContext(), type);
		webDialog.show();
	}

	public void dismissWebDialog() {
		if (webDialog != null) {
			webDialog.dismiss();
			webDialog = null;
		}
	}

	/**
	 * 用户协议页关闭后回到登录界面  登录界面就在协议页下面, 关闭协议页即可
	 */
	public void backToLogin() {
		dismissWebDialog();
	}
}
