package com.valdania.smallkai.business.login;

import static org.junit.Assert.assertEquals;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.business.data.login.LoginModle;
import com.valdania.smallkai.core.GlobalCache;

import org.junit.Test;

/** J1: log in with phone and password. */
public class LoginTest extends ShopAppTest {

    @Test
    public void loginOpensMainScreen() {
        server.createUser("13800000001", "secret1", "张三", 0);
        LoginModle.accesstoken().subscribe();
        waitUntil(() -> GlobalCache.getInstance().token != null);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.tv_phone, "13800000001");
        type(login, R.id.et_password, "secret1");
        click(login, R.id.tv_login);
        waitUntil(() -> GlobalCache.getInstance().getUserData() != null);
        assertEquals(MainActivity.class.getName(), nextStartedActivity());
        assertEquals("13800000001", GlobalCache.getInstance().getUserData().u_phone);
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
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_login);
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.tv_phone, "13800000001");
        click(login, R.id.tv_login);
        assertEquals("请输入密码", lastToast());
    }
}
