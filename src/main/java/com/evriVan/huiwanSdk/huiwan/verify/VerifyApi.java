/*
 * Builds the SDK's server requests: login checks, channel info, order creation, game-data reports,
 * payment checks and an anti-addiction report. Most methods read app id, channel, UUID and app key
 * from the HuiWanMainSDK singleton and put a device or game payload into an extension JSON. They
 * sign service, appID, usually channelID, and extension with the app key through MD5Utils, then
 * post the form with HttpUtils.httpPost, which blocks the calling thread. The two login methods
 * turn the reply into a HuiWanLoginToken through parseAuthResult; the others return the raw body
 * or nothing.
 */
package com.evriVan.huiwanSdk.huiwan.verify;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.HuiWanMainTools;
import com.evriVan.huiwanSdk.huiwan.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.param.OrderParams;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.evriVan.huiwanSdk.huiwan.utils.HttpUtils;
import com.evriVan.huiwanSdk.huiwan.utils.MD5Utils;
import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyApi {
    /**
     * Sent as sdkVersionCode by the two login calls and getChannelInfo, and never part of a
     * signature.
     */
    private static String sdkVersion = "1.0";
    private static String defaultChannel = "100";
    /**
     * Appending it turns a number into its text, so getSdkChannelID() returning 2 becomes "2" in
     * the form map.
     */
    private static String emptyValue = "";
    /**
     * Sent as mType in the anti-addiction report.
     */
    private static String antiAddictionType = "1";

    public static HuiWanLoginToken verifyLogin(String loginData) {
        String result;
        HuiWanLoginToken authResult;
        try {
            // loginData must be JSON object text; anything else throws JSONException, and the
            // catch returns an empty token.
            JSONObject extensionJson = new JSONObject(loginData);
            // The SDK UUID goes into the payload as udid and into the form as uuid.
            extensionJson.put("udid", HuiWanMainSDK.getInstance().getUUID());
            Map<String,String> params = new HashMap<>();
            params.put("service","us.login.check");
            params.put("appID",HuiWanMainSDK.getInstance().getAppId());
            // When getSdkChannelID is 2 the two ids swap places: with channel 7, channelID is sent
            // as "2" and sdkChannelID as "7". Otherwise channelID is "7" and sdkChannelID holds
            // the SDK channel id.
            if(HuiWanMainSDK.getInstance().getSdkChannelID() == 2){
                params.put("channelID",HuiWanMainSDK.getInstance().getSdkChannelID() + emptyValue);
                params.put("sdkChannelID",HuiWanMainSDK.getInstance().getChannel() + emptyValue);
            }else{
                params.put("channelID",HuiWanMainSDK.getInstance().getChannel()+ emptyValue);
                params.put("sdkChannelID",HuiWanMainSDK.getInstance().getSdkChannelID()+ emptyValue);
            }

            params.put("uuid",HuiWanMainSDK.getInstance().getUUID() + emptyValue);
            params.put("model",Build.MODEL);
            params.put("manufacturer", Build.MANUFACTURER);
            params.put("extension",extensionJson.toString());
            params.put("sdkVersionCode",sdkVersion);
            StringBuilder sb = new StringBuilder();
            // The same test picks which id follows channelID= in the signed text, so the signed
            // value matches the channelID sent.
            if(HuiWanMainSDK.getInstance().getSdkChannelID() == 2) {
                // Fields are joined with no separators and the app key comes last, e.g.
                // service=us.login.checkappID=10channelID=2extension={...} followed by the key.
                // sdkChannelID, uuid, model, manufacturer and sdkVersionCode are sent but not
                // signed.
                sb.append("service=")
                        .append("us.login.check")
                        .append("appID=")
                        .append(HuiWanMainSDK.getInstance().getAppId() + emptyValue)
                        .append("channelID=")
                        .append(HuiWanMainSDK.getInstance().getSdkChannelID())
                        .append("extension=")
                        .append(extensionJson)
                        .append(HuiWanMainSDK.getInstance().getAppKey());
            }else{
                sb.append("service=")
                        .append("us.login.check")
                        .append("appID=")
                        .append(HuiWanMainSDK.getInstance().getAppId() + emptyValue)
                        .append("channelID=")
                        .append(HuiWanMainSDK.getInstance().getChannel())
                        .append("extension=")
                        .append(extensionJson)
                        .append(HuiWanMainSDK.getInstance().getAppKey());
            }

            // The signed extension is extensionJson's text again, so the payload must not change
            // between the form entry and this string.
            params.put("sign", MD5Utils.getMD5(sb.toString()).toLowerCase());
            // httpPost blocks until the reply arrives or the request fails.
            result = HttpUtils.httpPost("https://gateway.example", params);
            // A non-200 reply gives an empty string and a network error gives HttpUtils's code -1
            // JSON; parseAuthResult maps both to a token.
            authResult = parseAuthResult(result);
        } catch (Exception e) {
            LogUtil.e("loginErr" + e.getMessage());
            // Any exception ends here as an empty token, including one from parseAuthResult on a
            // reply without state or data.
            authResult = new HuiWanLoginToken();
        }
        return authResult;
    }

    public static String getChannelInfo(Context mContext) {
        try {
            JSONObject extensionJson = new JSONObject();
            extensionJson.put("udid",HuiWanMainSDK.getInstance().getUUID());
            // imei and androidid come from HuiWanMainTools and join the SDK udid in the payload.
            extensionJson.put("imei", HuiWanMainTools.getDeviceID(mContext));
            extensionJson.put("androidid", HuiWanMainTools.getAndroidID(mContext));
            // Uses getMetaData with a "" default, while createOrder uses it without one; both read
            // the IS_THIRD_CHANNEL flag, and only the value "1" adds reyunkey.
            if("1".equals(HuiWanMainTools.getMetaData(mContext,"IS_THIRD_CHANNEL",""))) {//是第三方渠道
                extensionJson.put("reyunkey",HuiWanMainTools.getMetaData(mContext,"YD_RY_KEY"));//热云
            }
            Map<String,String> params = new HashMap<>();
            params.put("service","us.info.channel");
            params.put("appID",HuiWanMainSDK.getInstance().getAppId());
            // Unlike the login calls, there is no swap on getSdkChannelID here: channelID is
            // always the channel, and sdkChannelID is not sent.
            params.put("channelID",HuiWanMainSDK.getInstance().getChannel() + emptyValue);
            params.put("extension",extensionJson.toString());
            params.put("sdkVersionCode",sdkVersion);

            StringBuilder sb = new StringBuilder();

            sb.append("service=")
                    .append("us.info.channel")
                    .append("appID=")
                    .append(HuiWanMainSDK.getInstance().getAppId() + emptyValue)
                    .append("channelID=")
                    .append(HuiWanMainSDK.getInstance().getChannel())
                    .append("extension=")
                    .append(extensionJson)
                    .append(HuiWanMainSDK.getInstance().getAppKey());

            String sign = MD5Utils.getMD5(sb.toString()).toLowerCase();
            LogUtil.d("sign::" + sign);
            params.put("sign",sign);
            LogUtil.e("appId:" + HuiWanMainSDK.getInstance().getAppId() );
            LogUtil.e("infoParams:" + params);
            // Returns the raw body, which is empty for a non-200 reply. It is null when building
            // the request throws or when httpPost returns null.
            return HttpUtils.httpPost("https://gateway.example", params);
        } catch (Exception e) {
            LogUtil.e("getChannelInfo :" + e.getMessage());
            return null;
        }
    }


    public static String createOrder(OrderParams order, Context mContext) {
        LogUtil.e("orderParams:" +order);
        try {
            // order.toString must yield JSON object text, which then gets the device ids added.
            JSONObject cpOrderJson = new JSONObject(order.toString());
            cpOrderJson.put("udid",HuiWanMainSDK.getInstance().getUUID());
            cpOrderJson.put("imei", HuiWanMainTools.getDeviceID(mContext));
            cpOrderJson.put("oaid", Tracking.getDeviceId());
            cpOrderJson.put("androidid", HuiWanMainTools.getAndroidID(mContext));

            cpOrderJson.put("toutiao_report", 1);
            if("1".equals(HuiWanMainTools.getMetaData(mContext,"IS_THIRD_CHANNEL"))) {//是第三方渠道
                cpOrderJson.put("reyunkey",HuiWanMainTools.getMetaData(mContext,"YD_RY_KEY"));//热云
            }

            StringBuilder sb = new StringBuilder();


            // Order signing leaves channelID out, so only service, appID, extension and the app
            // key are hashed, and the form carries no channelID either.
            sb.append("service=")
                    .append("cp.pay.create")
                    .append("appID=")
                    .append(HuiWanMainSDK.getInstance().getAppId() + emptyValue)
                    .append("extension=")
                    .append(cpOrderJson.toString())
                    .append(HuiWanMainSDK.getInstance().getAppKey());

            String sign = MD5Utils.getMD5(sb.toString()).toLowerCase();

            Map<String,String> params = new HashMap<>();
            params.put("service","cp.pay.create");
            params.put("appID",HuiWanMainSDK.getInstance().getAppId());
            // cpOrderJson is serialized twice with no change between, so the sent extension equals
            // the signed one.
            params.put("extension",cpOrderJson.toString());
            params.put("sign",sign);
            return HttpUtils.httpPost("https://gateway.example", params);
        } catch (Exception e) {
            LogUtil.e("getOrder:" + e.getMessage());
            // On any exception, callers get this fixed failure text rather than JSON.
            return "下单失败..";
        }
    }

    public static void checkAntiAddiction(Context mContext,String userName,int onLine) {
        String result = null;
        try{
            Map<String,String> params = new HashMap<>();
            // The request is skipped when HuiWanMainSDK has no app id.
            if(!TextUtils.isEmpty(HuiWanMainSDK.getInstance().getAppId())) {
                params.put("appid",HuiWanMainSDK.getInstance().getAppId());
                params.put("username",userName);
                // onLine is sent as its text in type, so 1 becomes "1".
                params.put("type",onLine + emptyValue);
                params.put("mType",antiAddictionType);
                // This report goes to a separate endpoint and carries no sign. The method returns
                // nothing to its caller.
                result = HttpUtils.httpPost("https://auth.example/api/anti_addiction.php",params);
                JSONObject object = new JSONObject(result);
                int code = object.optInt("status");
                String msg = object.optString("msg");
            }

        }catch (Exception e) {
            LogUtil.e("onLine:" + e.getMessage());
        }
    }

    public static void submitGameData(UserGameData gameData) {
        // Runs before the try and before serialization, so the user id is inside the toString text
        // parsed below, which must be JSON object text.
        gameData.setUserID(HuiWanMainSDK.getInstance().getUserID());
        try {
            JSONObject extensionJson = new JSONObject(gameData.toString());
            extensionJson.put("udid", HuiWanMainSDK.getInstance().getUUID());
            Map<String,String> params = new HashMap<>();
            params.put("service","us.info.user");
            params.put("appID",HuiWanMainSDK.getInstance().getAppId());
            // Same id swap as verifyLogin when getSdkChannelID is 2; the signed channelID below
            // follows the same test.
            if(HuiWanMainSDK.getInstance().getSdkChannelID() == 2) {
                params.put("channelID",HuiWanMainSDK.getInstance().getSdkChannelID() + emptyValue);
                params.put("sdkChannelID",HuiWanMainSDK.getInstance().getChannel() + emptyValue);
            } else {
                params.put("channelID",HuiWanMainSDK.getInstance().getChannel() + emptyValue);
                params.put("sdkChannelID",HuiWanMainSDK.getInstance().getSdkChannelID() + emptyValue);
            }
            params.put("extension",extensionJson.toString());

            StringBuilder sb = new StringBuilder();
            if(HuiWanMainSDK.getInstance().getSdkChannelID() == 2){
                sb.append("service=")
                        .append("us.info.user")
                        .append("appID=")
                        .append(HuiWanMainSDK.getInstance().getAppId() + emptyValue)
                        .append("channelID=")
                        .append(HuiWanMainSDK.getInstance().getSdkChannelID())
                        .append("extension=")
                        .append(extensionJson)
                        .append(HuiWanMainSDK.getInstance().getAppKey());
            }else{
                sb.append("service=")
                        .append("us.info.user")
                        .append("appID=")
                        .append(HuiWanMainSDK.getInstance().getAppId() + emptyValue)
                        .append("channelID=")
                        .append(HuiWanMainSDK.getInstance().getChannel())
                        .append("extension=")
                        .append(extensionJson)
                        .append(HuiWanMainSDK.getInstance().getAppKey());
            }

            params.put("sign", MD5Utils.getMD5(sb.toString()).toLowerCase());
            LogUtil.e("submitParams:" +params);
            // The reply is dropped, and failures only reach the log.
            HttpUtils.httpPost("https://gateway.example", params);
        } catch (Exception e) {
            LogUtil.e("submitGameData:" + e.getMessage());
        }

    }

    public static HuiWanLoginToken verifyChannelLogin(String extendData) {
        String result;
        HuiWanLoginToken authResult;
        try {
            // Same flow as verifyLogin under service us.login.channel: extendData must be JSON
            // object text, and any failure yields an empty token.
            JSONObject extensionJson = new JSONObject(extendData);
            extensionJson.put("udid", HuiWanMainSDK.getInstance().getUUID());
            // Form fields mirror verifyLogin's, so the server receives the same device and version
            // data.
            Map<String ,String> authParams = new HashMap<>();

            authParams.put("service","us.login.channel");
            authParams.put("appID",HuiWanMainSDK.getInstance().getAppId());

            if(HuiWanMainSDK.getInstance().getSdkChannelID() == 2){
                authParams.put("channelID",HuiWanMainSDK.getInstance().getSdkChannelID() + emptyValue);
                authParams.put("sdkChannelID",HuiWanMainSDK.getInstance().getChannel() + emptyValue);
            }else{
                authParams.put("channelID",HuiWanMainSDK.getInstance().getChannel()+ emptyValue);
                authParams.put("sdkChannelID",HuiWanMainSDK.getInstance().getSdkChannelID()+ emptyValue);
            }

            authParams.put("uuid",HuiWanMainSDK.getInstance().getUUID() + emptyValue);
            authParams.put("model",Build.MODEL);
            authParams.put("manufacturer", Build.MANUFACTURER);
            authParams.put("extension",extensionJson.toString());
            authParams.put("sdkVersionCode",sdkVersion);
            StringBuilder sb = new StringBuilder();
            if(HuiWanMainSDK.getInstance().getSdkChannelID() == 2){
                sb.append("service=")
                        .append("us.login.channel")
                        .append("appID=")
                        .append(HuiWanMainSDK.getInstance().getAppId() + emptyValue)
                        .append("channelID=")
                        .append(HuiWanMainSDK.getInstance().getSdkChannelID())
                        .append("extension=")
                        .append(extensionJson)
                        .append(HuiWanMainSDK.getInstance().getAppKey());
            }else{
                sb.append("service=")
                        .append("us.login.channel")
                        .append("appID=")
                        .append(HuiWanMainSDK.getInstance().getAppId() + emptyValue)
                        .append("channelID=")
                        .append(HuiWanMainSDK.getInstance().getChannel())
                        .append("extension=")
                        .append(extensionJson)
                        .append(HuiWanMainSDK.getInstance().getAppKey());
            }

            authParams.put("sign", MD5Utils.getMD5(sb.toString()).toLowerCase());

            LogUtil.e("authParams:" + authParams);
            result = HttpUtils.httpPost("https://gateway.example", authParams);

            authResult = parseAuthResult(result);

        } catch (Exception e) {
            LogUtil.e("huiwanLoginGame:" + e.getMessage());
            authResult = new HuiWanLoginToken();
        }
        return authResult;
    }


    public static String checkPay(String extendData) {
        try{
            StringBuilder sb = new StringBuilder();
            Map<String ,String> authParams = new HashMap<>();

            authParams.put("service","us.pay.checkPay");
            authParams.put("appID",HuiWanMainSDK.getInstance().getAppId());
            // channelID is always the channel here, with no swap on getSdkChannelID.
            authParams.put("channelID",HuiWanMainSDK.getInstance().getChannel()+ emptyValue);
            // extendData is sent and signed as given, without parsing, so the signed text is
            // exactly the sent text; a null extendData signs as the text null.
            authParams.put("extension",extendData);

            sb.append("service=")
                    .append("us.pay.checkPay")
                    .append("appID=")
                    .append(HuiWanMainSDK.getInstance().getAppId() + emptyValue)
                    .append("channelID=")
                    .append(HuiWanMainSDK.getInstance().getChannel())
                    .append("extension=")
                    .append(extendData)
                    .append(HuiWanMainSDK.getInstance().getAppKey());
            String sign = MD5Utils.getMD5(sb.toString()).toLowerCase();
            authParams.put("sign",sign);
            return HttpUtils.httpPost("https://gateway.example", authParams);
        }catch (Exception e) {
            LogUtil.e("payNotify:" + e.getMessage());
            // Null is returned only when building the request throws.
            return null;
        }
    }

    private static HuiWanLoginToken parseAuthResult(String result) {
        // A null or empty reply gives an empty token built with the no-arg constructor.
        if(result != null && !TextUtils.isEmpty(result)) {
            try {
                JSONObject resultJson = new JSONObject(result);
                // A missing state or data makes optJSONObject return null, and the next call
                // throws NullPointerException. This catch does not take that exception, so it
                // reaches the caller's catch, which returns an empty token.
                JSONObject stateJson = resultJson.optJSONObject("state");
                // A missing code counts as 0, so any reply without code 1 fails; HttpUtils's error
                // JSON with -1 yields a token that carries its connection-failure msg.
                int code = stateJson.optInt("code", 0);
                String msg;
                if(code != 1) {
                    // A fixed default message is used when the reply has no msg.
                    msg = stateJson.optString("msg","验证异常");
                    LogUtil.e("auth failed. state = " + code + "; msg = " + msg);
                    return new HuiWanLoginToken(msg);
                }else{
                    JSONObject dataJson = resultJson.optJSONObject("data");
                    // Missing ids default to "0", and missing names, token and extension default
                    // to an empty string.
                    String userID = dataJson.optString("userID", "0");
                    String sdkUserID = dataJson.optString("sdkUserID", "0");
                    String username = dataJson.optString("username", "");
                    String sdkUserName = dataJson.optString("sdkUserName", "");
                    String authToken = dataJson.optString("token", "");
                    String extension = dataJson.optString("extension", "");
                    return new HuiWanLoginToken(userID,sdkUserID,username ,sdkUserName,authToken, extension);
                }
            } catch (JSONException e) {
                LogUtil.e("parseAuthResult:" + e.getMessage());
                return new HuiWanLoginToken();
            }
        } else {
            return new HuiWanLoginToken();
        }

    }
}
