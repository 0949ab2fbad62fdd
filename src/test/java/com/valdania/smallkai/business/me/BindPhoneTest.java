/*
 * Covers binding a logged-in business account to a new phone with an SMS code, the client and
 * server refusals on the way, and the unbind screen. Success is checked in three places: the test
 * server's records, the profile row, and the cached user after the cache is cleared.
 */
package com.valdania.smallkai.business.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.widget.SetItemView;

import org.junit.Test;

/** J19: bind a new phone with an SMS code; the unbind screen. */
public class BindPhoneTest extends ShopAppTest {

    /** J19: from the profile, get a code for a new phone and bind it. */
    @Test
    public void bindNewPhone() {
        loginBusiness("13800000001");
        UserProfileActivity profile = launch(UserProfileActivity.class);
        click(profile, R.id.item_user_phone);
        // The bind screen is opened from the profile so the profile row can be checked for the new
        // number afterwards.
        Activity bind = launchNextStarted();
        type(bind, R.id.edit_phone, "13900000009");
        click(bind, R.id.btn_getCode);
        waitUntil(() -> server.lastSmsCode("13900000009") != null);
        assertFalse(bind.findViewById(R.id.btn_getCode).isEnabled());
        type(bind, R.id.edit_code, server.lastSmsCode("13900000009"));
        click(bind, R.id.btn_submit);
        waitUntil(() -> "绑定成功".equals(lastToast()));
        // The server moves the account to the new phone, so the old number no longer finds a user.
        assertEquals("13900000009", server.user("13900000009").get("u_phone").getAsString());
        assertNull(server.user("13800000001"));
        assertEquals("13900000009", ((SetItemView) profile.findViewById(R.id.item_user_phone)).getSubTitle());
        // Clearing and rereading the cache shows that the new phone was stored, not only held in
        // memory.
        GlobalCache.getInstance().clear();
        assertEquals("13900000009", GlobalCache.getInstance().getUserData().u_phone);
    }

    /** J19: input checks; a wrong code and the server's other refusals reach the user as their message. */
    @Test
    public void badInputAndRefusals() {
        loginBusiness("13800000001");
        // Second account whose phone is used later for the already-taken case.
        server.createUser("13800000002", "123456", "别人", 0);
        BindPhoneActivity bind = launch(BindPhoneActivity.class);
        type(bind, R.id.edit_phone, "1390000");
        click(bind, R.id.btn_getCode);
        assertEquals("请输入正确的手机号", lastToast());
        // A bad phone with no code gives one combined message; so does a valid phone while the
        // code is still empty.
        click(bind, R.id.btn_submit);
        assertEquals("手机号或验证码有误", lastToast());
        type(bind, R.id.edit_phone, "13900000009");
        click(bind, R.id.btn_submit);
        assertEquals("手机号或验证码有误", lastToast());
        click(bind, R.id.btn_getCode);
        waitUntil(() -> server.lastSmsCode("13900000009") != null);
        // A code the server did not send is refused with the server's own message.
        type(bind, R.id.edit_code, "000000");
        click(bind, R.id.btn_submit);
        waitUntil(() -> "验证码错误或已过期".equals(lastToast()));
        // The field still holds the wrong code, so the taken-phone message must be reported before
        // the code check.
        type(bind, R.id.edit_phone, "13800000002");
        click(bind, R.id.btn_submit);
        waitUntil(() -> "该手机号已被其他账号使用".equals(lastToast()));
        // After all the refusals the cached user keeps its original phone.
        assertEquals("13800000001", GlobalCache.getInstance().getUserData().u_phone);
    }

    /** J19: the unbind screen's submit only tells its name. */
    @Test
    public void unbindScreenOnlyToasts() {
        loginBusiness("13800000001");
        UnbindPhoneActivity unbind = launch(UnbindPhoneActivity.class);
        click(unbind, R.id.btn_submit);
        assertEquals("解绑手机号", lastToast());
    }
}
