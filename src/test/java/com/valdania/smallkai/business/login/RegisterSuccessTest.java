/*
 * Adds the registration-success fragment to a fresh register screen and checks that both its back
 * button and the system back key finish that activity.
 */
package com.valdania.smallkai.business.login;

import static org.junit.Assert.assertTrue;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.core.FragmentController;

import org.junit.Test;

/** Registration-success screen (opened by nothing but its own newInstance): "返回" and the back key close the host. */
public class RegisterSuccessTest extends ShopAppTest {

    /**
     * Each call launches a new activity because the first one is already finishing after the
     * check. settle(0) gives the added fragment time to create its views before they are clicked.
     */
    private static RegisterActivity showSuccess() {
        RegisterActivity a = launch(RegisterActivity.class);
        FragmentController.addFragment(a.getSupportFragmentManager(), RegisterSuccessFragment.newInstance(), RegisterSuccessFragment.TAG);
        settle(0);
        return a;
    }

    @Test
    public void backClosesTheHost() {
        RegisterActivity a = showSuccess();
        click(a, R.id.tv_back);
        assertTrue(a.isFinishing());
        RegisterActivity b = showSuccess();
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }
}
