/*
 * Drives the SDK's web pages and platform reports inside Robolectric. Pages are opened through
 * HuiWanSDK; the posted URL and body are read from ShadowPostingWebView, and the page's JavaScript
 * bridge, registered as "game_float", is called directly to check its effects on the session,
 * shared preferences, clipboard, toasts and started activities. Other tests fire the
 * download-complete broadcast, send the third-party and anti-addiction reports to the stub
 * servers, and step the main looper's clock to time a loading dialog. Most tests log in first
 * through the base class, so the shared session holds an account and sid.
 */
package com.sdk.inner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import com.bytedance.applog.GameReportHelper;
import com.evriVan.huiwanSdk.HuiWanSDK;
import com.evriVan.huiwanSdk.SdkTestBase;
import com.evriVan.huiwanSdk.huiwan.MetaDataLoader;
import com.evriVan.huiwanSdk.huiwan.param.ShareParams;
import com.reyun.tracking.sdk.Tracking;
import com.sdk.inner.base.*;
import com.sdk.inner.net.HttpRequester;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.report.ThirdPartyReport;
import com.sdk.inner.service.AntiAddictionReporter;
import com.sdk.inner.ui.DownloadTaskStore;
import com.sdk.inner.ui.web.WebDialog;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import stubs.StubServers;

/**
 * Puts ShadowPostingWebView in place of ShadowWebView, so postUrl's URL and body are kept and the
 * last posting WebView can be found.
 */
@Config(shadows = ShadowPostingWebView.class)
public class WebPlatformTest extends SdkTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The platform's session singleton, read after login for the account name, sid, nickname and
     * real-name state that the bridge changes.
     */
    private final GameSession s = PlatformManager.getInstance().getSession();

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Opens the real-name page of a logged-in game; gives its JS bridge. */
    private WebDialog.JsBridge realNamePage() {
        HuiWanSDK.getInstance().realName();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);
        // The bridge comes from the last WebView that posted, so a page opened later replaces it.
        return (WebDialog.JsBridge) ShadowPostingWebView.last.getJavascriptInterface("game_float");
    }

    private String pref(String file, String key) {
        return app.getSharedPreferences(file, 0).getString(key, null);
    }

    private String clip() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static boolean showing() { return ShadowDialog.getLatestDialog().isShowing(); }

    /**
     * getNextStartedActivity removes the intent it returns and gives null when none is left, so
     * each call sees the next start.
     */
    private static Intent started() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    @Test
    public void realNamePostsSignedTurnUrlAndCloseTrueNameStoresTheVerification() throws Exception {
        loggedInGame();
        WebDialog.JsBridge js = realNamePage();
        String u = s.account.getUsername();
        assertEquals("https://android.gamesdk.example/sdk_turn_url.php?type=trueName", ShadowPostingWebView.last.url);
        // The expected sign is the MD5 of "trueName" + username + sid as 32 hex digits; %032x
        // restores leading zeros that BigInteger would drop.
        String sign = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(("trueName" + u + s.sid).getBytes("UTF-8"))));
        // The body begins with '&' and carries username, sid, app id and sign in that order.
        assertEquals("&username=" + u + "&sid=" + s.sid + "&appid=" + GAME_ID + "&sign=" + sign, ShadowPostingWebView.last.data);
        // closeTrueName(1) must save "1" for the user in trueNameList, mark the session verified
        // and adult, close the dialog and show the success toast.
        js.closeTrueName(1);
        idle();
        assertEquals("1", pref("trueNameList", u));
        assertTrue(s.realNameInfo.isTrueName() && s.realNameInfo.isAdult());
        assertFalse(showing());
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        // A later call with 0 clears the adult flag again, and no looper idle is needed for it.
        js.closeTrueName(0);
        assertFalse(s.realNameInfo.isAdult());
    }

    @Test
    public void sharePageSharesOnlyToInstalledApps() throws Exception {
        loggedInGame();
        ShareParams p = new ShareParams();
        p.setTitle("t");
        HuiWanSDK.getInstance().share(p);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);
        assertTrue(ShadowPostingWebView.last.url.endsWith("?type=share"));
        WebDialog.JsBridge js = (WebDialog.JsBridge) ShadowPostingWebView.last.getJavascriptInterface("game_float");
        // No client package is installed yet, so the WeChat and QQ shares both fail with a toast
        // naming the missing client.
        assertFalse(js.toShareU("wx", "http://x/i.png", "http://x/", "t", "s"));
        assertEquals("您还未安装微信客户端!", ShadowToast.getTextOfLatestToast());
        assertFalse(js.toShareU("QQ", "http://x/i.png", "http://x/", "t", "s"));
        assertEquals("您还未安装QQ客户端!", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing QQ's package is enough for the QQ share to succeed.
        shadowOf(app.getPackageManager()).installPackage(qq);
        assertTrue(js.toShareU("QQ", "http://x/i.png", "http://x/", "t", "s"));
        js.joinQQGroup("K1");
        // The group link's data ends with the URL-encoded "&k=K1", which carries the key given.
        assertTrue(started().getDataString().endsWith("%26k%3DK1"));
        // Once QQ_APPID is removed from the app's meta-data and MetaDataLoader is reloaded,
        // joinQQGroup starts nothing; share is called again to get the bridge of a fresh page.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("QQ_APPID");
        MetaDataLoader.getInstance().init(app);
        HuiWanSDK.getInstance().share(p);
        idle();
        ((WebDialog.JsBridge) ShadowPostingWebView.last.getJavascriptInterface("game_float")).joinQQGroup("K2");
        assertNull(started());
    }

    @Test
    public void bridgeCallsAndButtons() throws Exception {
        loggedInGame();
        WebDialog.JsBridge js = realNamePage();
        js.clipGiftCode("G1");
        assertEquals("G1", clip());
        assertEquals("复制成功，请到游戏中使用！", ShadowToast.getTextOfLatestToast());
        js.copyCode("A1");
        assertEquals("A1", clip());
        // With an empty first argument, the toast shows the second one.
        js.copyCode("", "C2");
        assertEquals("C2", ShadowToast.getTextOfLatestToast());
        js.toast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        js.changeNick("nick");
        assertEquals("nick", s.nickName);
        // A result of "0" only toasts the message; "1" stores the second argument as the new
        // password under the username in the accounts file.
        js.changePsd("0", "旧密码错误");
        assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());
        js.changePsd("1", "pw2");
        assertEquals("pw2", pref("accounts", s.account.getUsername()));
        js.turnToUrl("http://x.example/p");
        Intent i = started();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://x.example/p", i.getDataString());
        js.WXLogin();
        assertEquals("您还未安装微信客户端!", ShadowToast.getTextOfLatestToast());
        // wbReload runs on a thread with its own Looper, and the reload waits until the main
        // looper idles, so the bridge hands the reload to the main thread.
        Thread bridge = new Thread(() -> { Looper.prepare(); js.wbReload("刷新"); });
        bridge.start();
        bridge.join();
        assertEquals(0, ShadowPostingWebView.last.getReloadInvocations());
        idle();
        assertEquals(1, ShadowPostingWebView.last.getReloadInvocations());
        WebViewClient client = ShadowPostingWebView.last.getWebViewClient();
        for (String link : new String[] {"weixin://dl/business", "http://x.example/q"}) {
            assertTrue(client.shouldOverrideUrlLoading(null, link));
            assertEquals(link, started().getDataString());
        }
        // Children 0 and 2 of the title bar (the first child of the content view's first child)
        // each close the dialog; the page is reopened before the next button.
        for (int b : new int[] {0, 2}) {
            ViewGroup title = (ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                    .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            title.getChildAt(b).performClick();
            assertFalse(showing());
            realNamePage();
        }
    }

    @Test
    public void downloadedApkIsInstalledByTheReceiver() throws Exception {
        loggedInGame();
        WebDialog.JsBridge js = realNamePage();
        js.downLoadApk("http://x.example/g.apk");
        // The download starts only after the confirmation dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The task store maps each download id to its file name, taken from the URL's last
        // segment.
        long id = DownloadTaskStore.downloadTasks.keySet().iterator().next();
        String name = DownloadTaskStore.downloadTasks.get(id);
        assertEquals("g.apk", name);
        js.downLoadApk("http://x.example/g.apk");
        // The same URL while its task is still pending only gives a toast.
        assertEquals("apk已在下载中", ShadowToast.getTextOfLatestToast());
        // Drains earlier starts, so the next started() sees only what the broadcasts cause.
        while (started() != null) { }
        // An unknown id is sent first and must start nothing; only the real id starts the
        // installer for the file in the external download folder and removes the task.
        for (long d : new long[] {id + 1, id}) {
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, d));
            idle();
        }
        Intent i = started();
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/" + name)), i.getData());
        assertEquals("application/vnd.android.package-archive", i.getType());
        assertNull(started());
        assertTrue(DownloadTaskStore.downloadTasks.isEmpty());
    }

    @Test
    public void innerReportsReachTheServers() throws Exception {
        startGame(GAME_SECRET);
        PayParam pp = new PayParam();
        pp.setUid("u1"); pp.setUserName("n1"); pp.setOrderId("o1"); pp.setGoodsID("1"); pp.setServerName("s");
        pp.setRoleID("r"); pp.setRoleName("rn"); pp.setPayLevel(""); pp.setPayGold(""); pp.setPayGoldBefore("");
        pp.setGrade(""); pp.setPower(""); pp.setSex("");
        ThirdPartyReport.reportPayment(pp, "alipay");
        ThirdPartyReport.reportAccountRegister("u2");
        ThirdPartyReport.reportEventRegister("u3");
        ThirdPartyReport.reportTrackingRegister("u3");
        GameSession g = new GameSession();
        g.appId = GAME_ID;
        g.user = new LoginResult();
        g.user.setUsername("p1");
        AntiAddictionReporter.reportAntiAddiction(g, AntiAddictionReporter.typeOnline);
        // Joined so that a failed contains() prints every request the stub servers saw.
        String r = String.join("\n", StubServers.requests);
        // Payment and account registration go out under app id 1001, not the game's 10001, with
        // the account ids given.
        assertTrue(r, r.contains("/api/pre_payment app_id=1001 account_id=u1 -> {\"code\":\"200\""));
        assertTrue(r, r.contains("/api/account_register app_id=1001 account_id=u2 -> {\"code\":\"200\""));
        // The anti-addiction report posts the session's app id and username with type 1 and mType
        // 1.
        assertTrue(r, r.contains("auth.gamesvc.example /api/anti_addiction.php {appid=10001, mType=1, type=1, username=p1} -> {\"status\":1"));
        assertTrue(GameReportHelper.calls.contains("onEventRegister:u3,true"));
        assertTrue(Tracking.calls.contains("setRegisterWithAccountID:u3"));
        HttpRequester h = HttpRequester.getInstance();
        String url = "https://auth.gamesvc.example/api/anti_addiction.php";
        // An unknown path still gives gateway-style JSON with state code -1; with the servers
        // stopped, the answer holds the connection-failure text instead of an exception.
        assertTrue(h.postRequest(url + "/none", Map.of("a", "b")).startsWith("{\"state\":{\"code\":-1"));
        StubServers.stop();
        assertTrue(h.postRequest(url, Map.of("a", "b")).contains("連接服務器失敗"));
    }

    @Test
    public void loadingDialogTimesOutAfter15s() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        com.alipay.sdk.d.a l = new com.alipay.sdk.d.a(a, false);
        l.a();
        assertTrue(showing());
        // idleFor advances the main looper's clock, so the latest dialog must last through 14 s
        // and be gone at 15 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(showing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(showing());
        l.a();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        l.b();
        assertFalse(showing());
        l.a();
        // A fresh start after the earlier rounds must still be showing at 12 s, so no earlier
        // timer carries over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(showing());
    }
}
