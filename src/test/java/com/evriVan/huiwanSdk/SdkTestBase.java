package com.evriVan.huiwanSdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.plugin.LoginManager;
import com.evriVan.huiwanSdk.huiwan.plugin.LogoutManager;
import com.evriVan.huiwanSdk.huiwan.plugin.PayManager;
import com.evriVan.huiwanSdk.huiwan.plugin.ShareManager;
import com.evriVan.huiwanSdk.huiwan.verify.HuiWanLoginToken;
import com.reyun.tracking.sdk.Tracking;
import com.sdk.huiwan.ChannelPaySDK;
import com.tapdb.sdk.TapDB;
import com.yd.chopper.sdk.Chopper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServers;

/**
 * Starts the stand-in servers around each test and gives a game screen that uses the SDK through
 * HuiWanSDK, recording the game's callbacks in {@link #events} (e.g. "onResult:-30:未支付").
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Tests compare requests and signed post data against this id, e.g. appid=10001 in the
     * anti-addiction form and appid=10001 in the real-name post body.
     */
    public static final String GAME_ID = "10001";
    public static final String GAME_SECRET = "huiwan-example-key";

    /**
     * A copy-on-write list lets waitForEvent stream the list while a callback appends to it,
     * without a ConcurrentModificationException.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startServers() throws Exception {
        // Granted before each test, so SDK code that checks these two permissions finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tests that count or search StubServers.requests, or set its fields, start from what
        // reset leaves here.
        StubServers.reset();
        StubServers.start();
    }

    /** The sandbox keeps static state between tests: the next test's application starts from fresh singletons. */
    @After
    public void stopServers() throws Exception {
        // Each class below must declare a static field named exactly "instance"; otherwise
        // getDeclaredField throws and the teardown fails. ChannelPaySDK also keeps its listener
        // and testPaid flag, so one test's setTestPaid(true) would otherwise make a later test's
        // pay succeed.
        StubServers.stop();
        for (Class<?> c : new Class<?>[] {HuiWanSDK.class, HuiWanMainSDK.class, LoginManager.class,
                LogoutManager.class, PayManager.class, ShareManager.class, ChannelPaySDK.class}) {
            setStatic(c, "instance", null);
        }
        // This flag is cleared like the singletons above, so the next test starts with it false.
        setStatic(Chopper.class, "isSDKInited", false);
        // These recorders are static lists, so later contains() checks would otherwise see earlier
        // tests' calls.
        Tracking.calls.clear();
        AppLog.calls.clear();
        GameReportHelper.calls.clear();
        TapDB.calls.clear();
    }

    /**
     * This only reaches static fields declared on type itself, not inherited ones. A static final
     * field throws IllegalAccessException even after setAccessible.
     */
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, where background tasks post their results, until the condition holds (5 s at most). */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds × 25 ms of sleep is 5 s, plus idling time. It returns false instead
        // of throwing, so callers assert on the result.
        for (int i = 0; i < 200; i++) {
            // Main-looper posts only run when the looper is idled. The condition is tested after
            // idling, so even a condition that is already true costs one idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /**
     * This is a prefix match: "onLoginResult:1" also matches "onLoginResult:12:...".
     */
    protected boolean waitForEvent(String prefix) throws InterruptedException {
        return waitFor(() -> events.stream().anyMatch(e -> e.startsWith(prefix)));
    }

    /** A game screen that sets its listener and inits the SDK with the given secret, as a game does. */
    protected Activity startGame(String secret) {
        // The listener is set before init, so callbacks fired during init are recorded.
        HuiWanSDK.getInstance().setListener(new HuiWanSDKListener() {
            public void onInit() { events.add("onInit"); }
            public void onLoginResult(HuiWanLoginToken token) {
                events.add("onLoginResult:" + token.getUserID() + ":" + token.getSdkUserID());
            }
            public void onLogout() { events.add("onLogout"); }
            public void onPayResult(String orderID) { events.add("onPayResult:" + orderID); }
            public void onResult(int code, String msg) { events.add("onResult:" + code + ":" + msg); }
            public void onExit() { events.add("onExit"); }
        });
        // setup() drives the activity through create, start and resume, so init gets a resumed
        // screen.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        HuiWanSDK.getInstance().init(game, false, GAME_ID, secret);
        // This runs what init posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** A started game with a player signed in through the channel. */
    protected Activity loggedInGame() throws InterruptedException {
        Activity game = startGame(GAME_SECRET);
        HuiWanSDK.getInstance().login();
        // The result is not checked: after at most 5 s this returns whether or not isLogging held,
        // so callers check events themselves.
        waitFor(HuiWanSDK.getInstance()::isLogging);
        return game;
    }
}
