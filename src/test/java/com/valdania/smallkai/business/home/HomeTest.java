/*
 * Home-page tests. openHome launches MainActivity and waits until the feed adapter holds a given
 * number of items. Three come before the products: a two-page banner, a notice and the type list.
 * Rows are then bound through the base row helper, which also lays out far rows and so drives
 * paging.
 */
package com.valdania.smallkai.business.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.business.WebViewActivity;
import com.valdania.smallkai.business.message.MessageActivity;
import com.valdania.smallkai.business.series.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import smallkai.backend.ShopServer;

/** J4: the home page. */
public class HomeTest extends ShopAppTest {
    private MainActivity main;
    private RecyclerView feed;

    private HomeMultipleAdapter openHome(int items) {
        main = launch(MainActivity.class);
        feed = main.findViewById(R.id.recycle);
        // The count is compared exactly, so a page that loads twice or not at all times out.
        waitUntil(() -> adapter().getData().size() == items);
        return adapter();
    }

    private HomeMultipleAdapter adapter() {
        return (HomeMultipleAdapter) feed.getAdapter();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsFeedAndLeadsOn() {
        loginBusiness("13800000001");
        // Three leading items plus five products, in the order banner, notice, types, then
        // products starting at row 3.
        openHome(3 + 5);
        assertEquals(2, ((ViewPager) row(feed, 0).findViewById(R.id.layout_banner_viewpager)).getAdapter().getCount());
        assertEquals("国庆期间发货安排", text(row(feed, 1), R.id.tv_titlee));
        click(row(feed, 1));
        assertTrue(launchNextStarted() instanceof WebViewActivity);
        RecyclerView types = row(feed, 2).findViewById(R.id.recyclerView);
        assertEquals("开关插座", text(row(types, 0), R.id.tv_type));
        assertEquals("单开单控开关", text(row(feed, 3), R.id.tv_name));
        assertEquals("¥15.00", text(row(feed, 3), R.id.tv_price2));
        click(row(feed, 3));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first product row opens the detail screen with product id 41 in the "id" extra.
        assertEquals(41, detail.getIntExtra("id", -1));
        click(row(types, 1));
        assertTrue(main.findViewById(R.id.tab_quick).isSelected());
        click(main, R.id.iv_people);
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
        click(main, R.id.et_search);
        assertTrue(launchNextStarted() instanceof SearchActivity);
        click(main, R.id.iv_message);
        assertTrue(launchNextStarted() instanceof MessageActivity);
    }

    @Test
    public void loadMoreAppendsNextPageEachVisit() throws Exception {
        // Twenty copies plus the seed's products make two pages: twenty items first, then five
        // more.
        moreHomeProducts(20);
        loginBusiness("13800000001");
        // A second visit must start again from the first page, so the counts repeat.
        for (int visit = 0; visit < 2; visit++) {
            openHome(3 + 20);
            // Binding row 23, past the first page, starts loading the next page.
            row(feed, 23);
            waitUntil(() -> adapter().getData().size() == 3 + 25);
            // Row 27 is 3 + 24, the last product. The copies are appended after the seed products,
            // so it is 新品19; row 28 is the footer.
            assertEquals("新品19", text(row(feed, 27), R.id.tv_name));
            waitUntil(() -> "没有更多了".equals(((TextView) row(feed, 28)).getText().toString()));
        }
    }

    @Test
    public void failedPageCanBeAskedAgain() throws Exception {
        moreHomeProducts(20);
        loginBusiness("13800000001");
        openHome(3 + 20);
        server.stop();
        // The server is down, so the page request fails and the footer at row 23 offers a retry.
        // The repository's page stays 1, so the failed page can be asked for again.
        row(feed, 23);
        waitUntil(() -> "加载失败，请点我重试".equals(((TextView) row(feed, 23)).getText().toString()));
        assertEquals(1, HomeRepository.getInstance().page);
    }

    /** The feed answers after home closed: the base fails the test if that crashes. */
    @Test
    public void feedAfterHomeClosed() throws Exception {
        loginBusiness("13800000001");
        // Reflection reaches ShopServer's private shop field, whose monitor the test holds while
        // the activity is created and destroyed.
        Field shop = ShopServer.class.getDeclaredField("shop");
        shop.setAccessible(true);
        synchronized (shop.get(server)) { // the backend's lock: it answers once home is closed
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // Lets the held-back answer arrive at the destroyed screen; stopBackend then fails the
        // test if RxJava reported an unhandled error.
        settle(1000);
    }
}
