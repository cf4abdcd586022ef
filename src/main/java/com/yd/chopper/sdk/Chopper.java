/*
 * Reports account, role, payment and session events to a remote monitoring service, each as a
 * signed HTTP POST of form fields. Every reporting method starts from getBaseMap, which refreshes
 * the cached device identifiers and fills the shared fields, then adds its own fields, computes
 * "sign" over the sorted map with the app key, posts it and reads "code" from the JSON reply. All
 * state is static, and init or initWithoutGaid must store the context, app id and key before any
 * report, because getBaseMap and the signature read them. init fetches the advertising id on a
 * worker thread and then runs initMit, which either sends the startup event at once or hands the
 * OAID lookup to a reflectively loaded library.
 */
package com.yd.chopper.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.yd.chopper.log.Logger;
import com.yd.chopper.net.HttpClient;
import com.yd.chopper.bean.GameRoleInfo;
import com.yd.chopper.utils.DeviceUtils;
import com.yd.chopper.utils.GaidProvider;
import com.yd.chopper.utils.IdentifierListenerHandler;
import com.yd.chopper.utils.LanguageUtils;
import com.yd.chopper.utils.NetworkUtils;
import com.yd.chopper.utils.OaidHelper;
import com.yd.chopper.utils.RomUtils;

import java.lang.reflect.Proxy;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Chopper {

    /**
     * Guards initMit so its body runs at most once per process; it is set before any work starts,
     * so an attempt that fails is not retried.
     */
    private static boolean isSDKInited;

    /**
     * Sent in every payload as app_id, whereas mAppKey below is only passed to generateSign and is
     * never put into the map itself.
     */
    private static String mAppId;
    private static String mAppKey;
    private static final String SDK_VERSION = "2.1.8";
    /**
     * Read by every identifier, version and network lookup in getBaseMap; init later casts it to
     * Activity on the worker thread, and a context that is not an Activity makes that cast throw
     * into the catch branch.
     */
    private static Context mContext;
    private static boolean mIsDebug = false;
    /**
     * Each identifier cache starts at "0", which is what gets sent until a lookup returns
     * something non-empty; once a real value is cached, a later empty lookup does not reset it.
     * mGaid is written only by init's worker task and travels inside the "ext" JSON, not as a
     * top-level field.
     */
    private static String mGaid = "0";
    private static String mImei = "0";
    private static String mMac = "0";
    private static String mAndroidId = "0";
    private static String mOaid = "0";

    /**
     * Sends nothing when accountId is null or empty and only logs. The reply body comes back from
     * post as a string, so the call waits for the server; every failure, including a reply that is
     * not JSON, is caught and logged, so callers never see an exception.
     */
    public static void accountLogin(String accountId) {
        try {
            if (!TextUtils.isEmpty(accountId)) {
                TreeMap<String, String> map = getBaseMap();
                map.put("account_id", accountId);
                // The signature must be added after every other field and before the post, or a
                // field added later would not be covered. Because the map is a TreeMap,
                // generateSign sees the keys in sorted order whatever order they were put in.
                map.put("sign", DeviceUtils.generateSign(mAppKey, map));
                String response = HttpClient.getInstance().post("https://monitor.sdk.example/api/account_login", map);
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                // optString turns a numeric 200 into "200" and gives "" when "code" is absent, so
                // a reply without a code just skips the success log.
                if (code.equals("200")) {
                    Logger.debug("accountLogin success" + msg);
                }
                // The whole reply is logged whatever the code was, so failures reported by the
                // server show up only here.
                Logger.debug("accountLogin body: " + jsonObject.toString());
            } else {
                Logger.error("accountLogin fail: accountId is nul");
            }
        } catch (Exception e) {
            Logger.error("accountLogin error:" + e.getMessage());
        }
    }

    /**
     * Same guard, signing and error handling as accountLogin; only the endpoint differs.
     */
    public static void accountRegister(String accountId) {
        try {
            if (!TextUtils.isEmpty(accountId)) {
                TreeMap<String, String> map = getBaseMap();
                map.put("account_id", accountId);
                map.put("sign", DeviceUtils.generateSign(mAppKey, map));
                String response = HttpClient.getInstance().post("https://monitor.sdk.example/api/account_register", map);
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                if (code.equals("200")) {
                    Logger.debug("accountRegister success" + msg);
                }
                Logger.debug("accountRegister body: " + jsonObject.toString());
            } else {
                Logger.error("accountRegister fail: accountId is nul");
            }
        } catch (Exception e) {
            Logger.error("accountRegister error:" + e.getMessage());
        }
    }

    /**
     * gameRoleInfo is not checked; a null makes the first getter throw, which is caught and
     * logged, and nothing is sent. A null accountId or accountName is stored as a null value,
     * which TreeMap allows. Only server, role, sex and game_version are taken from the role here,
     * with no level, vip or currency fields.
     */
    public static void createRole(GameRoleInfo gameRoleInfo, String accountId, String accountName) {
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("account_id", accountId);
            map.put("account_name", accountName);
            map.put("server_id", gameRoleInfo.getServerId());
            map.put("server_name", gameRoleInfo.getServerName());
            map.put("role_id", gameRoleInfo.getRoleId());
            map.put("role_name", gameRoleInfo.getRoleName());
            map.put("sex", String.valueOf(gameRoleInfo.getSex()));
            map.put("game_version", gameRoleInfo.getGameVersion());
            map.put("sign", DeviceUtils.generateSign(mAppKey, map));
            String response = HttpClient.getInstance().post("https://monitor.sdk.example/api/create_role", map);
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equals("200")) {
                Logger.debug("createRole success" + msg);
            }
            Logger.debug("createRole body: " + jsonObject.toString());
        } catch (Exception e) {
            Logger.error("createRole error:" + e.getMessage());
        }
    }

    /**
     * Sends the full role snapshot plus the gmoney value. The fourth argument travels under the
     * key item_id; this payload has no pay_amount key.
     */
    public static void gMoney(GameRoleInfo gameRoleInfo,
                              String accountId, String accountName, String payAmount) {
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("account_id", accountId);
            map.put("account_name", accountName);
            map.put("server_id", gameRoleInfo.getServerId());
            map.put("server_name", gameRoleInfo.getServerName());
            map.put("role_id", gameRoleInfo.getRoleId());
            map.put("role_name", gameRoleInfo.getRoleName());
            map.put("sex", String.valueOf(gameRoleInfo.getSex()));
            map.put("game_level", gameRoleInfo.getGameLevel());
            map.put("vip", gameRoleInfo.getVip());
            map.put("grade", gameRoleInfo.getGrade());
            map.put("power", gameRoleInfo.getPower());
            map.put("gmoney", gameRoleInfo.getgMoney());
            map.put("item_id", payAmount);
            map.put("game_version", gameRoleInfo.getGameVersion());
            map.put("sign", DeviceUtils.generateSign(mAppKey, map));
            String response = HttpClient.getInstance().post("https://monitor.sdk.example/api/gmoney", map);
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equals("200")) {
                Logger.debug("gMoney success" + msg);
            }
            Logger.debug("gMoney body: " + jsonObject.toString());
        } catch (Exception e) {
            Logger.error("gMoney error:" + e.getMessage());
        }
    }

    /**
     * Carries the same role snapshot as levelUp and guide without step or status; note that
     * accountId comes first here, before gameRoleInfo.
     */
    public static void gameLogin(String accountId, String accountName, GameRoleInfo gameRoleInfo) {
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("account_id", accountId);
            map.put("account_name", accountName);
            map.put("server_id", gameRoleInfo.getServerId());
            map.put("server_name", gameRoleInfo.getServerName());
            map.put("role_id", gameRoleInfo.getRoleId());
            map.put("role_name", gameRoleInfo.getRoleName());
            map.put("sex", String.valueOf(gameRoleInfo.getSex()));
            map.put("game_level", gameRoleInfo.getGameLevel());
            map.put("vip", gameRoleInfo.getVip());
            map.put("grade", gameRoleInfo.getGrade());
            map.put("power", gameRoleInfo.getPower());
            map.put("gmoney", gameRoleInfo.getgMoney());
            map.put("game_version", gameRoleInfo.getGameVersion());
            map.put("sign", DeviceUtils.generateSign(mAppKey, map));
            String response = HttpClient.getInstance().post("https://monitor.sdk.example/api/game_login", map);
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equals("200")) {
                Logger.debug("gameLogin success" + msg);
            }
            Logger.debug("gameLogin body: " + jsonObject.toString());
        } catch (Exception e) {
            Logger.error("gameLogin error:" + e.getMessage());
        }
    }

    /**
     * Returns "unknown" for null or empty, so callers never get null; since init stores the id
     * before validating it, a non-"unknown" result does not mean init succeeded.
     */
    public static String getAppId() {
        return mAppId != null && !"".equals(mAppId) ? mAppId : "unknown";
    }

    public static String getAppKey() {
        return mAppKey != null && !"".equals(mAppKey) ? mAppKey : "unknown";
    }

    /**
     * Builds a fresh map on every call, so no payload shares state with another. The whole body
     * sits in one catch of Throwable, so a failure midway returns a partly filled map that the
     * caller still signs and posts; for example, if getAppVersion throws, the map holds app_id
     * through os_version only.
     */
    private static TreeMap<String, String> getBaseMap() {
        TreeMap<String, String> map = new TreeMap<>();
        try {
            // Each identifier lookup is made once to test for empty and again to store the value,
            // and the cached field is updated only for non-empty results.
            if (!TextUtils.isEmpty(DeviceUtils.getImei(mContext))) {
                mImei = DeviceUtils.getImei(mContext);
            }
            if (!TextUtils.isEmpty(DeviceUtils.getAndroidId(mContext))) {
                mAndroidId = DeviceUtils.getAndroidId(mContext);
            }
            if (!TextUtils.isEmpty(OaidHelper.getOaid())) {
                mOaid = OaidHelper.getOaid();
            }
            if (!TextUtils.isEmpty(DeviceUtils.getMac(mContext))) {
                mMac = DeviceUtils.getMac(mContext);
            }
            map.put("app_id", mAppId);
            // idfa, idfv and os are fixed "0" for every request sent from this code.
            map.put("idfa", "0");
            map.put("idfv", "0");
            map.put("imei", mImei);
            map.put("oaid", mOaid);
            map.put("androidid", mAndroidId);
            map.put("mac", mMac);
            map.put("os", "0");
            map.put("os_version", Build.VERSION.RELEASE);
            map.put("app_version", DeviceUtils.getAppVersion(mContext));
            map.put("sdk_version", SDK_VERSION);
            map.put("language", LanguageUtils.getLanguage());
            map.put("dev_brand", Build.BRAND);
            map.put("dev_model", Build.MODEL);
            map.put("network_type", String.valueOf(NetworkUtils.getNetworkType(mContext)));
            // The 16-character random nonce and the millisecond timestamp make two otherwise
            // identical events produce different signing input.
            map.put("nonce", DeviceUtils.getRandomString(16));
            map.put("ts", String.valueOf(System.currentTimeMillis()));

            // Goes straight to the Android log under tag "chopper" instead of through Logger.
            Log.d("chopper", "oaid: " + OaidHelper.getOaid());

            // The advertising id is nested as a JSON string under "ext"; before the worker task
            // has fetched it, the field reads {"gaid":"0"}.
            JSONObject extObj = new JSONObject();
            extObj.put("gaid", mGaid);
            map.put("ext", extObj.toString());
        } catch (Throwable e) {
            Logger.error("getBaseMap error:" + e.getMessage());
        }
        return map;
    }

    /**
     * Package-private so other classes in this package can reach the stored context.
     */
    static Context getContext() {
        return mContext;
    }

    public static boolean getDebugMode() {
        return mIsDebug;
    }

    /**
     * Adds step and status to the full role snapshot; status is sent as decimal text, so 3 becomes
     * "3".
     */
    public static void guide(GameRoleInfo gameRoleInfo, String accountId,
                             String accountName, String step, int status) {
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("account_id", accountId);
            map.put("account_name", accountName);
            map.put("server_id", gameRoleInfo.getServerId());
            map.put("server_name", gameRoleInfo.getServerName());
            map.put("role_id", gameRoleInfo.getRoleId());
            map.put("role_name", gameRoleInfo.getRoleName());
            map.put("sex", String.valueOf(gameRoleInfo.getSex()));
            map.put("game_level", gameRoleInfo.getGameLevel());
            map.put("vip", gameRoleInfo.getVip());
            map.put("grade", gameRoleInfo.getGrade());
            map.put("power", gameRoleInfo.getPower());
            map.put("gmoney", gameRoleInfo.getgMoney());
            map.put("game_version", gameRoleInfo.getGameVersion());
            map.put("step", step);
            map.put("status", String.valueOf(status));
            map.put("sign", DeviceUtils.generateSign(mAppKey, map));
            String response = HttpClient.getInstance().post("https://monitor.sdk.example/api/guide", map);
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equals("200")) {
                Logger.debug("guide success" + msg);
            }
            Logger.debug("guide body: " + jsonObject.toString());
        } catch (Exception e) {
            Logger.error("guide error:" + e.getMessage());
        }
    }

    /**
     * The three values are stored before any check, so even a rejected init leaves them set and
     * later reports still run with whatever was passed. Each failed check returns without fetching
     * the advertising id or running initMit, so no startup event is sent.
     */
    public static void init(Context context, String appId, String appKey) {
        mContext = context;
        mAppId = appId;
        mAppKey = appKey;

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Logger.warn("Your appKey is incorrect! init failed!");
            return;
        }
        if (context == null) {
            Logger.error("appContext can not be null!");
            return;
        }
        mContext = context;

        // getPackageName is expected to return "unknown" rather than null when it cannot resolve
        // the name; the equals call on it relies on a non-null result.
        String pkgName = DeviceUtils.getPackageName(context);
        String processName = DeviceUtils.getProcessName(mContext, android.os.Process.myPid());
        if (processName == null) {
            Logger.error("processName is null! init FAILED!");
            return;
        }
        if (pkgName.equals("unknown")) {
            Logger.error("pkgName is unknown! init FAILED!");
            return;
        }
        // A secondary process has a name that differs from the package name, so only the main
        // process goes on to start the SDK.
        if (!pkgName.equals(processName)) {
            Logger.error("Only main process can init sdk");
            return;
        }
        Logger.info("Initial sdk successful!");

        // A single worker thread fetches the advertising id off the caller's thread; shutdown
        // right after execute lets the queued task finish but accepts no more, so the thread ends
        // when the task does.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // mGaid is stored before initMit runs, so the startup payload built there
                    // already carries the fetched id. If the fetch or the Activity cast throws,
                    // the catch calls initMit directly on the worker thread and mGaid keeps its
                    // earlier value.
                    mGaid = GaidProvider.getGaid(mContext);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initMit();
                        }
                    });
                } catch (Exception e) {
                    Logger.error("获取gaid 失败");
                    initMit();
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Skips the OAID library and sends startup at once only when RomUtils rejects the ROM and the
     * API level is below 29. For example, an unsupported ROM on API 30, or a supported ROM on API
     * 26, both go on to the reflective path. The library is reached only through reflection, so if
     * its classes are absent the ClassNotFoundException is caught and startup is still sent.
     */
    private static void initMit() {
        if (isSDKInited) {
            return;
        }
        isSDKInited = true;
        if (!RomUtils.isSupportedRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            startup();
            return;
        }
        try {
            //IdentifierListenerHandler动态代理处理获取OAID的回调
            Class<?> listener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            // The proxy implements the library's listener interface at runtime and routes every
            // callback to IdentifierListenerHandler.
            Object identifierListener = Proxy.newProxyInstance(listener.getClassLoader(), new Class[]{listener}, new IdentifierListenerHandler());
            Class<?> helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            // InitSdk is static, so invoke gets a null receiver; the result is cast to Integer and
            // unboxed, and a null result would throw into the catch, which sends startup.
            int returnValue = (Integer) helperClass.getMethod(
                    "InitSdk",
                    Context.class,
                    boolean.class,
                    listener
            ).invoke(
                    null,  //类方法，不需要对象
                    mContext,
                    true,
                    identifierListener
            );
            // Error codes are read from the library's own constants at runtime rather than
            // hard-coded, and each comparison reads its field afresh.
            Class<?> errorCodeClass = Class.forName("com.bun.miitmdid.core.ErrorCode");
            //根据返回值判断初始化结果，初始化失败时直接上报启动，结果异步返回时等待回调
            if (returnValue == (int) errorCodeClass.getField("INIT_ERROR_DEVICE_NOSUPPORT").get(null)) {
                Logger.error("不支持的设备");
                startup();
            } else if (returnValue == (int) errorCodeClass.getField("INIT_ERROR_LOAD_CONFIGFILE").get(null)) {
                Logger.error("加载配置文件出错");
                startup();
            } else if (returnValue == (int) errorCodeClass.getField("INIT_ERROR_MANUFACTURER_NOSUPPORT").get(null)) {
                Logger.error("不支持的设备厂商");
                startup();
            } else if (returnValue == (int) errorCodeClass.getField("INIT_ERROR_RESULT_DELAY").get(null)) {
                // This is the only listed code that does not call startup here; a return value
                // matching none of the five checked codes also sends nothing from this method.
                Logger.error("获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
            } else if (returnValue == (int) errorCodeClass.getField("INIT_HELPER_CALL_ERROR").get(null)) {
                Logger.error("反射调用出错");
                startup();
            }
            // Logged at error level for every outcome, including results that are not failures.
            Logger.error("return value: " + returnValue);
        } catch (Exception error) {
            Logger.error("oaid error:" + error.getMessage());
            startup();
        }
    }


    /**
     * Only stores the three values, with no checks, no advertising id fetch and no call to
     * initMit, so isSDKInited stays false, no startup is sent and mGaid stays "0" unless init also
     * ran.
     */
    public static void initWithoutGaid(Context context, String appId, String appKey) {
        mContext = context;
        mAppId = appId;
        mAppKey = appKey;
    }

    /**
     * Same role snapshot and handling as gameLogin; only the endpoint and argument order differ.
     */
    public static void levelUp(GameRoleInfo gameRoleInfo, String accountId, String accountName) {
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("account_id", accountId);
            map.put("account_name", accountName);
            map.put("server_id", gameRoleInfo.getServerId());
            map.put("server_name", gameRoleInfo.getServerName());
            map.put("role_id", gameRoleInfo.getRoleId());
            map.put("role_name", gameRoleInfo.getRoleName());
            map.put("sex", String.valueOf(gameRoleInfo.getSex()));
            map.put("game_level", gameRoleInfo.getGameLevel());
            map.put("vip", gameRoleInfo.getVip());
            map.put("grade", gameRoleInfo.getGrade());
            map.put("power", gameRoleInfo.getPower());
            map.put("gmoney", gameRoleInfo.getgMoney());
            map.put("game_version", gameRoleInfo.getGameVersion());
            map.put("sign", DeviceUtils.generateSign(mAppKey, map));
            String response = HttpClient.getInstance().post("https://monitor.sdk.example/api/levelup", map);
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equals("200")) {
                Logger.debug("levelUp success" + msg);
            }
            Logger.debug("levelUp body: " + jsonObject.toString());
        } catch (Exception e) {
            Logger.error("levelUp error:" + e.getMessage());
        }
    }

    /**
     * Sends nothing when accountId is null or empty; type is sent as decimal text.
     */
    public static void onlineTime(String accountId, int type) {
        try {
            if (!TextUtils.isEmpty(accountId)) {
                TreeMap<String, String> map = getBaseMap();
                map.put("account_id", accountId);
                map.put("type", String.valueOf(type));
                map.put("sign", DeviceUtils.generateSign(mAppKey, map));
                String response = HttpClient.getInstance().post("https://monitor.sdk.example/api/online_time", map);
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                if (code.equals("200")) {
                    Logger.debug("onlineTime success" + msg);
                }
                Logger.debug("onlineTime body: " + jsonObject.toString());
            } else {
                Logger.error("onlineTime fail: accountId is nul");
            }
        } catch (Exception e) {
            Logger.error("onlineTime error:" + e.getMessage());
        }
    }

    /**
     * Adds the order fields and the role's pay_way, pay_gold and pay_gold_before to the role
     * snapshot, without gmoney; order_test is always "0". The amount and currency are sent exactly
     * as passed, with no parsing.
     */
    public static void payment(GameRoleInfo gameRoleInfo,
                               String accountId, String accountName,
                               String payAmount, String currencyType, String orderId,
                               String itemId) {
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("account_id", accountId);
            map.put("account_name", accountName);
            map.put("server_id", gameRoleInfo.getServerId());
            map.put("server_name", gameRoleInfo.getServerName());
            map.put("role_id", gameRoleInfo.getRoleId());
            map.put("role_name", gameRoleInfo.getRoleName());
            map.put("sex", String.valueOf(gameRoleInfo.getSex()));
            map.put("game_level", gameRoleInfo.getGameLevel());
            map.put("vip", gameRoleInfo.getVip());
            map.put("grade", gameRoleInfo.getGrade());
            map.put("power", gameRoleInfo.getPower());
            map.put("game_version", gameRoleInfo.getGameVersion());
            map.put("pay_amount", payAmount);
            map.put("currency_type", currencyType);
            map.put("order_id", orderId);
            map.put("item_id", itemId);
            map.put("pay_way", gameRoleInfo.getPayWay());
            map.put("pay_gold", gameRoleInfo.getPayGold());
            map.put("pay_gold_before", gameRoleInfo.getPayGoldBefore());
            map.put("order_test", "0");
            map.put("sign", DeviceUtils.generateSign(mAppKey, map));
            String response = HttpClient.getInstance().post("https://monitor.sdk.example/api/payment", map);
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equals("200")) {
                Logger.debug("payment success" + msg);
            }
            Logger.debug("payment body: " + jsonObject.toString());
        } catch (Exception e) {
            Logger.error("payment error:" + e.getMessage());
        }
    }

    /**
     * Builds the same payload as payment and differs only in the endpoint, so a field change to
     * one usually needs the same change in the other.
     */
    public static void prePayment(GameRoleInfo gameRoleInfo,
                                  String accountId, String accountName,
                                  String payAmount, String currencyType, String orderId, String itemId) {
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("account_id", accountId);
            map.put("account_name", accountName);
            map.put("server_id", gameRoleInfo.getServerId());
            map.put("server_name", gameRoleInfo.getServerName());
            map.put("role_id", gameRoleInfo.getRoleId());
            map.put("role_name", gameRoleInfo.getRoleName());
            map.put("sex", String.valueOf(gameRoleInfo.getSex()));
            map.put("game_level", gameRoleInfo.getGameLevel());
            map.put("vip", gameRoleInfo.getVip());
            map.put("grade", gameRoleInfo.getGrade());
            map.put("power", gameRoleInfo.getPower());
            map.put("game_version", gameRoleInfo.getGameVersion());
            map.put("pay_amount", payAmount);
            map.put("currency_type", currencyType);
            map.put("order_id", orderId);
            map.put("item_id", itemId);
            map.put("pay_way", gameRoleInfo.getPayWay());
            map.put("pay_gold", gameRoleInfo.getPayGold());
            map.put("pay_gold_before", gameRoleInfo.getPayGoldBefore());
            map.put("order_test", "0");
            map.put("sign", DeviceUtils.generateSign(mAppKey, map));
            String response = HttpClient.getInstance().post("https://monitor.sdk.example/api/pre_payment", map);
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equals("200")) {
                Logger.debug("prePayment success" + msg);
            }
            Logger.debug("prePayment body: " + jsonObject.toString());
        } catch (Exception e) {
            Logger.error("prePayment error:" + e.getMessage());
        }
    }

    /**
     * Only stores the flag; nothing in this class reads it except getDebugMode.
     */
    public static void setDebugMode(boolean isDebug) {
        mIsDebug = isDebug;
    }

    /**
     * Sends the shared fields plus the signature only. initMit calls it at most once per path, but
     * it is public, so each extra call from the host sends another startup event.
     */
    public static void startup() {
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("sign", DeviceUtils.generateSign(mAppKey, map));
            String response = HttpClient.getInstance().post("https://monitor.sdk.example/api/startup", map);
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equals("200")) {
                Logger.debug("startup success" + msg);
            }
            Logger.debug("startup body: " + jsonObject.toString());
        } catch (Exception e) {
            Logger.error("startup error:" + e.getMessage());
        }
    }

    /**
     * Sends the shared fields plus the signature only, with no event-specific data.
     */
    public static void updateEnd() {
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("sign", DeviceUtils.generateSign(mAppKey, map));
            String response = HttpClient.getInstance().post("https://monitor.sdk.example/api/update_end", map);
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equals("200")) {
                Logger.debug("updateEnd success:" + msg);
            }
            Logger.debug("updateEnd body: " + jsonObject.toString());
        } catch (Exception e) {
            Logger.error("updateEnd error:" + e.getMessage());
        }
    }

    /**
     * Same base-only payload as updateEnd, sent to the update start endpoint.
     */
    public static void updateStart() {
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("sign", DeviceUtils.generateSign(mAppKey, map));
            String response = HttpClient.getInstance().post("https://monitor.sdk.example/api/update_start", map);
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equals("200")) {
                Logger.debug("updateStart success:" + msg);
            }
            Logger.debug("updateStart body: " + jsonObject.toString());
        } catch (Exception e) {
            Logger.error("updateStart error:" + e.getMessage());
        }
    }
}
