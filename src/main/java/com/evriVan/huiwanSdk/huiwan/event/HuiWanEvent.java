/*
 * Static one-call wrappers, each passing its arguments to an analytics library call. Nothing is
 * kept between calls, so callers decide which reports run and in what order. Login wrappers take
 * the SDK user ID; purchase wrappers take amount and pay type as strings, and only trPurchaseEvent
 * builds a role record and reads meta-data.
 */
package com.evriVan.huiwanSdk.huiwan.event;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.HuiWanMainTools;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;
import com.reyun.tracking.sdk.Tracking;
import com.tapdb.sdk.TapDB;
import com.yd.chopper.bean.GameRoleInfo;
import com.yd.chopper.sdk.Chopper;

/**
 * Login, logout and purchase reports: Toutiao (loginEvent, loginOutEvent, ttPayEvent), Reyun
 * (*Tracking), TapDB (tap*) and Chopper (tr*).
 */
public class HuiWanEvent {

	//头条登录
	public static void loginEvent(String sdkUserID) {
		AppLog.setUserUniqueID(sdkUserID);
		GameReportHelper.onEventLogin(sdkUserID, true);
	}

	//热云登录
	public static void loginTracking(String sdkUserID) {
		Tracking.setLoginSuccessBusiness(sdkUserID);
	}

	//TapDB登录
	public static void tapLoginEvent(String sdkUserID) {
		TapDB.setUser(sdkUserID);
	}

	//Chopper登录
	public static void trLoginEvent(String sdkUserID) {
		Chopper.accountLogin(sdkUserID);
	}

	//头条登出
	public static void loginOutEvent() {
		// Passing null clears the unique user ID that loginEvent set.
		AppLog.setUserUniqueID(null);
	}

	//热云登出
	public static void loginOutTracking() {
		Tracking.setEvent("logout");
	}

	//TapDB充值
	public static void tapPurchaseEvent(String amount, String orderID, String payType) {
		// TapDB.onChargeSuccess takes the order ID first, so the wrapper's arguments are reordered
		// here.
		TapDB.onChargeSuccess(orderID, amount, payType);
	}

	//热云充值
	public static void trackingPayEvent(String amount, String orderID, String payType) {
		// Reordered again: Tracking.setPayment takes order ID, pay type, then amount.
		Tracking.setPayment(orderID, payType, amount);
	}

	//头条充值
	public static void ttPayEvent(PayParams params, String amount, String payType) {
		GameReportHelper.onEventPurchase(params.getProductName(), params.getProductID(), params.getBuyNum(), payType, amount, true);
	}

	//Chopper充值
	public static void trPurchaseEvent(PayParams params, String payType) {
		GameRoleInfo gr = new GameRoleInfo();
		gr.setServerId(String.valueOf(params.getServerID()));
		gr.setServerName(params.getServerName());
		gr.setRoleId(params.getRoleID());
		gr.setRoleName(params.getRoleName());
		gr.setGameLevel(String.valueOf(params.getRoleLevel()));
		if (params.getVip() != null) gr.setVip(params.getVip()); // the form POST carries no null
		gr.setgMoney(String.valueOf(params.getCoinNum()));
		gr.setPayWay(payType);
		// "" when the COIN_TYPE meta-data is absent; the lookup needs HuiWanMainSDK's context to
		// be set.
		String coinType = HuiWanMainTools.getMetaData(HuiWanMainSDK.getInstance().getContext(), "COIN_TYPE", "");
		// The amount is computed here as buyNum times price, e.g. 1 × 6 gives "6", instead of
		// being taken as a string as in the other purchase wrappers.
		Chopper.payment(gr, params.getUid(), params.getUserName(), String.valueOf(params.getBuyNum() * params.getPrice()),
				coinType, params.getOrderID(), params.getProductID());
	}
}
