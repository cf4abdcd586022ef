/*
 * End-to-end tests of init, login, account login, logout and switch, ordering, paying, role
 * reporting and pay routing against stub servers. Each stub request is logged as one string of
 * host, path, parameters and reply, and the third-party plugins are stubs that record their calls
 * in static lists. Async steps are awaited with waitFor and waitForEvent, and main-thread work is
 * run by idling the main looper. Several tests depend on stub state such as checkAccountPwd,
 * accounts, the paid flag and the order-number counter.
 */
package com.evriVan.huiwanSdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.param.OrderParams;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.reyun.tracking.sdk.Tracking;
import com.sdk.huiwan.ChannelPaySDK;
import com.tapdb.sdk.TapDB;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

public class GameFlowTest extends SdkTestBase {
    private final HuiWanSDK sdk = HuiWanSDK.getInstance();

    /**
     * The lock is held while reading, because server threads append to the list during the test.
     */
    private static long count(String s) {
        synchronized (StubServers.requests) { return StubServers.requests.stream().filter(r -> r.contains(s)).count(); }
    }

    private static boolean reached(String s) { return count(s) > 0; }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Idling first lets a posted toast be shown before it is read.
     */
    private static String toast() { idle(); return ShadowToast.getTextOfLatestToast(); }

    /**
     * Only the extension changes between calls; switchPay reads it to choose a pay path.
     */
    private static PayParams payParams(String extension) {
        PayParams p = new PayParams();
        p.setProductID("6"); p.setProductName("gems"); p.setPrice(6); p.setBuyNum(1);
        p.setServerID(1); p.setServerName("S1"); p.setRoleID("r1"); p.setRoleName("Hero"); p.setRoleLevel(3);
        p.setOrderID("game-1"); p.setExtension(extension);
        return p;
    }

    @Test
    public void initSignsChannelInfoStartsPluginsAndReportsStartup() throws Exception {
        startGame(GAME_SECRET);
        assertEquals(List.of("onInit"), events);
        // Init signs the channel-info request, and the stub answers with code 1.
        assertTrue(reached("us.info.channel -> {\"state\":{\"code\":1"));
        assertTrue(Tracking.calls.contains("initWithKeyAndChannelId:example-reyun-key,example"));
        assertTrue(AppLog.calls.contains("init:160001,example"));
        assertTrue(TapDB.calls.contains("init:example-tapdb-id,example,"));
        // Startup is reported off the main thread, so the test waits for it.
        assertTrue(waitFor(() -> reached("/api/startup app_id=1001 -> {\"code\":\"200\"")));
    }

    @Test
    public void wrongSecretFailsInitAndTheNextCallOffersRetry() {
        // A wrong secret makes the sign check fail with -10.
        startGame("wrong");
        assertEquals(List.of("onResult:-10:bad sign"), events);
        sdk.login();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("未初始化成功:bad sign", shadowOf(d).getMessage().toString());
        // The positive button retries init, so a second channel-info request is made, and login is
        // never sent.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, count("us.info.channel"));
        assertFalse(reached("us.login"));
    }

    @Test
    public void loginChecksTheChannelSignInAndRecordsLoginEvents() throws Exception {
        loggedInGame();
        assertEquals(List.of("onInit", "onLoginResult:10001:20001"), events);
        assertTrue(reached("us.login.check -> {\"state\":{\"code\":1"));
        assertTrue(GameReportHelper.calls.contains("onEventLogin:20001,true"));
        assertTrue(Tracking.calls.contains("setLoginSuccessBusiness:20001"));
        assertTrue(TapDB.calls.contains("setUser:20001"));
        assertTrue(waitFor(() -> reached("/api/account_login app_id=1001 account_id=20001 -> {\"code\":\"200\"")));
        // A second login while logged in only shows a toast and makes no second check request.
        sdk.login();
        assertEquals("已登录", toast());
        assertEquals(1, count("us.login.check"));
    }

    private Dialog submit(String user, String pwd) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The form is the content view's first child: rows 0 and 1 hold the account and password
        // EditTexts at index 1, and child 2 is the submit button.
        ViewGroup form = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) ((ViewGroup) form.getChildAt(0)).getChildAt(1)).setText(user);
        ((EditText) ((ViewGroup) form.getChildAt(1)).getChildAt(1)).setText(pwd);
        form.getChildAt(2).performClick();
        return d;
    }

    @Test
    public void accountPasswordLoginUsesTheDialogAndKeepsTheAccount() throws Exception {
        // checkAccountPwd "1" makes the stub switch login to the account and password dialog.
        StubServers.checkAccountPwd = "1";
        StubServers.accounts.put("alice", "pw1");
        android.app.Activity game = startGame(GAME_SECRET);
        sdk.login();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // An empty account or password is refused with a toast before any request.
        submit("", "x");
        assertEquals("账号不能为空", toast());
        submit("alice", "");
        assertEquals("密码不能为空", toast());
        // A wrong password closes the dialog, then a new one is opened and a failure toast is
        // shown.
        Dialog first = submit("alice", "bad");
        assertFalse(first.isShowing());
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != first));
        assertEquals("登录失败:wrong password", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(sdk.isLogging());
        submit("alice", "pw1");
        assertTrue(waitForEvent("onLoginResult:10001:20001"));
        // Account login skips the channel login check.
        assertFalse(reached("us.login.check"));
        // The working account is saved in the "huiwanSdk" preferences.
        android.content.SharedPreferences sp = game.getSharedPreferences("huiwanSdk", 0);
        assertEquals("alice/pw1", sp.getString("user", "") + "/" + sp.getString("pwd", ""));
    }

    @Test
    public void logoutAndSwitchLoginEndInANewLogin() throws Exception {
        loggedInGame();
        sdk.logout();
        idle();
        assertFalse(sdk.isLogging());
        assertTrue(events.contains("onLogout"));
        // Logging in again with a name gives a new user pair from the stub.
        sdk.login("bob");
        assertTrue(waitForEvent("onLoginResult:10002:20002"));
        events.clear();
        sdk.switchLogin();
        assertTrue(waitForEvent("onLoginResult:10003:20003"));
        // switchLogin logs out first, then logs in as a new user.
        assertEquals(List.of("onLogout", "onLoginResult:10003:20003"), events);
        assertTrue(sdk.isLogging());
    }

    @Test
    public void orderReturnsTheServersReply() {
        startGame(GAME_SECRET);
        OrderParams o = new OrderParams();
        o.setProductID("6"); o.setMoney(600); o.setTotal(600); o.setNums(1); o.setGameOrder("g1");
        String reply = sdk.order(o);
        // order waits for the create reply and returns it as a string; the order id comes from the
        // stub's counter.
        assertTrue(reply, reply.contains("\"orderID\":\"1000100000001\""));
        assertTrue(reached("cp.pay.create -> " + reply));
        // With the interrupt flag set, order gives null instead of a reply.
        Thread.currentThread().interrupt();
        assertNull(sdk.order(o));
    }

    @Test
    public void payCreatesOrderReportsAndAnswersUnpaidOrPaid() throws Exception {
        startGame(GAME_SECRET);
        sdk.pay(payParams("{\"item\":\"gems\"}"), true);
        // Before login, pay only shows a toast and creates no order.
        assertEquals("账号未登录", toast());
        assertFalse(reached("cp.pay.create"));
        sdk.login();
        waitFor(sdk::isLogging);
        synchronized (StubServers.requests) {  // the server can't answer yet: pay does not wait for it on the main thread
            sdk.pay(payParams("{\"item\":\"gems\"}"), true);
            assertFalse(reached("cp.pay.create"));
        }
        // The channel pay stub reports unpaid at first, which reaches the game as -30.
        assertTrue(waitForEvent("onResult:-30:未支付"));
        assertTrue(reached("cp.pay.create -> {\"state\":{\"code\":1"));
        assertTrue(waitFor(() -> reached("/api/pre_payment app_id=1001 account_id=20001 -> {\"code\":\"200\"")));
        // From now on the pay stub reports paid; order 1000100000002 is the stub's second order.
        ChannelPaySDK.getInstance().setTestPaid(true);
        sdk.pay(payParams("{\"item\":\"gems\"}"), true);
        assertTrue(waitForEvent("onPayResult:1000100000002"));
        assertTrue(waitFor(() -> reached("/api/payment app_id=1001 account_id=20001 -> {\"code\":\"200\"")));
        // A paid order is checked with the server and then reported to each plugin.
        assertTrue(reached("us.pay.checkPay -> {\"state\":{\"code\":1,\"msg\":\"paid\""));
        assertTrue(TapDB.calls.contains("onChargeSuccess:1000100000002,600,channel"));
        assertTrue(Tracking.calls.contains("setPayment:1000100000002,channel,600"));
        assertTrue(GameReportHelper.calls.contains("onEventPurchase:gems,6,1,channel,600,true"));
    }

    private UserGameData role(int type) {
        UserGameData d = new UserGameData();
        d.setDataType(type); d.setServerID(1); d.setServerName("S1"); d.setRoleID("r1"); d.setRoleName("Hero"); d.setRoleLevel(3);
        return d;
    }

    @Test
    public void submitGameNeedsLoginThenReportsByType() throws Exception {
        startGame(GAME_SECRET);
        // Before login, submitGame answers -40.
        sdk.submitGame(role(UserGameData.TYPE_CREATE_ROLE));
        assertTrue(events.contains("onResult:-40:用户未登录"));
        sdk.login();
        waitFor(sdk::isLogging);
        for (int t : new int[] {UserGameData.TYPE_CREATE_ROLE, UserGameData.TYPE_ENTER_GAME, UserGameData.TYPE_LEVEL_UP})
            sdk.submitGame(role(t));
        // Each of the three types gives one user-info request and its own report API.
        assertTrue(waitFor(() -> count("us.info.user -> {\"state\":{\"code\":1") == 3));
        assertTrue(events.contains("onResult:1:角色信息已提交"));
        for (String api : new String[] {"create_role", "game_login", "levelup"})
            assertTrue(waitFor(() -> count("/api/" + api + " app_id=1001 account_id=20001 -> {\"code\":\"200\"") == 1));
    }

    @Test
    public void smallCalls() throws Exception {
        loggedInGame();
        assertTrue(sdk.isLogging());
        boolean[] ran = {false};
        // runOnMainThread posts the task, so it runs only when the looper idles.
        sdk.runOnMainThread(() -> ran[0] = true);
        idle();
        assertTrue(ran[0]);
        HuiWanMainSDK.getInstance().queryAntiAddiction();
        idle();
        // The anti-addiction query is sent with a guest_ username.
        assertTrue(reached("auth.gamesvc.example /api/anti_addiction.php {appid=10001, mType=1, type=1, username=guest_"));
        HuiWanMainSDK.getInstance().postGiftCode("GIFT1");
        idle();
        assertTrue(events.contains("onResult:1:礼包码已提交:GIFT1"));
    }

    /** switchPay: payCooperation > 0 → doPay; account mode without keys → plugin pay; with keys → doPay (-2 → -30). */
    @Test
    public void switchPayRoutesAndDoPayMapsCodes() throws Exception {
        StubServers.checkAccountPwd = "1";
        startGame(GAME_SECRET);
        sdk.login("carol");
        waitFor(sdk::isLogging);
        sdk.pay(payParams("{}"), true);
        // The first pay has no keys and goes to the plugin pay, which is the one path that sends
        // pre_payment.
        assertTrue(waitFor(() -> count("/api/pre_payment") == 1));
        events.clear();
        sdk.pay(payParams("{\"appid\":\"a1\",\"cpLoginKey\":\"k1\",\"cpPayKey\":\"k2\"}"), true);
        sdk.pay(payParams("{\"payCooperation\":1}"), true);
        // The keyed pay and the payCooperation pay both go to doPay, where unpaid (-2) becomes
        // -30.
        assertTrue(waitFor(() -> events.stream().filter(e -> e.equals("onResult:-30:未支付")).count() == 2));
        ChannelPaySDK.getInstance().setTestPaid(true);
        sdk.pay(payParams("{\"payCooperation\":1}"), true);
        assertTrue(waitForEvent("onPayResult:1000100000004"));
        // Four pays made four orders, yet only the plugin path sent pre_payment, and no doPay call
        // checks the pay with the server.
        assertEquals(1, count("/api/pre_payment"));
        assertEquals(4, count("cp.pay.create"));
        assertFalse(reached("us.pay.checkPay"));
    }
}
