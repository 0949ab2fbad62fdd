/*
 * Exercises business registration. Setup prepares a referrer account, an access token and a GPS
 * fix. The main test goes from the login screen's register link through the agreement page, the
 * SMS code, the region picker and the form to a created account, then reads the stored record back
 * from the test server. The other test clears the GPS fix and walks through the client checks
 * until the server rejects a wrong code. fill writes every form field, so tests change single
 * fields after it.
 */
package com.valdania.smallkai.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.data.login.LoginModle;
import com.valdania.smallkai.core.GlobalCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J2: register a business (shop) account. */
public class RegisterTest extends ShopAppTest {

    /**
     * Phone of the account being registered; it must differ from the referrer's phone created in
     * setup.
     */
    private static final String PHONE = "13700000007";

    @Before
    public void tokenAndGps() {
        // Referrer account; fill types its phone into the referral field.
        server.createUser("13900000009", "123456", "推荐人", 0);
        LoginModle.accesstoken().subscribe();
        waitUntil(() -> GlobalCache.getInstance().token != null);
        // Location permission and a last known GPS fix let the screen read coordinates without a
        // real provider; the latitude 30.25 later appears on the stored user.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.125);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * The SMS code comes in as an argument so tests can pass the real code, an empty one, or a
     * wrong one.
     */
    private static void fill(RegisterActivity register, String code) {
        type(register, R.id.tv_name, "王五");
        type(register, R.id.tv_phone, PHONE);
        type(register, R.id.tv_code, code);
        type(register, R.id.tv_password, "pw7777");
        type(register, R.id.tv_password2, "pw7777");
        type(register, R.id.tv_inputname, "五金店");
        type(register, R.id.tv_detail_address, "文三路1号");
        type(register, R.id.tv_please_code, "13900000009");
    }

    /** J2: SMS code, city picker, GPS and agreement; the account is created and the screen closes. */
    @Test
    public void registerBusiness() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = (RegisterActivity) launchNextStarted();
        click(register, R.id.tv_xy);
        assertTrue(register.getSupportFragmentManager().findFragmentByTag(ProtocolFragment.TAG).isVisible());
        register.onBackPressed();
        // Back removes the agreement fragment asynchronously; idling the main looper applies the
        // removal before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, register.getSupportFragmentManager().findFragmentByTag(ProtocolFragment.TAG));
        type(register, R.id.tv_phone, PHONE);
        click(register, R.id.tv_getcode);
        waitUntil(() -> server.lastSmsCode(PHONE) != null);
        // The get-code button stays disabled once a code has been sent.
        assertFalse(register.findViewById(R.id.tv_getcode).isEnabled());
        click(register, R.id.rl_province);
        // Picks province, city and district in the region dialog; the form shows only province and
        // city.
        pickRegion("四川省", "成都市", "武侯区");
        assertEquals("四川省", ((TextView) register.findViewById(R.id.tv_province)).getText().toString());
        assertEquals("成都市", ((TextView) register.findViewById(R.id.tv_city)).getText().toString());
        fill(register, server.lastSmsCode(PHONE));
        click(register, R.id.tv_register);
        // Success finishes the activity. The stored record then holds the shop name, the picked
        // city, the GPS latitude and a zero u_bid, and the new account becomes the cached user.
        waitUntil(register::isFinishing);
        assertEquals("注册成功", lastToast());
        JsonObject user = server.user(PHONE);
        assertEquals("五金店", user.get("u_storename").getAsString());
        assertEquals("成都市", user.get("u_city").getAsString());
        assertEquals("30.25", user.get("u_latitude").getAsString());
        assertEquals(0, user.get("u_bid").getAsInt());
        assertEquals(PHONE, GlobalCache.getInstance().getUserData().u_phone);
    }

    /** J2 checks: empty fields, bad phone on get-code, password mismatch, wrong SMS code from the server (no GPS fix). */
    @Test
    public void inputChecksAndServerError() {
        // Clearing the fix shows that the checks below and the server call still run when no
        // location is available.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        RegisterActivity register = launch(RegisterActivity.class);
        // An empty code, with no province or city picked yet, gives the generic
        // missing-information toast.
        fill(register, "");
        click(register, R.id.tv_register);
        assertEquals("请输入相关用户信息！", lastToast());
        // A seven-digit number is refused locally before any code is requested.
        type(register, R.id.tv_phone, "1370000");
        click(register, R.id.tv_getcode);
        assertEquals("请输入手机号", lastToast());
        type(register, R.id.tv_phone, PHONE);
        type(register, R.id.tv_code, "000000");
        // Province and city are typed directly instead of picked, which completes the form and
        // leaves the password pair as the only fault.
        type(register, R.id.tv_province, "浙江省");
        type(register, R.id.tv_city, "杭州市");
        type(register, R.id.tv_password2, "pw7778");
        click(register, R.id.tv_register);
        assertEquals("两次密码不一致", lastToast());
        type(register, R.id.tv_password2, "pw7777");
        click(register, R.id.tv_register);
        waitUntil(() -> "验证码错误或已过期".equals(lastToast()));
        // A refused registration keeps the screen open and creates no account on the server.
        assertFalse(register.isFinishing());
        assertEquals(null, server.user(PHONE));
    }
}
