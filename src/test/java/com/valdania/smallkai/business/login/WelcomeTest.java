/*
 * Starts the welcome screen, answers its permission request by hand, and records which activity it
 * starts next. When permissions are granted, it goes to the login screen if nothing is stored, or
 * to the main screen if an earlier login is kept. A single refusal brings up the help dialog, and
 * that dialog's exit button finishes the activity.
 */
package com.valdania.smallkai.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.core.GlobalCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** J0: start the app, answer the permission request, go on to login or log in again. */
public class WelcomeTest extends ShopAppTest {

    /**
     * Class name of the next started activity, captured while polling so the assert uses the same
     * value that ended the wait.
     */
    private String started;

    /**
     * Answers the last permission request with every result granted. For a grant the application
     * also receives the permissions; any other answer replaces only the first result, so exactly
     * one permission is refused.
     */
    private WelcomeActivity startAnswering(int answer) {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            results[0] = answer;
        }
        // Robolectric records the permission request without answering it, so the result callback
        // is called directly.
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return welcome;
    }

    private void waitForStarted() {
        waitUntil(() -> (started = nextStartedActivity()) != null);
    }

    /** J0 without a stored login: granted permissions lead to the login screen. */
    @Test
    public void grantedGoesToLogin() {
        startAnswering(PackageManager.PERMISSION_GRANTED);
        waitForStarted();
        assertEquals(LoginActivity.class.getName(), started);
    }

    /** J0 with a stored login: the app logs in again with it and opens the main screen. */
    @Test
    public void storedLoginOpensMainScreen() {
        server.createUser("13800000002", "pw2222", "李四", 0);
        // Logs in to store a session, then clears the cache, so the welcome screen can only go on
        // from the stored login.
        login("13800000002", "pw2222");
        GlobalCache.getInstance().clear();
        startAnswering(PackageManager.PERMISSION_GRANTED);
        waitForStarted();
        assertEquals(MainActivity.class.getName(), started);
    }

    /** J0: one refused permission shows the help dialog; 退出应用 closes the app. */
    @Test
    public void refusedShowsHelp() {
        WelcomeActivity welcome = startAnswering(PackageManager.PERMISSION_DENIED);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("帮助", ((TextView) help.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(help.isShowing());
        // button2 is the dialog's negative button, which is the exit action here.
        click(help.findViewById(android.R.id.button2));
        assertTrue(welcome.isFinishing());
    }
}
