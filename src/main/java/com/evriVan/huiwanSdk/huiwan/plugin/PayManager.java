/*
 * Starts a channel payment. pay stores the PayParams, reports the payment through ThirdPartyReport
 * with a PayParam built from those params and the login token, and then calls the channel's wdPay.
 * The result arrives later in LoginManager's listener, which reads the stored params back through
 * getLastPayParams. Because only one set of params is kept, a newer pay replaces what an older
 * pay's result would see.
 */
package com.evriVan.huiwanSdk.huiwan.plugin;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;
import com.evriVan.huiwanSdk.huiwan.verify.HuiWanLoginToken;
import com.sdk.huiwan.ChannelPaySDK;
import com.sdk.inner.base.PayParam;
import com.sdk.inner.report.ThirdPartyReport;

/**
 * Pays through the channel SDK; the channel's answer comes back through LoginManager's listener.
 */
public class PayManager {

	private static PayManager instance;
	private int channelId;
	private PayParams lastPayParams;

	private PayManager() {

	}

	public static PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	public void init(int id) {
		channelId = id;
		LogUtil.d("PayManager init, channel:" + channelId);
	}

	/**
	 * The PayParams of the last pay, for the channel's pay result.
	 */
	PayParams getLastPayParams() {
		return lastPayParams;
	}

	public void pay(PayParams payParams) {
		// The params are stored first, so they are in place before the channel can answer.
		lastPayParams = payParams;
		HuiWanLoginToken token = HuiWanMainSDK.getInstance().getUToken();
		PayParam pp = new PayParam();
		pp.setServerId(payParams.getServerID());
		pp.setServerName(payParams.getServerName());
		pp.setRoleID(payParams.getRoleID());
		pp.setRoleName(payParams.getRoleName());
		pp.setRoleLevel(payParams.getRoleLevel());
		// the form POST carries no null: what PayParams does not hold goes empty
		pp.setPayLevel(payParams.getVip() == null ? "" : payParams.getVip());
		pp.setCoinNum(payParams.getCoinNum());
		pp.setPayGold("");
		pp.setPayGoldBefore("");
		pp.setGrade("");
		pp.setPower("");
		pp.setSex("");
		// The amount is buyNum times the unit price; for example, 3 at 6 gives 18. wdPay below
		// gets the same sum as text.
		pp.setPrice(payParams.getBuyNum() * payParams.getPrice());
		pp.setUid(token.getSdkUserID());
		pp.setUserName(token.getSdkUsername());
		pp.setOrderId(payParams.getOrderID());
		pp.setGoodsID(payParams.getProductID());
		ThirdPartyReport.reportPayment(pp, "channel");

		// productID must be decimal integer text, because Integer.parseInt throws
		// NumberFormatException otherwise.
		ChannelPaySDK.getInstance().wdPay(payParams.getBuyNum() * payParams.getPrice() + "", payParams.getServerName(),
				payParams.getServerID() + "", payParams.getRoleName(), payParams.getRoleID(), payParams.getRoleLevel() + "",
				payParams.getProductName(), Integer.parseInt(payParams.getProductID()), payParams.getOrderID(),
				payParams.getExtension(), HuiWanMainSDK.getInstance().getChannel());
	}
}
