/*
 * Cart-tab tests. openCart logs in a business user, puts products in the server cart through
 * CarModel, then opens MainActivity's cart tab and waits for the rows. Row clicks go through the
 * base row helper. Server-side state is checked with server.cart and count, UI state with rowText
 * and total. Several steps reach the server asynchronously, so each is followed by a wait on the
 * server or the adapter.
 */
package com.valdania.smallkai.business.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.business.data.CarModel;
import com.valdania.smallkai.business.data.car.CarRepository;
import com.valdania.smallkai.business.data.car.ShopBean;
import com.valdania.smallkai.business.order.WriteOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** J9: the cart tab — select, change quantities, delete, totals, checkout, back home when empty. */
public class ShopCarTest extends ShopAppTest {
    private MainActivity main;
    private View cart;
    private RecyclerView list;
    private int uid;

    /**
     * Arguments are pairs of product id and count. For example, (43, 2, 44, 1) adds two of 43,
     * waits for one line, then adds 44 and waits for two, so lines are created in argument order.
     */
    private void openCart(int... pidCounts) {
        uid = loginBusiness("13800000001");
        for (int i = 0; i < pidCounts.length; i += 2) {
            CarModel.shoplist_add("" + pidCounts[i], pidCounts[i + 1]).subscribe();
            // A fresh local per pass, because the lambda needs an effectively final value.
            int lines = i / 2 + 1;
            waitUntil(() -> server.cart(uid).size() == lines);
        }
        main = launch(MainActivity.class);
        click(main, R.id.tab_car);
        // The cart fragment is found by its tag "tab3" after the tab click has made it exist.
        cart = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        list = cart.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= pidCounts.length / 2);
    }

    private void tap(int row, int id) {
        click(row(list, row).findViewById(id));
    }

    private String rowText(int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    private String total() {
        return ((TextView) cart.findViewById(R.id.tv_total_price)).getText().toString();
    }

    /**
     * Sums counts over every server line for that pid; it is 0 once the line is gone.
     */
    private int count(int pid) {
        return server.cart(uid).stream().filter(l -> l.get("sl_pid").getAsInt() == pid)
                .mapToInt(l -> l.get("sl_counts").getAsInt()).sum();
    }

    @Test
    public void selectCheckoutAndChangeLines() {
        openCart(43, 2, 44, 1, 47, 1, 45, 1);
        assertEquals("五孔插座", rowText(0, R.id.tv_p_name));
        click(cart.findViewById(R.id.checkbox_all));
        // With everything selected the total is 281.00. Unchecking row 1 takes 39.00 off, giving
        // 242.00.
        assertEquals("¥281.00", total());
        tap(1, R.id.cb_shop_order);
        assertEquals("¥242.00", total());
        click(cart.findViewById(R.id.btn_submit));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The three still-checked lines travel in the intent under "ArrayList", in row order, so
        // the last one is product 45.
        assertEquals(WriteOrderActivity.class.getName(), next.getComponent().getClassName());
        List<ShopBean> lines = (List<ShopBean>) next.getSerializableExtra("ArrayList");
        assertEquals(3, lines.size());
        assertEquals(45, lines.get(2).sl_pid);

        // Row 0 held two of product 43, so one add makes 3.
        tap(0, R.id.iv_add);
        waitUntil(() -> "3".equals(rowText(0, R.id.tv_p_count)));
        assertEquals(3, count(43));
        // Row 1 is product 44 with count 1. Subtracting removes the line, leaving three rows, so
        // product 47 moves to row 1 and is the one deleted next.
        tap(1, R.id.iv_sub);
        waitUntil(() -> count(44) == 0 && list.getAdapter().getItemCount() == 3);
        tap(1, R.id.menu_delete);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, server.cart(uid).size());
        assertEquals(1, count(45));
    }

    @Test
    public void checkoutNeedsAChoiceAndEmptyCartLeadsHome() {
        openCart(43, 1);
        // Nothing is checked yet, so submit only shows a toast.
        click(cart.findViewById(R.id.btn_submit));
        assertEquals("请选择", lastToast());
        // The only line has count 1, so subtracting empties the cart and the tab's empty state
        // appears.
        tap(0, R.id.iv_sub);
        waitUntil(() -> server.cart(uid).isEmpty());
        waitUntil(() -> cart.findViewById(R.id.status_empty).getVisibility() == View.VISIBLE);
        ShopCarActivity standalone = launch(ShopCarActivity.class);
        View empty = standalone.findViewById(R.id.status_empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("购物车空空如也，快来挑好货呗~", ((TextView) empty.findViewById(R.id.tv_msg)).getText().toString());
        click(empty.findViewById(R.id.btn_action));
        assertTrue(standalone.isFinishing());
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab3").isHidden());
        assertTrue(!main.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
        // a standalone cart rotated shows one list; closed by back, the tab cart's action only goes home
        ActivityController<ShopCarActivity> rotated = Robolectric.buildActivity(ShopCarActivity.class).setup().recreate();
        settle(200);
        assertEquals(1, ((ViewGroup) rotated.get().findViewById(R.id.container_shopCar)).getChildCount());
        rotated.get().onBackPressed();
        // With the standalone cart closed, the tab cart's empty-state action must switch to home
        // without finishing MainActivity.
        click(main, R.id.tab_car);
        click(cart.findViewById(R.id.status_empty).findViewById(R.id.btn_action));
        assertTrue(!main.isFinishing() && main.findViewById(R.id.tab_home).isSelected());
    }

    @Test
    public void reloadsKeepChecksAndFailuresKeepTheCart() {
        openCart(43, 2, 44, 1, 47, 1, 45, 1);
        tap(0, R.id.cb_shop_order);
        tap(0, R.id.iv_add);
        // Row 0 alone is checked with three of product 43, so 37.50 is 12.50 each.
        waitUntil(() -> "¥37.50".equals(total()));
        // two rows deleted before either answer arrives
        row(list, 2).findViewById(R.id.menu_delete).performClick();
        row(list, 3).findViewById(R.id.menu_delete).performClick();
        waitUntil(() -> server.cart(uid).size() == 2 && list.getAdapter().getItemCount() == 2);
        settle(300);
        assertNull(lastToast());
        TextView qty = row(list, 0).findViewById(R.id.tv_p_count);
        // 99999999999 is above Integer.MAX_VALUE. The checks below show the cart and total
        // unchanged and no crash recorded.
        qty.setText("99999999999");
        qty.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // With the server stopped, the following taps and the reload all fail. The rows and total
        // must stay as they were, and a toast must report the failure.
        server.stop();
        tap(0, R.id.iv_add);
        tap(0, R.id.iv_sub);
        tap(1, R.id.iv_sub);
        CarRepository.getInstance().notifyShopCarDataChanged();
        settle(500);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("¥37.50", total());
        assertTrue(lastToast() != null);
    }
}
