/*
 * Shared setup for order tests. A business logs in, gets an address and an electrician bound to
 * it, and orders are placed through OrdersModel and then pushed to a later status on the server.
 * Helpers open an order's detail, check the next started activity, page a list to its end, and
 * flatten the visible text of a view tree so tests can match whole rows.
 */
package com.valdania.smallkai.business.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.orders.CreateOrderData;
import com.valdania.smallkai.business.data.orders.OrderDetailBean;
import com.valdania.smallkai.business.data.orders.OrdersModel;
import com.valdania.smallkai.business.order.detail.OrderDetailActivity;
import com.valdania.smallkai.core.GlobalCache;

import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/** Setup shared by the order job tests: a business with an address and an electrician, orders placed as WriteOrderPresenter does. */
public abstract class OrderTestBase extends ShopAppTest {
    /**
     * These ids are filled by asBusiness; a test must call asBusiness or asElectrician before
     * reading them.
     */
    protected int business;
    protected int electrician;
    protected int businessAddress;

    protected void asBusiness() {
        business = loginBusiness("13800000010");
        businessAddress = addAddress();
        electrician = server.createUser("13800000011", "123456", "师傅", business);
    }

    /**
     * Builds the whole business setup first and then logs in as its electrician, so the business
     * ids stay set while the session belongs to the electrician.
     */
    protected void asElectrician() {
        asBusiness();
        login("13800000011", "123456");
    }

    /** Scrolls an order list to its end: the first page alone, then every order once, with no end row left. */
    @SuppressWarnings("unchecked")
    protected static void pagesToTheEnd(RecyclerView rv, int firstPage, int all) {
        Supplier<List<OrderDetailBean>> shown = () -> ((BaseQuickAdapter<OrderDetailBean, ?>) rv.getAdapter()).getData();
        waitUntil(() -> shown.get().size() == firstPage);
        // Fetching the last row of the first page brings it into view and so pulls the next page;
        // doing the same on the last order lets the list find there is nothing more.
        row(rv, firstPage - 1);
        waitUntil(() -> shown.get().size() == all);
        row(rv, all - 1);
        // After a short settle, the adapter count must equal the data size, so no load-more row
        // remains. Distinct ids must equal the total, so no page arrived twice. For the after-sale
        // list these numbers are 10, then 12.
        settle(300);
        assertEquals(all, rv.getAdapter().getItemCount());
        assertEquals(all, shown.get().stream().map(o -> o.id).distinct().count());
    }

    protected int addAddress() {
        int uid = GlobalCache.getInstance().getUserData().id;
        MineModel.address_add("王五", "13900000000", 0, "浙江省杭州市", "文一路1号", 1).subscribe(r -> { }, e -> { });
        waitUntil(() -> !server.addresses(uid).isEmpty());
        return server.addresses(uid).get(0).get("id").getAsInt();
    }

    /**
     * Places two lines, product 41 ×2 at 9.9 and product 43 ×1 at 12.5, and returns the order id,
     * which the server sends back as a string. A failed request leaves the reference null and the
     * wait unmet.
     */
    protected int placeOrder(int uid, int bid, int aid) {
        AtomicReference<String> id = new AtomicReference<>();
        OrdersModel.createorder(uid, bid, aid, Arrays.asList(new CreateOrderData(41, 2, new BigDecimal("9.9")),
                new CreateOrderData(43, 1, new BigDecimal("12.5")))).subscribe(r -> id.set(r.data), e -> { });
        waitUntil(() -> id.get() != null);
        return Integer.parseInt(id.get());
    }

    /**
     * Status steps are cumulative: 1 marks paid, 2 ships, 3 and 4 go through the app's
     * storereceiving and receiving calls, and 5 settles. For example, status 4 runs markPaid, ship
     * and both confirmations, in that order.
     */
    protected int placeOrder(int uid, int bid, int aid, int status) {
        int id = placeOrder(uid, bid, aid);
        if (status >= 1) server.markPaid(id);
        if (status >= 2) server.ship(id);
        if (status >= 3) confirm(id, "storereceiving", 3);
        if (status >= 4) confirm(id, "receiving", 4);
        if (status >= 5) server.settle(id);
        return id;
    }

    /**
     * Sends the status call and waits until the server reports the target status, so the next step
     * starts from it.
     */
    private void confirm(int id, String fun, int to) {
        OrdersModel.updateorderstatus(id, "", fun).subscribe(r -> { }, e -> { });
        waitUntil(() -> status(id) == to);
    }

    protected int status(int orderId) {
        return server.order(orderId).get("o_status").getAsInt();
    }

    protected static Activity openDetail(int orderId) {
        Activity a = launch(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", String.valueOf(orderId)));
        // Children appearing in the order-times layout show that the detail has been loaded and
        // bound.
        waitUntil(() -> ((ViewGroup) a.findViewById(R.id.ll_order_times)).getChildCount() > 0);
        return a;
    }

    protected static Intent nextIntent(Class<? extends Activity> activity) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static String shownText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    /**
     * Walks the tree depth-first and skips any view that is not shown, together with its subtree.
     * Each TextView, buttons included, adds its text followed by a newline.
     */
    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }
}
