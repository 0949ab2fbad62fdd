/*
 * Runs real Model calls against the server from a test and checks what reaches the subscriber.
 * Each call is asynchronous, so the subscriber stores its result in an AtomicReference and
 * waitUntil polls until that reference is filled before asserting. The first test must obtain the
 * app token before calling any other Model. The second test expects the same call to fail when no
 * token is held.
 */
package com.valdania.smallkai.tool.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.data.login.LoginModle;
import com.valdania.smallkai.business.data.other.CommonInfo;
import com.valdania.smallkai.business.data.other.OtherModel;
import com.valdania.smallkai.core.GlobalCache;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Issue 5: the network layer (Model → RetrofitHelper → backend → ApiErrorOperator) as the app joins it. */
public class NetworkTest extends ShopAppTest {

    /** With the app token, a Model call gets the server's data back on the main thread. */
    @Test
    public void modelCallGetsData() {
        LoginModle.accesstoken().subscribe();
        // Waiting for the cached token must come first: without a token the banner call fails, as
        // the second test asserts.
        waitUntil(() -> GlobalCache.getInstance().token != null);
        AtomicReference<List<CommonInfo>> banners = new AtomicReference<>();
        OtherModel.homeWheelPicture().subscribe(r -> banners.set(r.data));
        waitUntil(() -> banners.get() != null);
        assertFalse(banners.get().isEmpty());
        for (CommonInfo banner : banners.get()) {
            assertEquals("A0001", banner.c_loc);
        }
    }

    /** A failing code (here: no app token) reaches the subscriber as an error with the server's msg. */
    @Test
    public void failingCodeIsErrorWithServerMsg() {
        AtomicReference<Throwable> error = new AtomicReference<>();
        OtherModel.homeWheelPicture().subscribe(r -> { }, error::set);
        waitUntil(() -> error.get() != null);
        assertEquals("应用未授权，请重新打开应用后再试", error.get().getMessage());
    }
}
