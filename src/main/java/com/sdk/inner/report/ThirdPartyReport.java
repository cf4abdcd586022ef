/*
 * Forwards payment and registration events to the imported reporting libraries through static
 * calls. reportPayment copies role and order fields from a PayParam into a GameRoleInfo and passes
 * it with user id, user name, price, coin type, order id and goods id to Chopper.prePayment,
 * logging instead of throwing any exception. The three register methods each hand the user id to
 * one library call with no catch, so their exceptions reach the caller.
 */
package com.sdk.inner.report;

import android.text.TextUtils;

import com.bytedance.applog.GameReportHelper;
import com.reyun.tracking.sdk.Tracking;
import com.sdk.inner.base.PayParam;
import com.sdk.inner.utils.AppInfo;
import com.evriVan.huiwanSdk.huiwan.log.LogUtil;
import com.sdk.inner.platform.PlatformManager;
import com.yd.chopper.bean.GameRoleInfo;
import com.yd.chopper.sdk.Chopper;

/**
* 上报数据类
*/

public class ThirdPartyReport {

    /**
     * 订单上报
     */
    public static void reportPayment(PayParam pp, String payWay) {
        try {
            LogUtil.d("进行支付");
            GameRoleInfo gr = new GameRoleInfo();
            // Server id, role level and coin count go through String.valueOf because these setters
            // accept strings; price does the same for prePayment below.
            gr.setServerId(String.valueOf(pp.getServerId()));                                   // 服务器id
            gr.setServerName(pp.getServerName());                                               // 服务器名称
            gr.setRoleId(pp.getRoleID());                                                       // 角色ID
            gr.setRoleName(pp.getRoleName());                                                   // 角色名称
            gr.setGameLevel(String.valueOf(pp.getRoleLevel()));                                 // 角色等级
            gr.setVip(pp.getPayLevel());                                                        // VIP等级
            gr.setgMoney(String.valueOf(pp.getCoinNum()));                                      // 角色余额
            gr.setPayWay(payWay);                                                               // 支付方式
            gr.setPayGold(pp.getPayGold());                                                     // 角色仙玉
            gr.setPayGoldBefore(pp.getPayGoldBefore());                                         // 首冲前仙玉
            gr.setGrade(pp.getGrade());                                                         // 角色职业
            gr.setPower(pp.getPower());                                                         // 角色战力
            gr.setSex(pp.getSex());                                                             // 角色性别

            // Coin type comes from the app value COIN_TYPE; when that lookup is null or empty, an
            // empty string is sent instead, and a non-empty value is looked up twice.
            String coinType = "";
            if (!TextUtils.isEmpty(AppInfo.getValue(PlatformManager.getInstance().getContext(), "COIN_TYPE"))) {
                coinType = AppInfo.getValue(PlatformManager.getInstance().getContext(), "COIN_TYPE");
            }

            Chopper.prePayment(gr,pp.getUid(),pp.getUserName(),String.valueOf(pp.getPrice()),coinType
                    ,pp.getOrderId(),pp.getGoodsID());
        } catch (Exception e) {
            // Any exception, including one from a null PayParam or context, is only logged here,
            // so the payment flow that called this carries on.
            LogUtil.e("上报出错:" + e.getMessage());
        }
    }

    /**
     * 事件类型注册
     */
    public static void reportEventRegister(String sdkUserID) {
        // The true flag is passed as given; unlike reportPayment, nothing here catches an
        // exception from the library call.
        GameReportHelper.onEventRegister(sdkUserID, true);
    }


    /*TrackingIO 注册*/
    public static void reportTrackingRegister(String sdkUserID) {
        Tracking.setRegisterWithAccountID(sdkUserID);
    }

    /* Chopper 账号注册*/
    public static void reportAccountRegister(String sdkUserID) {
        // As with the two methods above, sdkUserID reaches the library unchecked, so null or empty
        // ids are passed on as they are.
        Chopper.accountRegister(sdkUserID);
    }
}
