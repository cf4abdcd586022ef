/*
 * Runs ExampleGameActivity through one session as a JUnit test: it grants two permissions, starts
 * StubServers, sets up the Activity, then calls each game action in turn, with a show step after
 * each. Robolectric's main looper runs posted work only when idled, so waitFor and show pump it.
 * The fields toastsSeen and dialogSeen carry over between show calls, so each step prints only
 * what is new. StubServers.stop sits in finally, so the servers stop even if a step throws.
 */
package com.evriVan.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.evriVan.huiwanSdk.HuiWanSDK;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

/**
 * The example game's start: Robolectric hosts the Android side, the stand-in servers answer the SDK's
 * calls, and one player session is driven through the game screen, printing what the player sees.
 * Run: mvn -q test -Dtest=ExampleLaunch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLaunch {

    /**
     * Toast count already printed; ShadowToast's count only grows, so a larger value means a new
     * toast.
     */
    private int toastsSeen;
    /**
     * Last dialog printed; after the exit step it is the dialog whose positive button gets
     * clicked.
     */
    private Dialog dialogSeen;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[example] application " + app.getClass().getName());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServers.start();
        try {
            ActivityController<ExampleGameActivity> controller =
                    Robolectric.buildActivity(ExampleGameActivity.class).setup();
            ExampleGameActivity game = controller.get();
            HuiWanSDK sdk = HuiWanSDK.getInstance();
            show("init");

            game.login();
            // Login completes through posted work; this polls isLogging for up to 200 rounds, at
            // least 5 seconds of sleep in all.
            waitFor(sdk::isLogging);
            show("login");

            game.enterGame();
            show("submitGame");

            System.out.println("[example] order -> " + game.order());
            game.buy();
            show("pay");

            game.realName();
            show("realName");
            game.share();
            show("share");

            game.logout();
            waitFor(() -> !sdk.isLogging());
            show("logout");

            game.exit();
            show("exit");
            // Clicked only when the latest dialog is an AlertDialog; otherwise the exit step ends
            // at printing.
            if (dialogSeen instanceof AlertDialog) {
                ((AlertDialog) dialogSeen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                show("exit confirmed");
            }
            System.out.println("[example] servers answered:");
            for (String request : StubServers.requests) {
                System.out.println("[example]   " + request);
            }
        } finally {
            StubServers.stop();
        }
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // After 200 rounds it returns without failing, so an unmet condition shows only in the
        // printed output.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Lets posted work finish, then prints the latest toast and dialog if new since the last step. */
    private void show(String step) throws InterruptedException {
        // A fixed eight rounds, 200 ms of sleep in all, with no condition to stop early.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("[example] " + step + ": toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Compared by reference, so the same dialog staying open across steps prints once.
        if (dialog != null && dialog != dialogSeen) {
            dialogSeen = dialog;
            System.out.println("[example] " + step + ": dialog " + dialog.getClass().getSimpleName()
                    + (dialog.isShowing() ? " showing" : " closed"));
        }
    }
}
