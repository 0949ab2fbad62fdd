/*
 * Tests of the order list reached from the mine tab, where each shortcut opens OrdersActivity on
 * one status tab. list() finds the visible tab's RecyclerView and checks its status code: -1 for
 * all orders, 0, 2 or 3. Rows are compared as "status|buttons", newest order first. Row buttons
 * are followed to the cashier, detail or after-sale screens, or to server changes that the list
 * then shows by dropping or redrawing the row.
 */
package com.valdania.smallkai.business.order.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.business.data.orders.OrdersModel;
import com.valdania.smallkai.business.order.OrderTestBase;
import com.valdania.smallkai.business.order.aftersale.SaleOrderActivity;
import com.valdania.smallkai.business.order.detail.OrderDetailActivity;
import com.valdania.smallkai.business.pay.CashierDeskActivity;

import org.junit.Test;

/** J12: my orders by state, with the row actions. */
public class OrdersTest extends OrderTestBase {

    /**
     * Goes through the main screen, the mine tab and one shortcut view, and returns whatever
     * activity that shortcut started.
     */
    private OrdersActivity openFromMine(int shortcut) {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        click(main, shortcut);
        return (OrdersActivity) launchNextStarted();
    }

    /**
     * Among the pager's child fragments only the current tab has its user-visible hint set. That
     * tab's orderStatus must equal the expected code, and the method fails if no tab is visible.
     */
    private static RecyclerView list(OrdersActivity a, int status) {
        Fragment orders = a.getSupportFragmentManager().findFragmentByTag(OrdersFragment.TAG);
        for (Fragment f : orders.getChildFragmentManager().getFragments())
            if (f.getUserVisibleHint()) {
                assertEquals(status, ((OrderListFragment) f).orderStatus);
                return f.getView().findViewById(R.id.recyclerView);
            }
        throw new AssertionError("no tab shown");
    }

    private static String state(RecyclerView rv, int i) {
        View row = row(rv, i);
        // Gives e.g. "待付款|取消 付款". An order with no visible buttons ends in a bare "|".
        return ((TextView) row.findViewById(R.id.tv_order_status)).getText() + "|" + shownText(row.findViewById(R.id.rl_status)).replace("\n", " ").trim();
    }

    @Test
    public void businessPaysOrCancelsWaitingOrder() {
        asBusiness();
        int id = placeOrder(electrician, business, businessAddress);
        OrdersActivity a = openFromMine(R.id.tv_wait_pay);
        RecyclerView rv = list(a, 0);
        // Loading is asynchronous, so the row count is awaited before any row is read.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(shownText(row(rv, 0)).contains("订单号：" + server.order(id).get("o_num").getAsString()));
        assertTrue(shownText(row(rv, 0)).contains("¥24.80"));
        assertEquals("待付款|取消 付款", state(rv, 0));
        click(row(rv, 0));
        assertEquals(String.valueOf(id), nextIntent(OrderDetailActivity.class).getStringExtra("orderId"));
        click(row(rv, 0).findViewById(R.id.btn_status));
        assertEquals("24.80", nextIntent(CashierDeskActivity.class).getStringExtra("amount"));
        // The second button cancels the order. Once the server has deleted it, the list empties
        // and shows the empty-list text.
        click(row(rv, 0).findViewById(R.id.btn_status2));
        waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertTrue(shownText(a.findViewById(android.R.id.content)).contains("暂无订单"));
        assertTrue(server.orders(business).isEmpty());
    }

    @Test
    public void businessButtonsByState() {
        asBusiness();
        // States 0 to 5 are placed in that order. Because the list shows the newest first, the
        // expected values run from state 5 down to 0.
        for (int s = 0; s <= 5; s++) placeOrder(electrician, business, businessAddress, s);
        RecyclerView rv = list(openFromMine(R.id.item_my_order), -1);
        waitUntil(() -> rv.getAdapter().getItemCount() == 6);
        String[] expected = {"已完成|申请售后", "待返利|申请售后", "待收货|确认收货", "待收货|确认收货", "待发货|", "待付款|取消 付款"};
        for (int i = 0; i < 6; i++) assertEquals(expected[i], state(rv, i));
        // Row 1 is the state-4 order, whose button opens after-sale.
        click(row(rv, 1).findViewById(R.id.btn_status));
        assertEquals(SaleOrderActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void tabPagesToTheEndWhenScrolled() {
        asBusiness();
        for (int i = 0; i < 13; i++) placeOrder(electrician, business, businessAddress);
        // With 13 orders and 10 given to pagesToTheEnd, the all-orders tab has to load more than
        // one page to reach the end.
        pagesToTheEnd(list(openFromMine(R.id.item_my_order), -1), 10, 13);
    }

    @Test
    public void businessConfirmsReceiptOrHearsWhyNot() {
        asBusiness();
        int first = placeOrder(electrician, business, businessAddress, 2);
        int second = placeOrder(electrician, business, businessAddress, 2);
        // For a business, the wait-get shortcut opens the status-2 tab.
        RecyclerView rv = list(openFromMine(R.id.tv_wait_get), 2);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        // Row 1 is the older order, first. Confirming it moves it to state 3, which removes it
        // from this tab.
        click(row(rv, 1).findViewById(R.id.btn_status));
        waitUntil(() -> "确认成功".equals(lastToast()) && rv.getAdapter().getItemCount() == 1);
        assertEquals(3, status(first));
        // Moves the second order to state 3 directly through the model, so its row still offers
        // confirm. The empty handlers keep the result or error from being raised here. The next
        // tap must then show the server's refusal.
        OrdersModel.updateorderstatus(second, "", "storereceiving").subscribe(r -> { }, e -> { });
        waitUntil(() -> status(second) == 3);
        click(row(rv, 0).findViewById(R.id.btn_status));
        waitUntil(() -> "订单当前状态不能确认收货".equals(lastToast()));
    }

    @Test
    public void electricianButtonsByOrderKind() {
        asElectrician();
        int own = addAddress();
        int byShop = placeOrder(electrician, business, businessAddress);
        placeOrder(electrician, business, businessAddress, 2);
        placeOrder(electrician, 0, own);
        int ownShipped = placeOrder(electrician, 0, own, 3);
        RecyclerView rv = list(openFromMine(R.id.item_my_order), -1);
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        // Placed newest first: ownShipped, the own unpaid order, the shop order at state 2, and
        // byShop. Shop orders show waiting-on-shop statuses and no pay button.
        String[] expected = {"待收货|确认收货", "待付款|取消 付款", "等待商家收货|", "等待商家付款|取消"};
        for (int i = 0; i < 4; i++) assertEquals(expected[i], state(rv, i));
        assertTrue(shownText(row(rv, 1)).contains("¥32.30"));
        click(row(rv, 1).findViewById(R.id.btn_status));
        assertEquals("32.30", nextIntent(CashierDeskActivity.class).getStringExtra("amount"));
        click(row(rv, 0).findViewById(R.id.btn_status));
        // On the all-orders tab a confirmed order stays and its row is redrawn at state 4 with
        // after-sale.
        waitUntil(() -> status(ownShipped) == 4 && state(rv, 0).equals("待返利|申请售后"));
        // Row 3 is byShop, and cancelling it removes it from both the list and the server.
        click(row(rv, 3).findViewById(R.id.btn_status));
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(3, server.orders(electrician).size());
        assertTrue(server.orders(electrician).stream().noneMatch(o -> o.get("id").getAsInt() == byShop));
    }

    @Test
    public void electricianWaitGetOpensOwnReceiptTab() {
        asElectrician();
        placeOrder(electrician, business, businessAddress, 3);
        // For an electrician the wait-get shortcut opens the status-3 tab, and a shop order there
        // has no confirm button.
        RecyclerView rv = list(openFromMine(R.id.tv_wait_get), 3);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("待收货|", state(rv, 0));
    }

    @Test
    public void failedLoadShowsSorryMessage() {
        asBusiness();
        // Points the client at port 1 on loopback, so the load request fails and the list shows
        // the sorry text.
        System.setProperty("smallkai.api.url", "http://127.0.0.1:1/");
        OrdersActivity a = launch(OrdersActivity.class);
        waitUntil(() -> shownText(a.findViewById(android.R.id.content)).contains("抱歉您当前的订单为空"));
    }
}
