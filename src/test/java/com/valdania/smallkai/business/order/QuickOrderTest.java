/*
 * Tests the quick-order tab of the main screen as a business. open() selects the second floor chip
 * and waits for its product list. The cases add single rows or every row to the cart, adjust
 * counts in the mini cart, submit the cart to order writing, refuse zero quantities, reject an
 * oversized count, get toasts rather than crashes with the server stopped, and keep one product
 * fragment after recreation. Cart counts are read straight from the server through count().
 */
package com.valdania.smallkai.business.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.business.data.car.ShopBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J6: quick order tab — quantities, add to cart, mini cart, settle. */
public class QuickOrderTest extends ShopAppTest {
    /**
     * These fields are set by open() and read by every case and helper, so open() must run first.
     */
    private MainActivity main;
    private QuickOrderFragment quick;
    private RecyclerView list;
    private RecyclerView chips;
    private int uid;

    private void open() {
        uid = loginBusiness("13800000001");
        main = launch(MainActivity.class);
        click(main, R.id.tab_quick);
        quick = (QuickOrderFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        list = quick.getView().findViewById(R.id.container_quick_order).findViewById(R.id.recyclerView);
        RecyclerView heads = quick.getView().findViewById(R.id.fuRecyclerView);
        // Three heads, and two chips in the first head, must be loaded before a chip can be
        // tapped.
        waitUntil(() -> heads.getAdapter().getItemCount() == 3);
        chips = row(heads, 0).findViewById(R.id.recyclerView);
        waitUntil(() -> chips.getAdapter().getItemCount() == 2);
        // The list first loads every product (no floor yet); wait for it so it can't land last.
        waitUntil(() -> list.getAdapter().getItemCount() > 2);
        // Selecting the second chip narrows the list so that row 0 is product 43 and row 1 is
        // product 44, as the counts below assume.
        click(row(chips, 1).findViewById(R.id.tv_Zname));
        waitUntil(() -> "五孔插座".equals(name(0)));
    }

    private String name(int i) {
        return ((TextView) row(i).findViewById(R.id.tv_pname)).getText().toString();
    }

    /**
     * Product i sits at adapter position i + 1; position 0 holds no product.
     */
    private View row(int i) {
        return row(list, i + 1);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Sums sl_counts over every server cart line for the product, so a product split across lines
     * still totals correctly; no line gives 0.
     */
    private int count(int pid) {
        return server.cart(uid).stream().filter(l -> l.get("sl_pid").getAsInt() == pid)
                .mapToInt(l -> l.get("sl_counts").getAsInt()).sum();
    }

    @Test
    public void addToCartThenSettleWholeCart() {
        open();
        // One step up from the starting quantity, then add, puts two of product 43 at 12.50 in the
        // cart: 2 × 12.50 = 25.00.
        click(row(0).findViewById(R.id.iv_add));
        click(row(0).findViewById(R.id.btn_addCar));
        waitUntil(() -> "¥25.00".equals(text(R.id.tv_total_price)));
        assertEquals(2, count(43));
        TextView qty = row(1).findViewById(R.id.tv_p_count);
        qty.setText("3");
        qty.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Checking all rows makes the list-level add send every row at its own quantity. Row 0 is
        // back at one and row 1 holds three, so both products reach 3, and the total becomes 3 ×
        // 12.50 + 3 × 39.00 = 154.50.
        click(main, R.id.cb_all);
        click(list.findViewById(R.id.btn_addCar));
        waitUntil(() -> "成功加入购物车".equals(lastToast()));
        waitUntil(() -> "¥154.50".equals(text(R.id.tv_total_price)));
        assertEquals(3, count(43));
        assertEquals(3, count(44));
        click(row(0).findViewById(R.id.btn_addCar));
        waitUntil(() -> count(43) == 4);

        click(quick.mIvCar);
        RecyclerView mini = main.findViewById(R.id.rec_shop_order);
        waitUntil(() -> mini.getAdapter().getItemCount() == 2);
        // Here row 1 of the mini cart is product 44 and row 0 is product 43, as the counts waited
        // on show. After these edits the total is 5 × 12.50 + 4 × 39.00 = 218.50.
        click(row(mini, 1).findViewById(R.id.iv_add));
        waitUntil(() -> count(44) == 4);
        TextView miniQty = row(mini, 0).findViewById(R.id.tv_p_count);
        miniQty.setText("5");
        miniQty.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> count(43) == 5);
        waitUntil(() -> "¥218.50".equals(text(R.id.tv_total_price)));

        click(main, R.id.btn_submit_order);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WriteOrderActivity.class.getName(), next.getComponent().getClassName());
        // Both cart lines reach the order screen as a serializable list under the key ArrayList.
        List<ShopBean> lines = (ArrayList<ShopBean>) next.getSerializableExtra("ArrayList");
        assertEquals(2, lines.size());
    }

    @Test
    public void nothingToAddIsRefusedAndMiniCartEmpties() {
        open();
        // One step down from the starting quantity leaves zero, which both the row add and the
        // list add refuse with a toast.
        click(row(0).findViewById(R.id.iv_sub));
        click(row(0).findViewById(R.id.btn_addCar));
        assertEquals("请添加商品数量", lastToast());
        click(list.findViewById(R.id.btn_addCar));
        assertEquals("请添加商品数量", lastToast());
        click(main, R.id.btn_submit_order);
        waitUntil(() -> "请选择".equals(lastToast()));

        click(row(1).findViewById(R.id.btn_addCar));
        waitUntil(() -> count(44) == 1);
        click(quick.mIvCar);
        RecyclerView mini = main.findViewById(R.id.rec_shop_order);
        waitUntil(() -> mini.getAdapter().getItemCount() == 1);
        click(main, R.id.tv_delete);
        waitUntil(() -> server.cart(uid).isEmpty());
        waitUntil(() -> mini.getAdapter().getItemCount() == 0);
        waitUntil(() -> "¥0".equals(text(R.id.tv_total_price)));
    }

    @Test
    public void miniCartRefusesHugeCountAndKeepsLinesWhenOffline() {
        open();
        click(row(0).findViewById(R.id.iv_add));
        click(row(0).findViewById(R.id.btn_addCar));
        waitUntil(() -> count(43) == 2);
        click(row(1).findViewById(R.id.btn_addCar));
        waitUntil(() -> count(44) == 1);
        click(quick.mIvCar);
        RecyclerView mini = main.findViewById(R.id.rec_shop_order);
        waitUntil(() -> mini.getAdapter().getItemCount() == 2);
        TextView qty = row(mini, 0).findViewById(R.id.tv_p_count);
        // The entered value is beyond the int range, so the field falls back to the line's count
        // of two instead of taking it.
        qty.setText("99999999999");
        qty.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("2", qty.getText().toString());
        // With the server down, every count edit below fails; the mini cart must keep both lines,
        // and the server count stays at two.
        server.stop();
        click(row(mini, 0).findViewById(R.id.iv_add));
        click(row(mini, 0).findViewById(R.id.iv_sub));
        click(row(mini, 1).findViewById(R.id.iv_sub));
        qty.setText("3");
        qty.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(500);
        assertEquals(2, mini.getAdapter().getItemCount());
        assertEquals(2, count(43));
    }

    @Test
    public void offlineRequestsAreToldNotCrashed() {
        open();
        server.stop();
        // Toasts are counted from here, and the four taps below must end in exactly three new
        // toasts.
        int toasts = ShadowToast.shownToastCount();
        click(row(0).findViewById(R.id.btn_addCar));
        click(main, R.id.cb_all);
        click(list.findViewById(R.id.btn_addCar));
        click(main, R.id.btn_submit_order);
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 3);
        // Tapping the first chip while offline fails its product load, after which the list is no
        // longer shown.
        click(row(chips, 0).findViewById(R.id.tv_Zname));
        waitUntil(() -> !list.isShown());
    }

    @Test
    public void recreatedTabHasOneProductList() {
        loginBusiness("13800000001");
        // setup() then recreate() rebuilds the tab; the tab fragment must still hold a single
        // child, so recreation does not stack a second product list.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.recreate();
        settle(300);
        QuickOrderFragment q = (QuickOrderFragment) c.get().getSupportFragmentManager().findFragmentByTag("tab1");
        assertEquals(1, q.getChildFragmentManager().getFragments().size());
    }
}
