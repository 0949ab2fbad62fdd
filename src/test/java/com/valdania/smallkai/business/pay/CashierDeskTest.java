/*
 * Tests of the cashier desk. open() builds a real unpaid order on the test server, then launches
 * the desk with that order's id and an amount extra. The desk shows the amount and writes the pay
 * outcome to tv_result, and it closes only when payment succeeds. Server refusals come back as
 * toasts and leave the desk open.
 */
package com.valdania.smallkai.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.orders.CreateOrderData;
import com.valdania.smallkai.business.data.orders.OrdersModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Collections;

import stubs.pay.PaymentService;

/** J11: pay an order at the cashier desk. */
public class CashierDeskTest extends ShopAppTest {
    /**
     * Id of the order made by open(); serverRefusalIsShown uses it to mark the order paid.
     */
    private int orderId;

    private CashierDeskActivity open() {
        int uid = loginBusiness("13800000001");
        int electrician = server.createUser("13900000003", "123456", "王师傅", uid);
        // Each model call is asynchronous, so every step waits for the server to show its effect
        // before ids are read from it.
        MineModel.address_add("张三", "13700000000", 0, "广东省深圳市", "A路1号", 1).subscribe();
        waitUntil(() -> server.addresses(uid).size() == 1);
        int aid = server.addresses(uid).get(0).get("id").getAsInt();
        OrdersModel.createorder(electrician, uid, aid,
                Collections.singletonList(new CreateOrderData(43, 2, new BigDecimal("12.50")))).subscribe();
        waitUntil(() -> server.orders(uid).size() == 1);
        orderId = server.orders(uid).get(0).get("id").getAsInt();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierDeskActivity.class);
        intent.putExtra("orderId", "" + orderId);
        // The amount extra is separate from the order lines, and it alone gives the "¥19.60"
        // shown.
        intent.putExtra("amount", "19.60");
        return launch(CashierDeskActivity.class, intent);
    }

    private static String result(CashierDeskActivity desk) {
        return ((TextView) desk.findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void payIsUnfinishedUnlessThePaymentAnswersPaid() {
        CashierDeskActivity desk = open();
        assertEquals("¥19.60", ((TextView) desk.findViewById(R.id.tv_amount)).getText().toString());
        // With no preset result the payment does not answer paid, so the desk reports unfinished
        // and stays open.
        click(desk, R.id.btn_pay);
        waitUntil(() -> "支付未完成".equals(result(desk)));
        assertFalse(desk.isFinishing());
        // The next payment answers paid. After wechat is chosen, paying reports success and closes
        // the desk.
        PaymentService.setNextResultForTest(true);
        desk.findViewById(R.id.rb_wechat).performClick();
        click(desk, R.id.btn_pay);
        waitUntil(() -> "支付成功".equals(result(desk)));
        assertTrue(desk.isFinishing());
    }

    @Test
    public void serverRefusalIsShown() {
        CashierDeskActivity desk = open();
        // Marking the order paid before tapping makes the server refuse; its message is toasted
        // and the desk stays open.
        server.markPaid(orderId);
        click(desk, R.id.btn_pay);
        waitUntil(() -> "该订单已支付或已关闭".equals(lastToast()));
        assertFalse(desk.isFinishing());
    }
}
