/*
 * Robolectric tests of the SDK's Application class and of HuiWanSDK's lifecycle forwarding,
 * online-time reporting, dialogs and permission-driven init. Reports are read from the stub
 * servers' request log, SDK callbacks from the inherited events list, and the proxy application's
 * output from captured System.out. Dialog buttons are pressed through ShadowAlertDialog, and the
 * main looper is idled so that posted work runs. The permission tests drive the request fragment
 * by hand to stand in for the player's answer.
 */
package com.evriVan.huiwanSdk;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import androidx.test.platform.app.InstrumentationRegistry;
import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.IActivityCallback;
import com.evriVan.huiwanSdk.huiwan.PrivacyListener;
import com.evriVan.huiwanSdk.huiwan.log.LogUtil;
import java.io.*;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import stubs.StubServers;

public class ApplicationTest extends SdkTestBase {
    /**
     * The expected callback names in order; onActivityResult is the only call whose first argument
     * is an Integer, so only it carries its arguments as a list.
     */
    private static final List<String> LIFECYCLE = List.of("onCreate", "onStart", "onResume", "onPause", "onStop",
            "onRestart", "onDestroy", "onNewIntent", "onActivityResult[1, 2, null]");
    /**
     * Filled by the proxy that recordLifecycle installs.
     */
    private final List<String> calls = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Instrumentation in = InstrumentationRegistry.getInstrumentation();

    /**
     * Keeps only the online_time and anti-addiction entries of the stub request log, whose entries
     * hold host, path, parameters and reply as one string.
     */
    private List<String> reports() {
        return StubServers.requests.stream().filter(r -> r.contains("/api/online_time") || r.contains("/api/anti_"))
                .collect(Collectors.toList());
    }

    /**
     * System.out is restored in finally, so a throwing Runnable cannot leave later tests writing
     * into the buffer.
     */
    private static String stdout(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setOut(new PrintStream(b, true));
        try { r.run(); } finally { System.setOut(old); }
        return b.toString();
    }

    /**
     * The three AlertDialog button ids are -3 (neutral), -2 (negative) and -1 (positive); each
     * button whose text equals the label is clicked, and idling the looper then runs the click's
     * posted work.
     */
    private void click(String label) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        for (int w = -3; w < 0; w++) {
            Button b = d.getButton(w);
            if (b != null && label.equals(b.getText().toString())) b.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void recordLifecycle() {
        HuiWanMainSDK.getInstance().setActivityCallback((IActivityCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IActivityCallback.class}, (p, m, a) -> {
                    // A null args array means a call without arguments, so only its name is
                    // recorded.
                    calls.add(m.getName() + (a != null && a[0] instanceof Integer ? Arrays.asList(a) : ""));
                    return null;
                }));
    }

    /**
     * Each sdk hook is called once in LIFECYCLE order; the onCreate entry comes from starting the
     * game activity, not from here.
     */
    private void forwardLifecycle(Activity game) {
        HuiWanSDK s = HuiWanSDK.getInstance();
        s.sdkonStart(game); s.sdkonResume(game); s.sdkonPause(game); s.sdkonStop(game);
        s.sdkonRestart(game); s.sdkonDestroy(game); s.sdkonNewIntent(new Intent()); s.sdkonActivityResult(1, 2, null);
    }

    /** Init with both permissions denied (storage's rationale as given): asked, then the player grants phone, refuses storage. */
    private void refuseStorage(boolean rationale) {
        // The expected request lists the names in this order.
        String[] asked = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};
        shadowOf(app).denyPermissions(asked);
        // true means the system would explain the request again; false stands for the player
        // having chosen never to be asked again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, rationale);
        Activity game = startGame(GAME_SECRET);
        // The permission request is seen as the started activity that carries both names.
        assertArrayEquals(asked,
                shadowOf(game).getNextStartedActivity().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // While the request is open, init has not run and the forwarded lifecycle calls are held
        // back.
        assertEquals(List.of(), events);
        forwardLifecycle(game);
        assertEquals(List.of(), calls);
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        // Request code 66 and results 0 (granted) and -1 (denied) for phone and storage.
        game.getFragmentManager().findFragmentByTag("XPermission").onRequestPermissionsResult(66, asked, new int[] {0, -1});
        // Init still runs although storage was refused.
        assertEquals(List.of("onInit"), events);
    }

    @Test
    public void applicationLoadsMetaDataHandsOnToProxyFlushesLogAndFinishesActivities() throws Exception {
        // Robolectric builds the Application class from the manifest.
        assertTrue(app instanceof HuiWanSDKApplication);
        assertEquals("1001", HuiWanMainSDK.getInstance().getSDKParams().getString("CHOP_ID"));
        assertEquals("example-chop-key", HuiWanMainSDK.getInstance().getMetaData().getString("CHOP_KEY"));
        // The configuration change is forwarded to the game's proxy application, which prints it.
        assertEquals("[game] proxy configurationChanged",
                stdout(() -> app.onConfigurationChanged(new Configuration())).trim());
        // nanoTime makes the line unique, so text left by an earlier run cannot satisfy the check.
        String line = "log line " + System.nanoTime();
        LogUtil.e(line);
        // onTerminate writes the buffered log to huiwanSdk_log.txt on external storage.
        app.onTerminate();
        assertTrue(Files.readString(new File(Environment.getExternalStorageDirectory(), "huiwanSdk_log.txt").toPath())
                .contains("E/huiwanSDK: " + line));
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        HuiWanSDKApplication.addActivity(a);
        HuiWanSDKApplication.addActivity(b);
        // Creating the proxy finishes every activity added before it.
        HuiWanSDKApplication.createProxy();
        assertTrue(a.isFinishing() && b.isFinishing());
    }

    @Test
    public void proxyGetsAttachAndCreateAndGameChannelBecomesTheChannel() throws Exception {
        // The installed package's meta-data is changed before the fresh application reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("GAME_CHANNEL", "7");
        HuiWanSDKApplication fresh = new HuiWanSDKApplication();
        assertEquals("[game] proxy attachBaseContext\n[game] proxy onCreate",
                stdout(() -> { fresh.attachBaseContext(app.getBaseContext()); fresh.onCreate(); }).trim());
        // The GAME_CHANNEL value becomes the channel once setMainParams runs.
        HuiWanMainSDK.getInstance().setMainParams(GAME_ID, GAME_SECRET);
        assertEquals("7", HuiWanMainSDK.getInstance().getChannel());
    }

    @Test
    public void backgroundThenForegroundReportsOnlineTimeAndAntiAddiction() throws Exception {
        Activity game = loggedInGame();
        String id = HuiWanMainSDK.getInstance().getUToken().getSdkUserID();
        String user = HuiWanMainSDK.getInstance().getUToken().getSdkUsername();
        // Stopping the only started activity counts as going to the background.
        in.callActivityOnStop(game);
        in.callActivityOnStart(game);
        List<String> req = reports();
        String online = "monitor.sdk.example /api/online_time app_id=1001 account_id=" + id + " -> {\"code\":\"200\"";
        String anti = "auth.example /api/anti_addiction.php {appid=10001, mType=1, type=";
        // Each change sends online_time followed by an anti-addiction query: type 2 on leaving,
        // then type 1 on returning, whose reply has status 1.
        assertEquals(4, req.size());
        assertTrue(req.get(0).startsWith(online));
        assertTrue(req.get(1).startsWith(anti + "2, username=" + user + "}"));
        assertTrue(req.get(2).startsWith(online));
        assertTrue(req.get(3).startsWith(anti + "1, username=" + user + "} -> {\"status\":1"));
    }

    @Test
    @Config(application = Application.class)
    public void applicationInitReportsOnlineTimeWhenTheLastActivityStopsAndTheFirstStarts() throws Exception {
        // With a plain Application, only applicationInit registers the SDK's lifecycle tracking.
        HuiWanSDK.getInstance().applicationInit(app);
        Activity game = loggedInGame();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        // This stop leaves the game started, so the app is still in the foreground and nothing is
        // reported.
        other.pause().stop();
        assertEquals(0, reports().size());
        in.callActivityOnStop(game);
        assertEquals(1, reports().size());
        // Restarting the other activity first means the game's start is no longer the first one,
        // yet a second report is expected.
        other.restart();
        in.callActivityOnStart(game);
        assertEquals(2, reports().size());
        // Unlike the previous test, only online_time is sent on this path, with no anti-addiction
        // query.
        assertTrue(reports().stream().allMatch(r -> r.contains("/api/online_time")));
    }

    @Test
    public void privacyDialogAgreeAndRefuse() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog's agree and refuse labels, clicked in turn, each on a new dialog.
        for (String label : new String[] {"同意", "拒绝"}) {
            HuiWanSDK.getInstance().privacyDialog(a, new PrivacyListener() {
                public void onAgree() { events.add("agree"); }
                public void onRefuse() { events.add("refuse"); }
            });
            click(label);
        }
        assertEquals(List.of("agree", "refuse"), events);
    }

    @Test
    public void exitAsksAndOnlyConfirmExits() {
        startGame(GAME_SECRET);
        assertTrue(HuiWanSDK.getInstance().isSupportExit());
        HuiWanSDK.getInstance().sdkExit();
        // Cancel closes the dialog without calling onExit.
        click("取消");
        HuiWanSDK.getInstance().sdkExit();
        // A second sdkExit shows the dialog again.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(events.contains("onExit"));
        click("确定");
        assertTrue(events.contains("onExit"));
    }

    @Test
    public void lifecycleIsForwardedToTheActivityCallback() {
        recordLifecycle();
        forwardLifecycle(startGame(GAME_SECRET));
        assertEquals(LIFECYCLE, calls);
    }

    @Test
    public void grantedPermissionsInitWithoutAsking() {
        Activity game = startGame(GAME_SECRET);
        // With the permissions already granted, no request activity is started.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(List.of("onInit"), events);
    }

    @Test
    public void deniedPermissionStillInitsAndDeliversTheQueuedLifecycle() {
        recordLifecycle();
        refuseStorage(true);
        assertEquals(LIFECYCLE, calls);
    }

    @Test
    public void neverAskAgainStillInits() {
        // Storage refused with no rationale still leads to onInit.
        refuseStorage(false);
    }

    @Test
    public void api23AsksForDeniedPermissionsToo() {
        int sdk = Build.VERSION.SDK_INT;
        // 23 is the first level with runtime permissions; the real value is restored in finally,
        // so later tests are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            refuseStorage(true);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
