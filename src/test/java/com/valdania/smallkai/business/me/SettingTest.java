/*
 * Robolectric tests of the settings screen, built on ShopAppTest helpers. One test logs a business
 * user in, taps logout on SettingActivity, and checks three things: GlobalCache and the SPUtils
 * store have both dropped the user, the next started activity is a LoginActivity with blank
 * fields, and WelcomeActivity is queued after it. The other test puts a file in the app cache
 * directory, reads the version subtitle on the about row, and taps clear-cache to see the success
 * toast and the file removed.
 */
package com.valdania.smallkai.business.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.login.LoginActivity;
import com.valdania.smallkai.business.login.WelcomeActivity;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.SPUtils;
import com.valdania.smallkai.widget.SetItemView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** J20: settings. */
public class SettingTest extends ShopAppTest {

    /** J20: logging out forgets the user and shows an empty login screen. */
    @Test
    public void logoutReturnsToLogin() {
        loginBusiness("13800000001");
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, R.id.btn_logout);
        assertNull(GlobalCache.getInstance().getUserData());
        assertEquals("", SPUtils.getInstance().getString("key_user"));
        assertEquals("", SPUtils.getInstance().getString("key_password"));
        // The login screen comes from the activity that logout started, so the phone and password
        // checks below see that screen as it first draws.
        Activity login = launchNextStarted();
        assertTrue(login instanceof LoginActivity);
        assertEquals("", ((TextView) login.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.et_password)).getText().toString());
        // This reads the next queued start after the login screen, so logout must also have
        // started WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), nextStartedActivity());
    }

    /** J20: the version is shown and clearing the cache empties it. */
    @Test
    public void versionAndClearCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.tmp");
        // createNewFile returns false when the file already exists, so this assertion also proves
        // no leftover file of that name was in the cache.
        assertTrue(cached.createNewFile());
        SettingActivity setting = launch(SettingActivity.class);
        assertEquals("V1.0", ((SetItemView) setting.findViewById(R.id.item_about)).getSubTitle());
        click(setting, R.id.item_clear_cache);
        assertEquals("清除成功", lastToast());
        assertFalse(cached.exists());
    }
}
