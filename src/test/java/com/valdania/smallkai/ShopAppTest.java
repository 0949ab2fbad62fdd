/*
 * Shared base for the Robolectric job tests. Each test starts a fresh ShopServer on a free port
 * and sets the smallkai.api.url property to its address. It also resets the app's static caches
 * and the default EventBus, and collects unhandled RxJava errors that stopBackend requires to be
 * empty. The app's network calls finish on real background threads, so waitUntil alternates
 * main-looper passes with short sleeps until a condition holds. Tests log in through the app's own
 * model, then launch activities and drive them with the click, row and toast helpers.
 */
package com.valdania.smallkai;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdania.smallkai.business.data.car.CarRepository;
import com.valdania.smallkai.business.data.login.LoginModle;
import com.valdania.smallkai.core.GlobalCache;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.plugins.RxJavaPlugins;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import smallkai.backend.ShopServer;

/**
 * Base of the job tests: a fresh backend stand-in per test with the app's base-URL setting
 * pointing at it, the app's static singletons reset, and helpers that wait for the app's
 * background work by running the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ShopAppTest {

    /**
     * Replaced by moreHomeProducts, so tests must read this field afresh rather than keep an
     * earlier reference.
     */
    protected ShopServer server;
    /** Errors no subscriber handled: on a device RxJava hands them to the thread's crash handler. */
    protected final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // Installed before anything runs so that every error no subscriber handled lands in
        // crashes.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Port 0 lets the system pick a free port; url() is read only afterwards because the port
        // is unknown until then.
        server = ShopServer.start(0);
        System.setProperty("smallkai.api.url", server.url());
        // Clears login and cart state so nothing leaks from the previous test in the same JVM.
        GlobalCache.getInstance().clear();
        GlobalCache.getInstance().token = null;
        CarRepository.getInstance().refreshShopCarData();
        CarRepository.getInstance().shopBeans = new java.util.ArrayList<>();
        // Clearing the private default instance makes the next EventBus.getDefault() build a new
        // bus, dropping subscribers registered by earlier tests.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.getDefault().register(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        // Restores RxJava's default error handling before the assertion, so later code does not
        // keep adding to this test's list.
        RxJavaPlugins.reset();
        server.stop();
        assertTrue("the app would crash: " + crashes, crashes.isEmpty());
        System.clearProperty("smallkai.api.url");
    }

    /** Runs the main looper until the condition holds (background calls finish in real time). */
    protected static void waitUntil(BooleanSupplier condition) {
        // A ten-second budget. The condition is checked after every idle, so one that already
        // holds returns after a single pass without sleeping.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                // The 10 ms sleep gives background threads time to deliver results that the next
                // idle then runs on the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending background work and posted tasks run for a while. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Uses waitUntil with a time condition, so the looper keeps running throughout. For
        // example, settle(500) makes about fifty passes. Values over ten seconds trip waitUntil's
        // timeout.
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Gets an app token and logs the user in through the app's own model, as the login screen does; also switches users. */
    protected void login(String phone, String password) {
        // The app token must exist before users_login, so the second call waits for it.
        LoginModle.accesstoken().subscribe();
        waitUntil(() -> GlobalCache.getInstance().token != null);
        // Errors are swallowed here, so a failed login shows up as the timeout of the wait below.
        LoginModle.users_login(phone, password).subscribe(r -> { }, e -> { });
        // Matching the phone, not just non-null user data, lets a second login for another user
        // wait for the switch.
        waitUntil(() -> GlobalCache.getInstance().getUserData() != null
                && phone.equals(GlobalCache.getInstance().getUserData().u_phone));
    }

    /** A business (shop owner) account, logged in; returns its user id. */
    protected int loginBusiness(String phone) {
        // substring(7) takes the characters after the seventh; for "13800000001" the name suffix
        // is "0001". A business account passes 0 as the last argument, while loginElectrician
        // passes the business id.
        int id = server.createUser(phone, "123456", "老板" + phone.substring(7), 0);
        login(phone, "123456");
        return id;
    }

    /** An electrician of the given business, logged in; returns its user id. */
    protected int loginElectrician(String phone, int businessId) {
        int id = server.createUser(phone, "123456", "师傅" + phone.substring(7), businessId);
        login(phone, "123456");
        return id;
    }

    /** Restarts the backend with this many extra copies of product 41 (a home product of type 11). */
    protected void moreHomeProducts(int n) throws Exception {
        // Reads the seed from the working directory; each copy below is a deep copy of the first
        // product with ids 1000 upward and names 新品0, 新品1, and so on. For n = 20 that adds ids
        // 1000 to 1019.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray products = seed.getAsJsonArray("products");
        for (int i = 0; i < n; i++) {
            JsonObject p = products.get(0).getAsJsonObject().deepCopy();
            p.addProperty("id", 1000 + i);
            p.addProperty("p_name", "新品" + i);
            products.add(p);
        }
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        // The server is restarted so that it reads the new seed. The property is set only around
        // start, then cleared, and the URL is updated to the new port.
        server.stop();
        System.setProperty("smallkai.seed", file.toString());
        server = ShopServer.start(0);
        System.clearProperty("smallkai.seed");
        System.setProperty("smallkai.api.url", server.url());
    }

    protected static <A extends Activity> A launch(Class<A> activity) {
        return launch(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    protected static <A extends Activity> A launch(Class<A> activity, Intent intent) {
        // setup takes the activity through create, start and resume. The idle then runs whatever
        // those callbacks posted.
        A a = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The next activity the app started, launched as the system would; fails if none. */
    protected static Activity launchNextStarted() {
        Intent next;
        do {
            // Intents without a component are skipped until an explicit one is found. An empty
            // queue fails the assertion.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue("no activity was started", next != null);
        } while (next.getComponent() == null);
        try {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The class name of the next activity the app started, or null. */
    protected static String nextStartedActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The text of the latest toast, plain or the app's warning toast, or null. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // The app's warning toast carries a custom view with mbase_desc; a plain toast has no such
        // view, so its text comes from the shadow.
        TextView desc = view == null ? null : view.findViewById(R.id.mbase_desc);
        return desc != null ? desc.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Row i of a list, laid out as on a tall screen so that every row exists. */
    protected static View row(RecyclerView list, int i) {
        // 720 px is 360 dp at xhdpi's 2x density, matching the configured width. The 20000 px
        // height lays out every row so the view holder exists; binding far rows this way can also
        // trigger the app's paging.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Picks province, city and district by name in the region picker's list dialogs. */
    protected static void pickRegion(String... names) {
        for (String name : names) {
            // Each name is looked up in the latest dialog. Waiting for it to close below ensures
            // the next lookup sees the following level's dialog.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView list = dialog.getListView();
            int i = 0;
            while (i < list.getCount() && !name.equals(list.getItemAtPosition(i))) i++;
            assertTrue("the picker offers " + name, i < list.getCount());
            // performItemClick needs a row view, so one is created from the adapter for position
            // i.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            waitUntil(() -> !dialog.isShowing());
        }
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        // performClick returns false when the view has no click listener, which fails the test.
        // The idle then runs the work the click posted.
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
