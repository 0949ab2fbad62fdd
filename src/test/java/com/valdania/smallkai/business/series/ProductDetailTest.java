/*
 * Tests of the product detail page against the test server, covering details, the favourite
 * toggle, the count sheet for cart and buy-now, and dialling the service number. openLoaded waits
 * until the product name appears before a test reads the page. sheet() opens the count sheet with
 * a given button, types a count and confirms. Results are read from toasts, from server cart rows
 * and from the intents the page starts.
 */
package com.valdania.smallkai.business.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.car.ShopCarActivity;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.car.ShopBean;
import com.valdania.smallkai.business.order.WriteOrderActivity;
import com.valdania.smallkai.core.GlobalCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** J8: the product detail page. */
public class ProductDetailTest extends ShopAppTest {

    /**
     * Launches with the product id in the "id" extra and does not wait for loading.
     */
    private static ProductDetailActivity open(int id) {
        return launch(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", id));
    }

    private static String text(ProductDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The name is filled in only once the detail has loaded, so a non-empty name marks the page as
     * ready.
     */
    private static ProductDetailActivity openLoaded(int id) {
        ProductDetailActivity page = open(id);
        waitUntil(() -> !text(page, R.id.tv_name).isEmpty());
        return page;
    }

    private static void sheet(ProductDetailActivity page, int button, String count) {
        click(page, button);
        type(page, R.id.et_num, count);
        click(page, R.id.tv_confirm);
    }

    @Test
    public void viewFavouriteAndAddToCart() {
        int uid = loginBusiness("13800000001");
        ProductDetailActivity page = openLoaded(41);
        assertEquals("单开单控开关", text(page, R.id.tv_name));
        assertEquals("¥9.90", text(page, R.id.tv_price));
        assertEquals("¥15.00", text(page, R.id.tv_price2));
        assertEquals("10个/盒", text(page, R.id.tv_num1));
        assertEquals(2, ((ViewPager) page.findViewById(R.id.layout_banner_viewpager)).getAdapter().getCount());
        // The favourite state arrives after the detail, so it is awaited separately.
        waitUntil(() -> "收藏".equals(text(page, R.id.tv_collect)));
        click(page, R.id.tv_collect);
        waitUntil(() -> "已收藏".equals(text(page, R.id.tv_collect)));
        assertEquals("收藏成功", lastToast());

        // A reopened page shows the favourite kept on the server, and a second tap removes it.
        ProductDetailActivity again = openLoaded(41);
        waitUntil(() -> "已收藏".equals(text(again, R.id.tv_collect)));
        click(again, R.id.tv_collect);
        waitUntil(() -> "取消收藏成功".equals(lastToast()));
        assertEquals("收藏", text(again, R.id.tv_collect));

        // Opens the cart sheet and taps plus once; from the starting count of 1 this gives the 2
        // that the server cart row holds. Success closes the page.
        click(again, R.id.tv_addCar);
        click(again, R.id.tv_add);
        click(again, R.id.tv_confirm);
        waitUntil(() -> "加入购物车成功".equals(lastToast()));
        assertTrue(again.isFinishing());
        assertEquals(41, server.cart(uid).get(0).get("sl_pid").getAsInt());
        assertEquals(2, server.cart(uid).get(0).get("sl_counts").getAsInt());
    }

    @Test
    public void buyNowCartAndServicePhone() {
        loginElectrician("13900000002", loginBusiness("13800000001"));
        // The service button dials the tel from the site info in GlobalCache, so that info is
        // loaded first.
        MineModel.getSiteInfo("siteinfo").subscribe();
        waitUntil(() -> GlobalCache.getInstance().getSiteInfo().get("tel") != null);
        ProductDetailActivity page = openLoaded(43);
        click(page, R.id.tv_service);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        click(page, R.id.tv_car);
        assertEquals(ShopCarActivity.class.getName(), nextStartedActivity());
        // A count of 0 gives a toast and leaves the sheet open, so typing 3 and confirming is
        // enough to retry.
        sheet(page, R.id.tv_paying, "0");
        assertEquals("请添加商品数量", lastToast());
        type(page, R.id.et_num, "3");
        click(page, R.id.tv_confirm);
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WriteOrderActivity.class.getName(), order.getComponent().getClassName());
        // Buy-now hands WriteOrderActivity an ArrayList of ShopBean, keyed by ArrayList's simple
        // name, holding one line: product 43, count 3.
        ShopBean line = ((ArrayList<ShopBean>) order.getSerializableExtra(ArrayList.class.getSimpleName())).get(0);
        assertEquals(43, line.sl_pid);
        assertEquals(3, line.sl_counts);
        assertTrue(page.isFinishing());
    }

    @Test
    public void missingProductShowsServerMessage() {
        loginBusiness("13800000001");
        // For an id with no product, the server's message arrives as a toast.
        open(999);
        waitUntil(() -> "商品不存在或已下架".equals(lastToast()));
    }
}
