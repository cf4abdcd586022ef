/*
 * Acts as a single process-wide entry point that fetches channel settings from a server, starts
 * the login, pay and share plugins plus several analytics libraries, and routes the game's login,
 * payment, sharing and game-data calls to them. Outcomes come back through public callback methods
 * (onInit, onLoginResult, onLogout, onPayResult, onResult) and are passed on to at most one
 * registered IListener. Activity lifecycle calls are posted to a CallbackDispatcher and forwarded
 * to at most one IActivityCallback. Most public operations show a retry dialog instead of acting
 * until onInit has set isInited, and pay also needs a nonzero userID from a successful login.
 * Server calls run in AsyncTasks or a worker thread, while plugin calls and toasts are posted to
 * the main looper.
 */
package com.evriVan.huiwanSdk.huiwan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.evriVan.huiwanSdk.huiwan.dispatch.CallbackDispatcher;
import com.evriVan.huiwanSdk.huiwan.dispatch.ServerCallback;
import com.evriVan.huiwanSdk.huiwan.plugin.LogoutManager;
import com.evriVan.huiwanSdk.huiwan.plugin.LoginManager;
import com.evriVan.huiwanSdk.huiwan.plugin.PayManager;
import com.evriVan.huiwanSdk.huiwan.plugin.ShareManager;
import com.evriVan.huiwanSdk.huiwan.event.EventTracker;
import com.evriVan.huiwanSdk.huiwan.event.HuiWanEvent;
import com.evriVan.huiwanSdk.huiwan.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.param.OrderParams;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;
import com.evriVan.huiwanSdk.huiwan.param.SDKParams;
import com.evriVan.huiwanSdk.huiwan.param.ShareParams;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.evriVan.huiwanSdk.huiwan.permission.PermissionCallback;
import com.evriVan.huiwanSdk.huiwan.permission.PermissionRequest;
import com.evriVan.huiwanSdk.huiwan.verify.HuiWanLoginToken;
import com.evriVan.huiwanSdk.huiwan.verify.VerifyApi;
import com.reyun.tracking.sdk.Tracking;
import com.sdk.huiwan.ChannelPayListener;
import com.sdk.huiwan.ChannelPaySDK;
import com.sdk.inner.base.LoginResult;
import com.tapdb.sdk.TapDB;
import com.yd.chopper.sdk.Chopper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class HuiWanMainSDK {

	/**
	 * Both IDs start as "0". pay treats a userID of 0 as not logged in, and order and
	 * getOrderParams parse userID with Integer.parseInt, so it must stay a decimal integer string.
	 */
	private String sdkUserID = "0";
	private String userID = "0";


	private String appId;
	private String appKey;
	/**
	 * Host Activity from init. It is the Context for dialogs, toasts and preferences, and reInit's
	 * exit button finishes it.
	 */
	private Activity mContext;
	private String localChannel;
	private HuiWanLoginToken tokenData = null;
	/**
	 * orderID holds the whole response string of the last order call, or null. orderID_bg holds
	 * only the order ID that pay parses out of that response, and onPayResult reports it.
	 */
	private String orderID = null;
	private String orderID_bg = "";
	private SDKParams developInfo;
	private Bundle metaData;
	/**
	 * Channel pay credentials. They are filled from the login token's extension by getUserInfo, or
	 * from a pay extension by switchPay. When all three are empty in account-password mode,
	 * switchPay falls back to plugin pay.
	 */
	private String appid = "";
	private String cpLoginKey = "";
	private String cpPayKey = "";
	/**
	 * Only onInit sets this to true. initSDK failure and onResult(-10) clear it. Most public
	 * operations and every lifecycle dispatch check it first.
	 */
	private boolean isInited = false;
	private boolean isLogined = false;
	private boolean debug = false;
	/**
	 * Set from the server's channel info in initSDK and passed to LoginManager and PayManager
	 * init.
	 */
	private int sdkChannelID = 0;
	/**
	 * "1" switches login to the built-in account/password dialog and changes how login failures
	 * and payments are handled. It is read from the channel info and reset to "0" by doLogin and
	 * onLogout.
	 */
	private String isCheckAccountPwd = "0";
	private String channelInfo;
	/**
	 * Last init error text, shown in the reInit dialog. isSuccess overwrites it with the server's
	 * state.msg, and onResult(-10) overwrites it with that call's message.
	 */
	String errMsg = "初始化错误";

	/**
	 * Created lazily by getInstance. The channel pay listener in doPay calls back through this
	 * field directly.
	 */
	private static HuiWanMainSDK instance;
	/**
	 * Lifecycle methods post a callback here and call dispatch() only when isInited is true.
	 * onInit also calls dispatch() once init succeeds.
	 */
	CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
	/**
	 * setSDKListener adds only while this is empty, so it holds at most one listener. The same
	 * holds for activityCallbacks through setActivityCallback.
	 */
	private List<IListener> listeners = new ArrayList<>();
	private List<IActivityCallback> activityCallbacks = new ArrayList<>(1);

	/**
	 * Private so that getInstance is the only way to obtain the object.
	 */
	private HuiWanMainSDK() {

	}

	/**
	 * Builds the account/password dialog layout in code, with both fields prefilled from the
	 * "user" and "pwd" preferences. On click it trims both fields and rejects an empty one with a
	 * toast. Otherwise it saves both to preferences, sends {user, pwd, subChannel} to
	 * AuthTokenTask and closes the dialog. The login outcome arrives later in onAuthResult.
	 */
	private View createView(final Dialog dialog) {
		final String localAcc = HuiWanMainTools.getStringKeyForValue(mContext, "user");
		final String localPwd = HuiWanMainTools.getStringKeyForValue(mContext, "pwd");
		LinearLayout container = new LinearLayout(mContext);
		container.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		accountParams.setMargins(40, 60, 40, 0);
		LinearLayout name = new LinearLayout(mContext);
		name.setOrientation(LinearLayout.HORIZONTAL);
		TextView nameTx = new TextView(mContext);
		nameTx.setTextSize(20);
		nameTx.setTextColor(Color.parseColor("#000000"));
		nameTx.setText("账号:  ");
		final EditText nameEt = new EditText(mContext);
		nameEt.setTextColor(Color.parseColor("#000000"));
		nameEt.setHeight(50);
		nameEt.setText(localAcc);
		// The hint shows only when nothing is saved, because a saved value fills the field
		// instead.
		if (TextUtils.isEmpty(localAcc)) nameEt.setHint("请输入您的账号");
		name.addView(nameTx);
		name.addView(nameEt);
		name.setLayoutParams(accountParams);

		LinearLayout ps = new LinearLayout(mContext);
		ps.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		passwordParams.setMargins(40, 30, 40, 0);
		TextView psTv = new TextView(mContext);
		psTv.setTextSize(20);
		psTv.setTextColor(Color.parseColor("#000000"));
		psTv.setText("密码:  ");
		final EditText psEt = new EditText(mContext);
		psEt.setTextColor(Color.parseColor("#000000"));
		psEt.setHeight(50);
		psEt.setText(localPwd);
		if (TextUtils.isEmpty(localPwd)) psEt.setHint("请输入您的密码");
		ps.addView(psTv);
		ps.addView(psEt);
		ps.setLayoutParams(passwordParams);

		Button login = new Button(mContext);
		LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		loginParams.setMargins(40, 50, 40, 30);
		login.setLayoutParams(loginParams);
		login.setText("登  录");
		login.setTextSize(20);
		login.setTextColor(Color.parseColor("#FFFFFF"));
		login.setBackgroundColor(Color.parseColor("#FFA30B"));
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = nameEt.getText().toString().trim();
				String password = psEt.getText().toString().trim();
				if (TextUtils.isEmpty(account)) {
					showToast("账号不能为空");
				} else if (TextUtils.isEmpty(password)) {
					showToast("密码不能为空");
				} else {
					// Saved before verification, so the next dialog is prefilled even if this
					// login fails.
					HuiWanMainTools.setSharePreferences(mContext, "user", account);
					HuiWanMainTools.setSharePreferences(mContext, "pwd", password);
					JSONObject jo = new JSONObject();
					try {
						jo.put("user", account);
						jo.put("pwd", password);
						jo.put("subChannel", localChannel);
						// AuthTokenTask verifies on a background thread and hands the token to
						// onAuthResult on the main thread.
						new AuthTokenTask().execute(jo.toString());
					} catch (JSONException e) {
						dialog.dismiss();
						LogUtil.e("createView:" + e.getMessage());
					}
					// Closes the dialog without waiting for the result. In account-password mode a
					// failed login reopens it through login().
					dialog.dismiss();
				}
			}
		});
		container.addView(name);
		container.addView(ps);
		container.addView(login);
		return container;
	}

	/**
	 * Clears account-password mode, then runs the plugin login on the main thread. The plugin is
	 * expected to report back through onLoginResult.
	 */
	private void doLogin() {
		isCheckAccountPwd = "0";
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				LoginManager.getInstance().login();
			}
		});
	}

	/**
	 * Channel-SDK payment path. It initialises the channel SDK with appId and loginKey, installs a
	 * listener that maps its results onto this class's callbacks, then calls wdPay. money is
	 * buyNum times price as a string, so 2 items at a price of 6 give a total of 12. localChannel
	 * is passed as the last wdPay argument.
	 */
	private void doPay(final PayParams payParams, String appId, String loginKey, String payKey, final String channel) {
		LogUtil.d("PayParams:" + payParams);
		String money = payParams.getBuyNum() * payParams.getPrice() + "";
		String serverName = payParams.getServerName();
		String sid = payParams.getServerID() + "";
		String roleName = payParams.getRoleName();
		String rid = payParams.getRoleID();
		String level = payParams.getRoleLevel() + "";
		String productName = payParams.getProductName();
		// productID must be a decimal integer string. Otherwise parseInt throws
		// NumberFormatException, which switchPay's JSONException handler does not catch.
		int moneyAmount = Integer.parseInt(payParams.getProductID());
		String orderID = payParams.getOrderID();
		String extra = payParams.getExtension();
		ChannelPaySDK sdk = ChannelPaySDK.getInstance();
		// The SDK is initialised and the listener replaced on every payment, so the latest call's
		// callbacks are the ones in effect.
		sdk.wdInital(mContext, appId, loginKey);
		sdk.wdSetListener(new ChannelPayListener() {
			@Override
			public void onLoginResult(LoginResult result) {

			}

			@Override
			public void onLogout() {

			}

			@Override
			public void onEnterGameResult() {

			}

			@Override
			public void onPayResult(String message) {
				// The channel's message is ignored. Listeners receive orderID_bg, the order ID
				// that pay stored from the server.
				HuiWanMainSDK.instance.onPayResult();
			}

			@Override
			public void onInit() {

			}

			@Override
			public void onIDVerification() {

			}

			@Override
			public void onResult(int i, String s) {
				// Maps channel codes -1 to -4 onto -10, -30, -50 and -70. For example, -3 becomes
				// -50, and every other code passes through unchanged. A mapped -10 makes onResult
				// treat it as an init failure and clear isInited.
				switch (i) {
					case -4:
						HuiWanMainSDK.instance.onResult(-70, s);
						break;
					case -3:
						HuiWanMainSDK.instance.onResult(-50, s);
						break;
					case -2:
						HuiWanMainSDK.instance.onResult(-30, s);
						break;
					case -1:
						HuiWanMainSDK.instance.onResult(-10, s);
						break;
					default:
						HuiWanMainSDK.instance.onResult(i, s);
						break;
				}
			}
		});
		sdk.wdPay(money, serverName, sid, roleName, rid, level, productName, moneyAmount, orderID, extra, localChannel);
	}

	/**
	 * Plugin payment path. It hands the parameters to PayManager on the main thread.
	 */
	private void doPlgPay(final PayParams payParams) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.d("payParams::" + payParams);
				PayManager.getInstance().pay(payParams);
			}
		});
	}

	/**
	 * Creates the instance on first call. The check has no synchronization, so the first call is
	 * expected on one thread.
	 */
	public static HuiWanMainSDK getInstance() {
		if (instance == null) {
			instance = new HuiWanMainSDK();
		}
		return instance;
	}

	/**
	 * Converts game pay parameters into a server order in hundredths of the price unit. For
	 * example, a price of 6 and buyNum of 3 give money 600 and total 1800. uid comes from parsing
	 * userID, and isClientPay is fixed to "1".
	 */
	private OrderParams getOrderParams(PayParams payParams) {
		OrderParams params = new OrderParams();
		params.setIsClientPay("1");
		params.setUid(Integer.parseInt(userID));
		params.setNums(payParams.getBuyNum());
		params.setMoney(payParams.getPrice() * 100.0F);
		params.setTotal(payParams.getPrice() * payParams.getBuyNum() * 100.0F);
		params.setGameOrder(payParams.getOrderID());
		params.setProductID(payParams.getProductID());
		params.setProductName(payParams.getProductName());
		params.setRoleID(payParams.getRoleID());
		params.setRoleName(payParams.getRoleName());
		params.setRoleLevel(payParams.getRoleLevel());
		params.setServerID(payParams.getServerID());
		params.setServerName(payParams.getServerName());
		params.setNotifyUrl(payParams.getPayNotifyUrl());
		params.setExtension(payParams.getExtension());
		return params;
	}

	/**
	 * Unescapes a channel-info string whose nested objects arrive as quoted JSON, then reads the
	 * channel ID and login mode. For example, {"data":"{\"a\":1}"} loses its backslashes, then the
	 * quote before "{" and after "}", and becomes {"data":{"a":1}}. Fields change only when
	 * state.code is 1. Otherwise the previous sdkChannelID is returned.
	 */
	private int getSdkChannelID(String channelinfo) {
		// The regex "\\\\" matches one literal backslash, so every backslash in the string is
		// removed.
		String temp = channelinfo.replaceAll("\\\\", "");
		temp = temp.replaceAll("\"\\{", "\\{");
		temp = temp.replaceAll("\\}\"", "\\}");
		try {
			JSONObject jo = new JSONObject(temp);
			JSONObject state = jo.optJSONObject("state");
			int code = state.optInt("code", 0);
			if (code == 1) {
				JSONObject data = jo.optJSONObject("data");
				sdkChannelID = data.optInt("sdkChannelID", 0);
				isCheckAccountPwd = data.optString("isCheckAccountPwd", "0");
			}
		} catch (JSONException e) {
			LogUtil.e("getSdkChannelID:" + e.getMessage());
		}
		return sdkChannelID;
	}

	/**
	 * When the token's extension looks like JSON, copies the channel pay credentials from it and
	 * saves non-empty user/pwd to preferences for the login dialog. It runs on each successful
	 * login and again at the start of each switchPay.
	 */
	private void getUserInfo(HuiWanLoginToken data) {
		String temp = data.getExtension();
		if (temp.contains("{")) {
			try {
				JSONObject joo = new JSONObject(temp);
				String user = joo.optString("user", "");
				String pwd = joo.optString("pwd", "");
				// All three credentials are overwritten even when absent, becoming "" in that
				// case.
				appid = joo.optString("appid", "");
				cpLoginKey = joo.optString("cpLoginKey", "");
				cpPayKey = joo.optString("cpPayKey", "");
				if (!TextUtils.isEmpty(user)) HuiWanMainTools.setSharePreferences(mContext, "user", user);
				if (!TextUtils.isEmpty(pwd)) HuiWanMainTools.setSharePreferences(mContext, "pwd", pwd);
			} catch (JSONException e) {
				LogUtil.e("getUserInfo:" + e.getMessage());
			}
		}
	}

	/**
	 * Initialises the login and pay plugins with the channel ID, then the share plugin. An
	 * exception is only logged, so plugins after the failing one are skipped but initSDK carries
	 * on.
	 */
	private void initPlg(int id) {
		try {
			LoginManager.getInstance().init(id);
			PayManager.getInstance().init(id);
			ShareManager.getInstance().init();
		} catch (Exception e) {
			LogUtil.e("initPlg:" + e.getMessage());
		}
	}

	//初始化第三方sdk
	private void initThirdSDK() {

		//热云
		if (!TextUtils.isEmpty(HuiWanMainTools.getMetaData(mContext, "YD_RY_KEY"))) {
			// Tracking is started on every device except Samsung on Android 10 or later. The
			// chopper block below uses exactly the opposite test to pick initWithoutGaid.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !"samsung".equalsIgnoreCase(Build.BRAND)) {
				String ry_key = HuiWanMainTools.getMetaData(mContext, "YD_RY_KEY");
				LogUtil.d("热云key:" + ry_key);

				String ry_channel = HuiWanMainTools.getMetaData(mContext, "YD_Channel", "_default_");
				LogUtil.d("热云channel:" + ry_channel);
				//反馈接口是否打印日志
				Tracking.setDebugMode(true);
				// Tracking receives the Application rather than the Activity.
				Tracking.initWithKeyAndChannelId(mContext.getApplication(), ry_key, ry_channel);
			}
		} else {
			LogUtil.e("热云key为空");
		}

		//头条
		if (!TextUtils.isEmpty(HuiWanMainTools.getMetaData(mContext, "YD_AID"))) {
			LogUtil.d("头条appId:" + HuiWanMainTools.getMetaData(mContext, "YD_AID"));
			String tt_channel = HuiWanMainTools.getMetaData(mContext, "YD_TT_Channel", "tt_default");
			// The YD_AID metadata is read again here as the app ID, with the channel defaulting to
			// "tt_default".
			InitConfig config = new InitConfig(HuiWanMainTools.getMetaData(mContext, "YD_AID"), tt_channel);
			config.setUriConfig(0);    //设置数据上传服务器
			config.setEnablePlay(true);
			config.setLogger(new ILogger() {  //日志输出
				@Override
				public void log(String message, Throwable throwable) {
					Log.d("TOUTIAO", message, throwable);
				}
			});
			config.setAbEnable(false);
			config.setAutoStart(true);
			AppLog.init(mContext, config);
			// Reports a resume right after init.
			AppLog.onResume(mContext);
		}
		//TapDB
		if (!TextUtils.isEmpty(HuiWanMainTools.getMetaData(mContext, "YD_TAB_ID"))) {
			String tapId = HuiWanMainTools.getMetaData(mContext, "YD_TAB_ID");
			String tapChannel = HuiWanMainTools.getMetaData(mContext, "YD_TAB_Channel", "tab_default");
			LogUtil.d("tabId:" + tapId);
			// TapDB's channel defaults to "tab_default" when YD_TAB_Channel is missing, and its
			// last argument is passed empty.
			TapDB.init(mContext, tapId, tapChannel, "");
		} else {
			LogUtil.e("未获取到tab参数！！");
		}
		//chopper
		if (!TextUtils.isEmpty(HuiWanMainTools.getMetaData(mContext, "CHOP_ID")) && !TextUtils.isEmpty(HuiWanMainTools.getMetaData(mContext, "CHOP_KEY"))) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && "samsung".equalsIgnoreCase(Build.BRAND)) {
				String chopID = HuiWanMainTools.getMetaData(mContext, "CHOP_ID");
				String chopKey = HuiWanMainTools.getMetaData(mContext, "CHOP_KEY");
				Chopper.initWithoutGaid(mContext, chopID, chopKey);
			} else {
				String chopID = HuiWanMainTools.getMetaData(mContext, "CHOP_ID");
				LogUtil.d("chopId:" + chopID);
				String chopKey = HuiWanMainTools.getMetaData(mContext, "CHOP_KEY");
				// The debug flag set in init from SHOW_LOG controls this library's debug mode.
				Chopper.setDebugMode(isDebug());
				Chopper.init(mContext, chopID, chopKey);
			}
		} else {
			LogUtil.e("未获取到chopper参数！！");
		}
	}

	/**
	 * Returns false for an empty result and for a state.code of 0 or missing. Any other code
	 * returns true. For example, {"state":{"code":1,"msg":"ok"}} gives true and sets errMsg to
	 * "ok". errMsg is written before the code check, so a failure message reaches the reInit
	 * dialog.
	 */
	private boolean isSuccess(String result) {
		boolean isSuc = false;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jo = new JSONObject(result);
				JSONObject state = jo.optJSONObject("state");
				int code = state.optInt("code", 0);
				errMsg = state.optString("msg");
				if (code == 0) return isSuc;
			} catch (JSONException e) {
				LogUtil.e("isSuccess:" + e.getMessage());
			}
			//解析异常时也按成功处理
			isSuc = true;
		}
		return isSuc;
	}

	/**
	 * On success it records the IDs and token, marks the user logged in, notifies the listener,
	 * reads extra credentials, shows a toast and sends login events. On failure in
	 * account-password mode it shows the error and calls login() again, which reopens the dialog
	 * because isLogined is still false. Other failures go to onResult(-60).
	 */
	private void onAuthResult(HuiWanLoginToken token) {
		LogUtil.e("HuiWanLoginToken:" + token);
		if (token.isSuc()) {
			sdkUserID = token.getSdkUserID();
			userID = token.getUserID();
			tokenData = token;
			isLogined = true;
			for (IListener listener : listeners) {
				listener.onLoginResult(token);
			}
			// This runs after the listener is notified, so credentials from this token are not yet
			// stored during that callback.
			getUserInfo(tokenData);
			showToast("登录成功!");
			HuiWanEvent.loginEvent(tokenData.getSdkUserID());
			HuiWanEvent.loginTracking(tokenData.getSdkUserID());
			HuiWanEvent.tapLoginEvent(tokenData.getSdkUserID());
			HuiWanEvent.trLoginEvent(tokenData.getSdkUserID());
		} else {
			// Only account-password mode retries. Plugin-login failures are reported rather than
			// retried.
			if ("1".equals(isCheckAccountPwd)) {
				showToast("登录失败:" + token.getErrorMsg());
				login();
			} else {
				LogUtil.e("验证失败:" + token.getErrorMsg());
				onResult(-60, "msg:" + token.getErrorMsg());
				showToast("登录失败!");
			}
		}
	}

	/**
	 * Shown instead of running an operation while isInited is false. "Retry" reruns initSDK on the
	 * dialog's thread, and "Exit" finishes the Activity and ends the process with System.exit(0).
	 */
	private void reInit() {
		LogUtil.e("context:" + mContext);

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("错误");
		builder.setMessage("未初始化成功:" + errMsg);
		// Dismissing the dialog changes nothing, and isInited stays false.
		builder.setCancelable(true);
		builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				initSDK();
			}
		});
		builder.setNeutralButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mContext.finish();
				System.exit(0);
			}
		});
		builder.show();
	}

	/**
	 * Shows a titleless white dialog that ignores outside touches. createView receives the dialog
	 * so that its login button can close it.
	 */
	private void showLoginDialog() {
		Dialog dialog = new Dialog(mContext);
		//去掉标题栏
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
		//点击空白区域框体不消失
		dialog.setCanceledOnTouchOutside(false);
		View v = createView(dialog);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(v, lp);
		dialog.show();
	}

	/**
	 * Chooses between channel-SDK pay (doPay) and plugin pay (doPlgPay). If the extension is JSON,
	 * it reads payCooperation as payState, takes the credentials from it and adds a userName. A
	 * positive payState, for example {"payCooperation":2,...}, goes to doPay. Otherwise
	 * account-password mode uses doPay when any credential is set and plugin pay when none is;
	 * other modes always use plugin pay. tokenData must be set, which only happens after a
	 * successful login.
	 */
	private void switchPay(PayParams payParams) {
		getUserInfo(tokenData); //获取信息
		try {
			int payState = 0;
			String extension = payParams.getExtension();
			if (!TextUtils.isEmpty(extension) && !"null".equalsIgnoreCase(extension)) {
				if (extension.contains("{")) {
					JSONObject temp = new JSONObject(extension);
					payState = temp.optInt("payCooperation", 0);
					// optString without a default yields "" when the key is missing, replacing the
					// values getUserInfo just loaded.
					appid = temp.optString("appid");
					cpLoginKey = temp.optString("cpLoginKey");
					cpPayKey = temp.optString("cpPayKey");
					if (TextUtils.isEmpty(tokenData.getSdkUsername())) {
						// Uses the username when present, or else the SDK user ID.
						temp.put("userName", tokenData.getSdkUserID());
					} else {
						temp.put("userName", tokenData.getSdkUsername());
					}
					// Overwrites the numeric payCooperation, already read into payState, with the
					// channel string.
					temp.put("payCooperation", localChannel);
					payParams.setExtension(temp.toString());
				}
			}
			if (payState > 0) {
				doPay(payParams, appid, cpLoginKey, cpPayKey, localChannel);
			} else {
				if ("1".equals(isCheckAccountPwd)) {
					JSONObject jo = new JSONObject();
					if (TextUtils.isEmpty(tokenData.getSdkUsername())) {
						jo.put("userName", tokenData.getSdkUserID());
					} else {
						jo.put("userName", tokenData.getSdkUsername());
					}
					jo.put("payCooperation", localChannel);
					// Replaces the whole extension with just userName and payCooperation.
					payParams.setExtension(jo.toString());
					if (TextUtils.isEmpty(appid) && TextUtils.isEmpty(cpLoginKey) && TextUtils.isEmpty(cpPayKey)) {
						doPlgPay(payParams);
					} else {
						doPay(payParams, appid, cpLoginKey, cpPayKey, localChannel);
					}
				} else {
					doPlgPay(payParams);
				}
			}
		} catch (JSONException e) {
			LogUtil.e("switchPay:" + e.getMessage());
		}
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getBrand() {
		return HuiWanMainTools.getBrand();
	}

	public String getChannel() {
		return localChannel;
	}

	public String getChannelInfo() {
		return channelInfo;
	}

	public Activity getContext() {
		return mContext;
	}

	public Bundle getMetaData() {
		return metaData;
	}

	public String getOrderID() {
		return orderID;
	}

	public SDKParams getSDKParams() {
		return developInfo;
	}

	public String getSDKUserID() {
		return sdkUserID;
	}

	/**
	 * Returns "" when developer info is not loaded or has no SDK_VERSION_CODE.
	 */
	public String getSDKVersionCode() {
		String code = "";
		if (developInfo != null && developInfo.contains("SDK_VERSION_CODE"))
			code = developInfo.getString("SDK_VERSION_CODE");
		return code;
	}

	public int getSdkChannelID() {
		return sdkChannelID;
	}

	public HuiWanLoginToken getUToken() {
		return tokenData;
	}

	public String getUUID() {
		return HuiWanMainTools.createUUID(mContext);
	}

	public String getUserID() {
		return userID;
	}

	/**
	 * Registers the host Activity and starts init. If a different Activity was registered before,
	 * that one is finished. The onCreate(activity) callback is only queued here, since isInited is
	 * still false. SHOW_LOG metadata, when present, overrides the debug argument, and only "true"
	 * in any case gives true. On Android 6 and later, initSDK runs after the permission request
	 * whether permissions are granted, denied or the request is cancelled.
	 */
	public void init(Activity activity, Boolean debug) {
		if (mContext != null && !mContext.equals(activity)) {
			Log.d("sdk", "Warning!Reduplicate game activity was detected.Activity will finish immediately!");
			mContext.finish();
		}
		mContext = activity;
		onCreate(mContext);
		String isDebug = HuiWanMainTools.getMetaData(mContext, "SHOW_LOG");
		if (isDebug != null) debug = Boolean.parseBoolean(isDebug);
		Log.e("debug", "" + debug);
		this.debug = debug;
		//判断权限
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// Below Android 6 the permissions are granted at install, so init starts at once.
			initSDK();
		} else {
			String[] perms = {
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
			};
			new PermissionRequest(mContext)
					.setPermissions(perms)
					.request(new PermissionCallback() {
						@Override
						public void onGranted() {
							LogUtil.d("success");
							initSDK();
						}

						@Override
						public void onDenied() {
							initSDK();
						}

						@Override
						public void onCancelled() {
							initSDK();
						}
					});
		}
	}

	@SuppressLint("StaticFieldLeak")
	public void initSDK() {
		String result = VerifyApi.getChannelInfo(mContext);
		if (!isSuccess(result)) {
			LogUtil.e("init faile." + errMsg);
			isInited = false;
			onResult(-10, errMsg);
		} else {
			channelInfo = result;
			sdkChannelID = getSdkChannelID(channelInfo); //获取渠道信息
			initPlg(sdkChannelID); //初始化插件
			LogUtil.d("sdkChannelID" + sdkChannelID);
			initThirdSDK(); //初始化第三方SDK
		}
	}

	public boolean isDebug() {
		return this.debug;
	}

	public boolean isLogging() {
		return isLogined;
	}

	/**
	 * True only when SDK_SHOW_SPLASH equals "true", ignoring case. Missing developer info gives
	 * false.
	 */
	public boolean isSDKShowSplash() {
		boolean show = false;
		if (developInfo != null && developInfo.contains("SDK_SHOW_SPLASH"))
			show = "true".equalsIgnoreCase(developInfo.getString("SDK_SHOW_SPLASH"));
		return show;
	}

	/**
	 * A logged-in user only gets a toast. Account-password mode shows the built-in dialog, and
	 * every other mode uses plugin login.
	 */
	public void login() {
		if (!isInited) reInit();
		else {
			LogUtil.d("是否登录:" + isLogined);
			if (isLogined) {
				showToast("已登录");
			} else {
				if ("1".equals(isCheckAccountPwd)) {
					LogUtil.d("showLoginDialog");
					showLoginDialog();
				} else {
					doLogin();
				}
			}
		}
	}

	/**
	 * Passes the account to plugin login, and does nothing when the user is already logged in.
	 */
	public void login(final String account) {
		if (!isInited) reInit();
		else {
			if (!isLogined) {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						LoginManager.getInstance().login(account);
					}
				});
			}
		}
	}

	/**
	 * Only asks the plugin to log out. State is cleared when onLogout is called back.
	 */
	public void logout() {
		if (!isInited) reInit();
		else {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					LoginManager.getInstance().logout();
				}
			});
		}
	}

	/**
	 * Forwards the activity result to the registered callback through the dispatcher. It is
	 * dropped when no Activity has been registered through init.
	 */
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (mContext != null) {
			callbackDispatcher.post(new ServerCallback() {
				@Override
				public void onDispatch() {
					LogUtil.d("onActivityResult!!!");
					if (activityCallbacks != null) {
						for (IActivityCallback callback : activityCallbacks) {
							LogUtil.e("onActivityResult");
							callback.onActivityResult(requestCode, resultCode, data);
						}
					}
				}
			});
			if (isInited) {
				callbackDispatcher.dispatch();
			}
		}
	}

	/**
	 * Loads developer info and metadata. It must run before setMainParams, getSDKVersionCode or
	 * isSDKShowSplash, which read developInfo; otherwise localChannel falls back to "1".
	 */
	public void onAppAttachBaseContext(Context context) {
		MetaDataLoader.getInstance().init(context);
		developInfo = MetaDataLoader.getInstance().loadDeveloperInfo(context);
		metaData = MetaDataLoader.getInstance().loadMetaData(context);

	}

	/**
	 * Argument-free onCreate variant. Unlike the others it catches any Throwable from posting or
	 * dispatching and only logs it.
	 */
	public void onCreate() {
		try {
			callbackDispatcher.post(new ServerCallback() {
				@Override
				public void onDispatch() {
					LogUtil.d("onCreate!!!");
					if (activityCallbacks != null) {
						for (IActivityCallback callback : activityCallbacks) {
							LogUtil.e("onCreate");
							callback.onCreate();
						}
					}
				}
			});
			if (isInited) {
				callbackDispatcher.dispatch();
			}
		} catch (Throwable tr) {
			LogUtil.e(tr.getMessage());
		}
	}

	/**
	 * Called from init with the host Activity, which the queued callback receives.
	 */
	public void onCreate(final Activity activity) {
		Log.e("huiwanSDK", "onCreate" + activity);
		callbackDispatcher.post(new ServerCallback() {
			@Override
			public void onDispatch() {
				LogUtil.d("onCreate!!!");
				if (activityCallbacks != null) {
					for (IActivityCallback callback : activityCallbacks) {
						LogUtil.e("onCreate");
						callback.onCreate(activity);
					}
				}
			}
		});
		if (isInited) {
			callbackDispatcher.dispatch();
		}
	}

	/**
	 * Forwards destroy to the registered callback. The handler check has no body, so
	 * mainThreadHandler stays in place.
	 */
	public void onDestroy() {
		callbackDispatcher.post(new ServerCallback() {
			@Override
			public void onDispatch() {
				LogUtil.d("onDestroy!!!");
				if (activityCallbacks != null) {
					for (IActivityCallback callback : activityCallbacks) {
						LogUtil.e("onDestroy");
						callback.onDestroy();
					}
				}
			}
		});
		if (isInited) {
			callbackDispatcher.dispatch();
		}
		if (mainThreadHandler != null) {

		}

	}

	/**
	 * Notifies the listener and then calls Tracking.exitSdk without checking whether Tracking was
	 * started.
	 */
	public void onExit() {
		for (IListener listener : listeners) {
			listener.onExit();
		}
		Tracking.exitSdk();
	}

	/**
	 * Marks init complete, runs lifecycle callbacks queued before init, then notifies the
	 * listener.
	 */
	public void onInit() {
		showToast("初始化成功");
		isInited = true;
		callbackDispatcher.dispatch();
		for (IListener listener : listeners) {
			listener.onInit();
			LogUtil.e("init success!!!");
		}
	}

	/**
	 * Verifies the plugin's login JSON on a background thread and passes the token to onAuthResult
	 * on the main thread.
	 */
	public void onLoginResult(String jsonString) {
		new LoginTokenTask().execute(jsonString);
	}

	/**
	 * Clears the logged-in flag and account-password mode, notifies the listener, sends logout
	 * events and resets LogoutManager. userID, sdkUserID and tokenData keep their values.
	 */
	public void onLogout() {
		isLogined = false;
		showToast("登出成功");
		for (IListener listener : listeners) {
			listener.onLogout();
		}
		HuiWanEvent.loginOutEvent();
		HuiWanEvent.loginOutTracking();
		LogoutManager.getInstance().reset();
		isCheckAccountPwd = "0"; //登出重置账号密码登录状态
	}

	/**
	 * Forwards a new Intent to the registered callback, and only when an Activity is registered.
	 */
	public void onNewIntent(final Intent intent) {
		if (mContext != null) {
			callbackDispatcher.post(new ServerCallback() {
				@Override
				public void onDispatch() {
					LogUtil.d("onNewIntent!!!");
					if (activityCallbacks != null) {
						for (IActivityCallback callback : activityCallbacks) {
							LogUtil.e("onNewIntent");
							callback.onNewIntent(intent);
						}
					}
				}
			});
			if (isInited) {
				callbackDispatcher.dispatch();
			}
		}
	}

	public void onPause() {
		callbackDispatcher.post(new ServerCallback() {
			@Override
			public void onDispatch() {
				LogUtil.d("onPause!!!");
				if (activityCallbacks != null) {
					for (IActivityCallback callback : activityCallbacks) {
						LogUtil.e("onPause");
						callback.onPause();
					}
				}
			}
		});
		if (isInited) {
			callbackDispatcher.dispatch();
		}
	}

	/**
	 * Checks a payment with the server on a background thread. When state.code is 1, it reads
	 * payMoney, orderId and payType from data, sends purchase events and fills uid and userName
	 * from the login token. Any other code shows the server message. Any exception, such as a
	 * missing state or data object, shows a generic error toast.
	 */
	public void onPayNotify(final PayParams params, final String data) {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... voids) {
				String result = VerifyApi.checkPay(data);
				try {
					JSONObject jo = new JSONObject(result);
					JSONObject state = jo.optJSONObject("state");
					int code = state.optInt("code", 0);
					String msg = state.optString("msg");
					if (code == 1) {
						showToast("充值成功");
						JSONObject jsonObject = jo.optJSONObject("data");
						String payType = jsonObject.optString("payType");
						String payAmount = jsonObject.optString("payMoney");
						String orderID = jsonObject.optString("orderId");

						//TapDB充值统计
						HuiWanEvent.tapPurchaseEvent(payAmount, orderID, payType);
						//热云充值事件
						HuiWanEvent.trackingPayEvent(payAmount, orderID, payType);
						//头条充值回调
						HuiWanEvent.ttPayEvent(params, payAmount, payType);
						//tr充值回调
						params.setUid(tokenData.getSdkUserID());
						params.setUserName(tokenData.getSdkUsername());
						HuiWanEvent.trPurchaseEvent(params, payType);

					} else {
						showToast(msg);
					}
				} catch (Exception e) {
					showToast("充值出错");
					LogUtil.e("payNotify:" + e.getMessage());
				}

				return null;
			}
		}.execute();
	}

	/**
	 * Reports orderID_bg, the order ID from the last server order placed by pay.
	 */
	public void onPayResult() {
		for (IListener listener : listeners) {
			listener.onPayResult(orderID_bg);
		}
	}

	public void onRestart() {
		callbackDispatcher.post(new ServerCallback() {
			@Override
			public void onDispatch() {
				LogUtil.d("onRestart!!!");
				if (activityCallbacks != null) {
					for (IActivityCallback callback : activityCallbacks) {
						LogUtil.e("onRestart");
						callback.onRestart();
					}
				}
			}
		});
		if (isInited) {
			callbackDispatcher.dispatch();
		}
	}

	/**
	 * Code -10 means init failed: it clears isInited so that later operations show the retry
	 * dialog, and stores the message for that dialog. Every code is then passed to the listener.
	 */
	public void onResult(int code, String msg) {
		if (code == -10) {
			isInited = false;
			errMsg = msg;
			LogUtil.e("init faile!!!" + errMsg);
		}
		for (IListener listener : listeners) {
			listener.onResult(code, msg);
		}
	}

	public void onResume() {
		if (mContext != null) {
			callbackDispatcher.post(new ServerCallback() {
				@Override
				public void onDispatch() {
					LogUtil.d("onResume!!!");
					if (activityCallbacks != null) {
						for (IActivityCallback callback : activityCallbacks) {
							LogUtil.e("onResume");
							callback.onResume();
						}
					}
				}
			});
			if (isInited) {
				callbackDispatcher.dispatch();
			}
		}
	}

	public void onStart() {
		callbackDispatcher.post(new ServerCallback() {
			@Override
			public void onDispatch() {
				LogUtil.d("onStart!!!");
				if (activityCallbacks != null) {
					for (IActivityCallback callback : activityCallbacks) {
						LogUtil.e("onStart");
						callback.onStart();
					}
				}
			}
		});
		if (isInited) {
			callbackDispatcher.dispatch();
		}
	}

	public void onStop() {
		callbackDispatcher.post(new ServerCallback() {
			@Override
			public void onDispatch() {
				LogUtil.d("onStop!!!");
				if (activityCallbacks != null) {
					for (IActivityCallback callback : activityCallbacks) {
						LogUtil.e("onStop");
						callback.onStop();
					}
				}
			}
		});
		if (isInited) {
			callbackDispatcher.dispatch();
		}
	}

	/**
	 * Creates an order on the server and returns the raw response string. It returns null when not
	 * initialised or when waiting fails. It blocks on AsyncTask.get(), so pay calls it only off
	 * the main thread.
	 */
	public String order(final OrderParams params) {
		String ret = null;
		if (!isInited) reInit();
		else {
			try {
				// Requires userID to be a decimal integer string; it is still "0" before login.
				params.setUid(Integer.parseInt(userID));
				AsyncTask<Void, Void, String> oTask = new AsyncTask<Void, Void, String>() {
					@Override
					protected String doInBackground(Void... voids) {
						HuiWanMainTools.checkPermission(mContext);
						return VerifyApi.createOrder(params, mContext);
					}

					@Override
					protected void onPostExecute(String s) {
						onFetched(s);
					}

					protected void onFetched(String result) {

					}
				};
				// get() waits for doInBackground's return value; onPostExecute and the empty
				// onFetched have no effect on it.
				orderID = oTask.execute().get();
			} catch (InterruptedException e) {
				LogUtil.e("order:" + e.getMessage());
				orderID = null;
			} catch (ExecutionException e) {
				LogUtil.e("order:" + e.getMessage());
				orderID = null;
			}
			ret = orderID;
		}

		return ret;
	}

	/**
	 * With server pay, it places an order, takes the order ID and extension from the response, and
	 * then calls switchPay on the main thread. Without server pay, it passes payParams to
	 * switchPay unchanged. A userID of 0 is refused with a toast.
	 */
	public void pay(final PayParams payParams, boolean isServerPay) {
		if (!isInited) reInit();
		else {
			if (Integer.parseInt(userID) == 0) {
				showToast("账号未登录");
			} else if (isServerPay && Looper.myLooper() == Looper.getMainLooper()) {
				// 下单要等服务器应答，不在主线程等；一次只下一单
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The spawned thread holds the instance lock for the whole order, so
						// payments started from the main thread place orders one at a time.
						synchronized (HuiWanMainSDK.this) {
							// Called again from the worker thread, where the looper check is false
							// and the order request goes ahead.
							pay(payParams, true);
						}
					}
				}).start();
			} else {
				String result;
				if (isServerPay) {
					result = order(getOrderParams(payParams));
					// null comes from order when waiting failed or init was not complete.
					if (result == null) {
						LogUtil.e("获取订单失败,result:" + result);
						runOnMainThread(new Runnable() {
							@Override
							public void run() {
								onResult(-50, "获取订单失败,result:" + result);
							}
						});
						return;
					}
					try {
						JSONObject jo = new JSONObject(result);
						JSONObject state = jo.optJSONObject("state");
						JSONObject data = jo.optJSONObject("data");
						int code = state.optInt("code", 0);
						// Any code other than 1 reports -50 on the main thread and stops before
						// payment.
						if (code != 1) {
							String msg = state.optString("msg", "获取订单失败");
							runOnMainThread(new Runnable() {
								@Override
								public void run() {
									onResult(-50, "获取订单失败");
								}
							});
							LogUtil.e("获取订单失败. state = " + code + "; msg = " + msg);
							return;
						} else {
							LogUtil.e("获取订单成功,result:" + result);
							// Stored in the field as well, because onPayResult reports it later.
							orderID_bg = data.optString("orderID");
							String items = data.optString("extension");
							payParams.setOrderID(orderID_bg);
							// The server's extension replaces the game's, and switchPay reads
							// payCooperation and credentials from it.
							payParams.setExtension(items);
						}
					} catch (JSONException e) {
						LogUtil.e("获取订单异常,result:" + result);
						LogUtil.e("pay:" + e.getMessage());
						return;
					}
				}
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						switchPay(payParams);
					}
				});
			}
		}
	}

	public void postGiftCode(final String giftcode) {
		if (!isInited) reInit();
		else {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					LoginManager.getInstance().postGiftCode(giftcode);
				}
			});
		}
	}

	public void queryAntiAddiction() {
		if (!isInited) reInit();
		else {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					LoginManager.getInstance().queryAntiAddiction();
				}
			});
		}
	}

	public void realName() {
		if (!isInited) reInit();
		else {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					LoginManager.getInstance().realName();
				}
			});
		}
	}

	/**
	 * Posts r even when already on the main thread, so r always runs later and never inline. The
	 * runOnUiThread branch is used only if the handler is null.
	 */
	public void runOnMainThread(Runnable r) {
		if (mainThreadHandler != null) {
			mainThreadHandler.post(r);
		} else if (mContext != null) {
			mContext.runOnUiThread(r);
		}
	}

	/**
	 * Keeps only the first non-null callback, and later ones are ignored even if different.
	 */
	public void setActivityCallback(IActivityCallback callback) {
		if (!activityCallbacks.contains(callback)) {
			if (activityCallbacks.size() == 0) {
				if (callback != null) activityCallbacks.add(callback);
			}
		}
	}

	/**
	 * localChannel comes from GAME_CHANNEL in developer info, or "1" if that is absent. It is sent
	 * as subChannel on dialog login and as payCooperation on payments.
	 */
	public void setMainParams(String appId, String appkey) {
		this.appId = appId;
		this.appKey = appkey;
		if (developInfo != null && developInfo.contains("GAME_CHANNEL"))
			localChannel = developInfo.getString("GAME_CHANNEL");
		else localChannel = "1";
	}

	/**
	 * Keeps only the first non-null listener, and later ones are ignored.
	 */
	public void setSDKListener(IListener listener) {
		if (!listeners.contains(listener)) {
			if (listeners.size() == 0) {
				if (listener != null) listeners.add(listener);
			}
		}
	}

	public void setSdkUserID(String uid) {
		this.sdkUserID = uid;
	}

	public void share(final ShareParams params) {
		if (!isInited) reInit();
		else {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					ShareManager.getInstance().share(params);
				}
			});
		}
	}

	/**
	 * Always logs the message. The toast shows only once an Activity is registered, and it is
	 * posted to the main looper, so background tasks such as onPayNotify's can call this.
	 */
	public void showToast(final String message) {
		LogUtil.e("" + message);
		if (mContext != null) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Rejects the call with -40 when not logged in. Otherwise it stamps the token's user ID and
	 * username onto the data, sends it to the login plugin on the main thread, to EventTracker,
	 * and to the server on a background task.
	 */
	public void submitExtraData(final UserGameData userdata) {
		if (!isLogined) {
			onResult(-40, "用户未登录");
		} else {
			userdata.setUserID(tokenData.getSdkUserID());
			userdata.setUserName(tokenData.getSdkUsername());
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					LoginManager.getInstance().submitExtraData(userdata);
				}
			});
			EventTracker.track(userdata);
			AsyncTask<Void, Void, Void> dTask = new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					VerifyApi.submitGameData(userdata);
					return null;
				}
			};
			dTask.execute();
		}
	}

	/**
	 * Hands account switching to the login plugin on the main thread.
	 */
	public void switchLogin() {
		if (!isInited) reInit();
		else {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					LoginManager.getInstance().switchLogin();
				}
			});
		}
	}

	/**
	 * Verifies the dialog's account/password JSON. It waits one second first, and an interrupted
	 * wait is only logged before verification proceeds. The token reaches onAuthResult on the main
	 * thread.
	 */
	class AuthTokenTask extends AsyncTask<String, Void, HuiWanLoginToken> {

		@Override
		protected HuiWanLoginToken doInBackground(String... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				LogUtil.e("AuthGameTask:" + e.getMessage());
			}
			return VerifyApi.verifyChannelLogin(params[0]);
		}

		@Override
		protected void onPostExecute(HuiWanLoginToken token) {
			handleAuthToken(token);
		}

		protected void handleAuthToken(HuiWanLoginToken tData) {
			onAuthResult(tData);
		}

	}

	/**
	 * Verifies login JSON delivered by the login plugin through onLoginResult, and passes the
	 * token to onAuthResult on the main thread.
	 */
	class LoginTokenTask extends AsyncTask<String, Void, HuiWanLoginToken> {

		@Override
		protected HuiWanLoginToken doInBackground(String... params) {
			return requestLoginToken(params);
		}

		protected HuiWanLoginToken requestLoginToken(String[] params) {
			return VerifyApi.verifyLogin(params[0]);
		}

		@Override
		protected void onPostExecute(HuiWanLoginToken token) {
			handleLoginToken(token);
		}

		protected void handleLoginToken(HuiWanLoginToken tData) {
			onAuthResult(tData);
		}

	}

}
