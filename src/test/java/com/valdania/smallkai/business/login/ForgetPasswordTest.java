/*
 * Runs the forgotten-password flow against the test server. Setup creates an account, waits for an
 * access token, then opens the login screen. The first test walks the whole path: the forget link,
 * the SMS code, the reset screen, and a login with the new password. The second test adds the
 * reset screen directly with an invented code, to check the local password rules and the server's
 * refusal. Fields are found inside fragments looked up by tag, so each fragment must exist before
 * view is called.
 */
package com.valdania.smallkai.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.business.data.login.LoginModle;
import com.valdania.smallkai.core.FragmentController;
import com.valdania.smallkai.core.GlobalCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J3: forgotten password, set a new one by SMS code. */
public class ForgetPasswordTest extends ShopAppTest {

    /**
     * The same number is used for the account created in setup, for every phone field and for the
     * SMS lookups on the server.
     */
    private static final String PHONE = "13600000006";

    private LoginActivity login;

    @Before
    public void userAndLoginScreen() {
        server.createUser(PHONE, "old111", "赵六", 0);
        // The token arrives asynchronously, so setup polls the cache and launches the login screen
        // only once a token is held.
        LoginModle.accesstoken().subscribe();
        waitUntil(() -> GlobalCache.getInstance().token != null);
        login = launch(LoginActivity.class);
    }

    /**
     * Fails with a NullPointerException if no fragment has the tag or its view is not yet created,
     * so callers must wait for the fragment first.
     */
    private View view(String tag, int id) {
        Fragment fragment = login.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getView().findViewById(id);
    }

    /**
     * Fills both password fields of the reset fragment and presses OK; the outcome is seen only as
     * a toast.
     */
    private void setPasswords(String pass1, String pass2) {
        ((TextView) view(ResetPasswordFragment.TAG, R.id.tv_password)).setText(pass1);
        ((TextView) view(ResetPasswordFragment.TAG, R.id.tv_password2)).setText(pass2);
        click(view(ResetPasswordFragment.TAG, R.id.tv_ok));
    }

    /** J3: phone + SMS code, new password set, the screens close and the new password logs in. */
    @Test
    public void resetPasswordThenLogin() {
        click(login, R.id.tv_forget);
        ((TextView) view(ForgetPasswordFragment.TAG, R.id.edit_phone)).setText(PHONE);
        click(view(ForgetPasswordFragment.TAG, R.id.btn_getCode));
        // The code is sent asynchronously, so the test waits until the server has recorded one
        // before reading it into the field.
        waitUntil(() -> server.lastSmsCode(PHONE) != null);
        ((TextView) view(ForgetPasswordFragment.TAG, R.id.edit_code)).setText(server.lastSmsCode(PHONE));
        click(view(ForgetPasswordFragment.TAG, R.id.tv_next));
        setPasswords("new222", "new222");
        waitUntil(() -> "密码设置成功".equals(lastToast()));
        // Both fragments being gone shows that a successful reset closes the reset and forget
        // screens and returns to login.
        assertNull(login.getSupportFragmentManager().findFragmentByTag(ResetPasswordFragment.TAG));
        assertNull(login.getSupportFragmentManager().findFragmentByTag(ForgetPasswordFragment.TAG));
        type(login, R.id.tv_phone, PHONE);
        type(login, R.id.et_password, "new222");
        click(login, R.id.tv_login);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStartedActivity());
    }

    /** J3 checks: empty and mismatching passwords; a wrong SMS code gets the server's message. */
    @Test
    public void passwordChecksAndWrongCode() {
        // The SMS step is skipped and code 000000 is passed in; the server never issued that code,
        // so the last submit must be refused.
        FragmentController.addFragment(login.getSupportFragmentManager(),
                ResetPasswordFragment.newInstance(PHONE, "000000"), ResetPasswordFragment.TAG);
        waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag(ResetPasswordFragment.TAG) != null);
        // The empty-password and mismatch checks give their toasts synchronously, which is why
        // these two asserts need no wait.
        setPasswords("", "new222");
        assertEquals("请输入密码", lastToast());
        setPasswords("new222", "new223");
        assertEquals("两次密码不一致", lastToast());
        setPasswords("new222", "new222");
        waitUntil(() -> "验证码错误或已过期".equals(lastToast()));
        // A refused reset leaves the reset fragment in place so the user can try again.
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag(ResetPasswordFragment.TAG));
    }
}
