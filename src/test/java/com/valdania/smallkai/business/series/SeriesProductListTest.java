/*
 * Tests of a series' product list opened through SeriesProductListActivity.start. The list's first
 * row is awaited after each sort, price or layout change, and paging is checked by bringing the
 * footer row into view. open() stores the list in a field that waitFirst and both tests read.
 */
package com.valdania.smallkai.business.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.data.product.bean.ProductType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J7: a series' product list (SeriesProductListActivity from its own start): sort, list/grid, add to cart. */
public class SeriesProductListTest extends ShopAppTest {
    /**
     * The product RecyclerView of the screen last opened by open().
     */
    private RecyclerView list;

    private void waitFirst(String name) {
        // The item count includes a footer row, so a count above 1 means at least one product. A
        // sort change counts as done once the first product's name matches.
        waitUntil(() -> list.getAdapter().getItemCount() > 1 && name.equals(((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString()));
    }

    private SeriesProductListActivity open() {
        ProductType type = new ProductType();
        type.id = 1;
        type.pt_name = "开关插座";
        type.pt_floor = "01";
        // start needs a launching activity, and a bare Activity serves. The screen is then taken
        // from the queue of started activities.
        SeriesProductListActivity.start(launch(Activity.class), type);
        SeriesProductListActivity screen = (SeriesProductListActivity) launchNextStarted();
        list = screen.findViewById(R.id.recyclerView);
        return screen;
    }

    @Test
    public void sortSwitchAndAdd() {
        int uid = loginElectrician("13900000002", loginBusiness("13800000001"));
        SeriesProductListActivity screen = open();
        waitFirst("单开单控开关");
        // Subtracting the footer leaves 4 products.
        assertEquals(4, list.getAdapter().getItemCount() - 1);

        click(screen, R.id.sort);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.tv_popularity));
        assertEquals("人气", ((TextView) screen.findViewById(R.id.textView)).getText().toString());
        waitFirst("五孔插座");
        // Each price tap reverses the order, which shows as a different first product; two taps
        // return to the original first product.
        click(screen, R.id.ll_price);
        waitFirst("USB五孔插座");
        click(screen, R.id.ll_price);
        waitFirst("单开单控开关");

        // Switching to the grid keeps the same first product.
        click(screen, R.id.showTypeImg);
        assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals("单开单控开关", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // The second grid item is product 43, which the server cart then holds.
        click(row(list, 1).findViewById(R.id.tv_add));
        waitUntil(() -> "加入购物车成功".equals(lastToast()));
        assertEquals(43, server.cart(uid).get(0).get("sl_pid").getAsInt());
    }

    @Test
    public void eachSortPagesToTheEnd() throws Exception {
        // With 21 more products the list holds 25: a first page of 20, then 5 more.
        moreHomeProducts(21);
        loginBusiness("13800000001");
        SeriesProductListActivity screen = open();
        for (int sort = 0; sort < 2; sort++) {
            // The second pass switches to sales sort, which must restart at one page of 20 plus
            // the footer.
            if (sort > 0) click(screen, R.id.sort_sale);
            waitUntil(() -> list.getAdapter().getItemCount() == 20 + 1);
            // Bringing row 20, the footer, into view loads the remaining 5. Row 25 is then the
            // footer, showing the no-more text.
            row(list, 20);
            waitUntil(() -> list.getAdapter().getItemCount() == 25 + 1);
            waitUntil(() -> "没有更多了".equals(((TextView) row(list, 25)).getText().toString()));
        }
    }
}
