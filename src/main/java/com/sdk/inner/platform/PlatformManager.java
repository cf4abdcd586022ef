/*
 * Gives the inner SDK code one GameSession, created along with the manager, and forwards context,
 * main-thread work and toasts to HuiWanMainSDK.
 */
package com.sdk.inner.platform;

import android.app.Activity;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.sdk.inner.base.GameSession;

/**
 * 内部平台入口  会话与主线程都交给核心 HuiWanMainSDK
 */
public class PlatformManager {

	private static final PlatformManager instance = new PlatformManager();

	// 登录后由 LoginManager 填写
	private final GameSession session = new GameSession();

	public static PlatformManager getInstance() {
		return instance;
	}

	/**
	 * Returns the Activity held by the core; ControlUI creates each WebDialog on it.
	 */
	public Activity getContext() {
		return HuiWanMainSDK.getInstance().getContext();
	}

	public GameSession getSession() {
		return session;
	}

	public void runOnMainThread(Runnable r) {
		HuiWanMainSDK.getInstance().runOnMainThread(r);
	}

	/**
	 * 实名认证完成  提示玩家
	 */
	public void onTrueNameVerified() {
		HuiWanMainSDK.getInstance().showToast("实名认证成功");
	}
}
