/*
 * Runs the app start for a person to look at, not as an assertion. A Socket probe checks the host
 * and port of the api_base_url resource, and ShopServer is started on that port when nothing
 * answers. WelcomeActivity is then built with the launcher intent. The loop idles the main looper,
 * grants each new permission request, and stops at the first explicit activity the app starts.
 * Whatever screen is current at the end has its visible texts printed and its decor view drawn to
 * target/start-screen.png.
 */
package com.valdania.smallkai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdania.smallkai.business.login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.net.Socket;
import java.net.URL;

import smallkai.backend.ShopServer;

/**
 * The host's part of starting the app (README, "Start the app"): starts the backend stand-in when
 * nothing answers at the app's base-URL setting, launches the launcher activity, answers the
 * permission request with "allow", runs the main looper until the app shows its next screen, then
 * writes that screen's texts to stdout and its picture to target/start-screen.png. Not part of the
 * test run: `mvn -B -q test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        URL api = new URL(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        // A successful connect only proves something listens on that port; the socket is closed
        // straight away.
        try (Socket ignored = new Socket(api.getHost(), api.getPort())) {
            System.out.println("backend stand-in already running at " + api);
        } catch (Exception notRunning) {
            System.out.println("starting the backend stand-in at " + ShopServer.start(api.getPort()).url());
        }
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // Remembers the request already answered, because getLastRequestedPermission keeps
        // returning it on later passes.
        ShadowActivity.PermissionsRequest answered = null;
        // Twenty-second budget with a 20 ms sleep per pass. If it runs out, the launcher activity
        // stays the screen that is printed and drawn.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                // The permissions are granted in the shadow application first, so later permission
                // checks pass. The activity then receives the result callback with every entry set
                // to PERMISSION_GRANTED.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component are ignored; the first explicit one is built and set up,
            // and ends the loop.
            if (next != null && next.getComponent() != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                break;
            }
        }
        System.out.println("screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // Sized from the decor view's laid-out size; native graphics mode makes the drawing
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-screen.png");
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, so only texts on screen are printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView falls back to its hint, so empty input fields still show what they
            // ask for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
