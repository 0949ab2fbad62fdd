/*
 * Checks the login screen against the test server. A valid phone and password start the main
 * screen, a wrong password gets the server's refusal toast, and empty fields are caught on the
 * client. The main-screen test also switches tabs and checks that the tab fragments, tagged tab0
 * to tab4, are shown one at a time.
 */
package com.valdania.smallkai.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.business.data.login.LoginModle;
import com.valdania.smallkai.business.home.HomeMainFragment;
import com.valdania.smallkai.core.GlobalCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J1: log in with phone and password; the main screen opens with its five tabs. */
public class LoginTest extends ShopAppTest {

    @Test
    public void loginOpensMainScreen() {
        server.createUser("13800000001", "secret1", "张三", 0);
        // Login needs a cached access token, so the token fetch is awaited before the screen is
        // launched.
        LoginModle.accesstoken().subscribe();
        waitUntil(() -> GlobalCache.getInstance().token != null);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.tv_phone, "13800000001");
        type(login, R.id.et_password, "secret1");
        click(login, R.id.tv_login);
        // Success shows up only as a pending activity start, so the test polls for it before it
        // checks the cached user data.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("13800000001", GlobalCache.getInstance().getUserData().u_phone);
        MainActivity main = (MainActivity) launchNextStarted();
        FragmentManager fm = main.getSupportFragmentManager();
        // The home tab, tagged tab0, is shown first; the mine tab, tab4, stays hidden until its
        // button is pressed.
        assertTrue(fm.findFragmentByTag("tab0") instanceof HomeMainFragment);
        assertTrue(fm.findFragmentByTag("tab0").isVisible());
        assertFalse(fm.findFragmentByTag("tab4").isVisible());
        click(main, R.id.tab_mine);
        assertTrue(fm.findFragmentByTag("tab4").isVisible());
        assertFalse(fm.findFragmentByTag("tab0").isVisible());
        // The user line is the account name, two spaces, then the phone.
        assertEquals("张三  13800000001", ((TextView) main.findViewById(R.id.tv_user_info)).getText().toString());
        for (int tab : new int[]{R.id.tab_quick, R.id.tab_series, R.id.tab_car, R.id.tab_home}) {
            click(main, tab);
            // After each tab click exactly one fragment whose tag starts with tab is visible, so
            // switching hides the previous tab.
            assertEquals(1, fm.getFragments().stream().filter(f -> f.getTag().startsWith("tab") && f.isVisible()).count());
        }
    }

    @Test
    public void wrongPasswordIsRefused() {
        server.createUser("13800000001", "secret1", "张三", 0);
        LoginModle.accesstoken().subscribe();
        waitUntil(() -> GlobalCache.getInstance().token != null);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.tv_phone, "13800000001");
        type(login, R.id.et_password, "wrong");
        click(login, R.id.tv_login);
        waitUntil(() -> "您输入的帐号不存在或密码错误!".equals(lastToast()));
    }

    @Test
    public void emptyFieldsAreAskedFor() {
        // No user or token is set up and the toasts are read without waiting, so both checks run
        // on the client.
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_login);
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.tv_phone, "13800000001");
        click(login, R.id.tv_login);
        assertEquals("请输入密码", lastToast());
    }
}
