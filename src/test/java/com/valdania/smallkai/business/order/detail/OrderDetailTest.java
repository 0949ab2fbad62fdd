/*
 * Robolectric tests drive the order detail screen against the test server, both as a business user
 * and as an electrician. Each test places an order in a given state through the base class and
 * opens its detail page. It then compares the status line and bottom buttons, and follows a button
 * either to the screen it starts or to the state change it makes on the server. Buttons that call
 * the server close the page only after the server answers, so tests wait on isFinishing before
 * reading the new state back from the server.
 */
package com.valdania.smallkai.business.order.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.valdania.smallkai.R;
import com.valdania.smallkai.business.order.OrderTestBase;
import com.valdania.smallkai.business.order.aftersale.SaleOrderActivity;
import com.valdania.smallkai.business.pay.CashierDeskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J13: order detail with its actions; J14: logistics of a shipped order. */
public class OrderDetailTest extends OrderTestBase {

    /**
     * Joins the bottom bar's visible button texts on one line, so "再次下单 取消订单" compares as one
     * string. A bar with no visible buttons gives "".
     */
    private static String buttons(Activity a) {
        return shownText(a.findViewById(R.id.ll_bottom_button)).replace("\n", " ").trim();
    }

    /**
     * Only the first line of the status area is taken as the status word; the countdown and
     * anything after it are dropped.
     */
    private static String status(Activity a) {
        return shownText(a.findViewById(R.id.sv_status)).split("\n")[0];
    }

    @Test
    public void businessSeesWaitingOrderAndCancelsIt() {
        asBusiness();
        int id = placeOrder(electrician, business, businessAddress);
        Activity a = openDetail(id);
        String text = shownText(a.findViewById(android.R.id.content));
        assertTrue(text.contains("待付款\n剩余0天23小时"));
        assertTrue(text.contains("王五\n13900000000\n浙江省杭州市文一路1号"));
        // The lines are 9.9 x2 and 12.5 x1, which give 3 items and 9.9*2 + 12.5 = 32.30, the total
        // checked next. The payable amount is the separate 24.80 that is passed on to the cashier.
        assertTrue(text.contains("单开单控开关\n¥9.9\nx2\n五孔插座\n¥12.5\nx1"));
        assertTrue(text.contains("商品数量\n3个\n商品总价\n¥32.30"));
        assertTrue(text.contains("待付款\n¥24.80\n订单编号：" + server.order(id).get("o_num").getAsString() + "\n下单时间："));
        assertEquals("再次下单 取消订单 去付款", buttons(a));
        click(a, R.id.btn_pay);
        assertEquals("24.80", nextIntent(CashierDeskActivity.class).getStringExtra("amount"));
        click(a, R.id.btn_submit_order);
        // Resubmitting opens a new order page with the same three items at ¥32.3. The first page a
        // stays usable for the cancel that follows.
        Activity again = launchNextStarted();
        waitUntil(() -> shownText(again.findViewById(android.R.id.content)).contains("3个\n合计：\n¥32.3\n"));
        click(a, R.id.btn_cancel_order);
        // Cancel closes the page only after the server answers, so the toast and the emptied order
        // list are checked after that.
        waitUntil(a::isFinishing);
        assertEquals("确认成功", lastToast());
        assertTrue(server.orders(business).isEmpty());
    }

    @Test
    public void businessButtonsByState() {
        asBusiness();
        // The array is indexed by order state, so the loop reads expected[s] directly. Index 0
        // matches the waiting order already covered by the first test, and states 2 and 3 both
        // read as waiting for receipt.
        String[] expected = {"", "待发货|再次下单", "待收货|再次下单 确认收货", "待收货|再次下单 确认收货", "待返利|再次下单 申请售后", "已完成|再次下单 申请售后"};
        for (int s = 1; s <= 5; s++) {
            Activity a = openDetail(placeOrder(electrician, business, businessAddress, s));
            assertEquals(expected[s], status(a) + "|" + buttons(a));
            // The delivery block is shown only from state 3 on.
            assertEquals(s >= 3, a.findViewById(R.id.ll_delivery).isShown());
        }
    }

    @Test
    public void businessConfirmsReceiptTwiceThenAsksAfterSale() {
        asBusiness();
        int id = placeOrder(electrician, business, businessAddress, 2);
        Activity a = openDetail(id);
        // Each confirm moves the order on by one state, 2 to 3 and then 3 to 4, and closes the
        // page. A new page b is therefore opened for the second confirm.
        click(a, R.id.btn_get_goods);
        waitUntil(a::isFinishing);
        assertEquals("确认成功", lastToast());
        assertEquals(3, status(id));
        Activity b = openDetail(id);
        click(b, R.id.btn_get_goods);
        waitUntil(() -> b.isFinishing() && status(id) == 4);
        // At state 4 the page offers after-sale, which starts SaleOrderActivity.
        click(openDetail(id), R.id.btn_after_sale);
        assertEquals(SaleOrderActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void electricianButtonsByOrderKind() {
        asElectrician();
        int own = addAddress();
        Activity a = openDetail(placeOrder(electrician, business, businessAddress));
        assertEquals("等待商家付款|再次下单 取消订单", status(a) + "|" + buttons(a));
        a = openDetail(placeOrder(electrician, business, businessAddress, 3));
        assertEquals("待收货|再次下单", status(a) + "|" + buttons(a));
        // Reads the private mLit field of the status bar widget by reflection; for this state-3
        // shop order it must be 4.
        assertEquals(4, (int) ReflectionHelpers.getField(a.findViewById(R.id.fh_status_bar), "mLit"));
        // With 0 as the business and the electrician's own address, the electrician orders for
        // itself. It then gets a pay button and pays the full 32.30 instead of 24.80.
        a = openDetail(placeOrder(electrician, 0, own));
        assertEquals("待付款|再次下单 取消订单 去付款", status(a) + "|" + buttons(a));
        click(a, R.id.btn_pay);
        assertEquals("32.30", nextIntent(CashierDeskActivity.class).getStringExtra("amount"));
        int shipped = placeOrder(electrician, 0, own, 3);
        Activity b = openDetail(shipped);
        assertEquals("待收货|再次下单 确认收货", status(b) + "|" + buttons(b));
        click(b, R.id.btn_get_goods);
        waitUntil(() -> b.isFinishing() && status(shipped) == 4);
    }

    @Test
    public void serverRefusalsReachTheUser() {
        asBusiness();
        int id = placeOrder(electrician, business, businessAddress);
        Activity a = openDetail(id);
        // The order is marked paid after the page has loaded, so the page still offers cancel. The
        // refusal text from the server must then reach the user as a toast.
        server.markPaid(id);
        click(a, R.id.btn_cancel_order);
        waitUntil(() -> "只有待付款的订单可以取消".equals(lastToast()));
        // An id with no order behind it makes the page show the not-found text and hide the
        // resubmit button.
        Activity gone = launch(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", "999"));
        waitUntil(() -> shownText(gone.findViewById(android.R.id.content)).contains("订单不存在"));
        assertFalse(gone.findViewById(R.id.btn_submit_order).isShown());
    }

    @Test
    public void electricianFollowsShipment() {
        asElectrician();
        int id = placeOrder(electrician, business, businessAddress, 2);
        Activity a = openDetail(id);
        // The shipment number is read from the server, so the expected text follows whatever
        // number this order was given.
        String sendnum = server.order(id).get("o_sendnum").getAsString();
        assertTrue(shownText(a.findViewById(R.id.ll_delivery)).contains("配送方式：顺丰速运\n配送单号：" + sendnum));
        click(a, R.id.ll_delivery);
        Activity logistics = launchNextStarted();
        assertTrue(shownText(logistics.findViewById(android.R.id.content)).contains("商家已发货，顺丰速运 " + sendnum));
    }

    @Test
    public void answerAfterLeavingIsStillTold() {
        asBusiness();
        // Runs the same check for both server-backed buttons: get-goods needs a state-2 order, and
        // cancel needs a waiting one (state 0).
        for (int button : new int[] {R.id.btn_cancel_order, R.id.btn_get_goods}) {
            int id = placeOrder(electrician, business, businessAddress, button == R.id.btn_get_goods ? 2 : 0);
            ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", "" + id)).setup();
            waitUntil(() -> c.get().findViewById(button).isShown());
            // Clears earlier toasts, so lastToast becoming non-null can only come from this
            // click's answer.
            ShadowToast.reset();
            c.get().findViewById(button).performClick();
            // Destroys the page before the server can answer; the success toast is still required
            // to appear.
            c.pause().stop().destroy();
            waitUntil(() -> lastToast() != null);
            assertEquals("确认成功", lastToast());
        }
    }
}
