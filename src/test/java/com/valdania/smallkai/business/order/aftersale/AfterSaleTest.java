/*
 * Covers after-sale refunds on delivered orders. A business opens an order's detail, goes to the
 * after-sale screen, selects lines and submits to a request screen, where it describes the problem
 * and attaches a picture returned through a stubbed picker. The cases check the stored request and
 * its upload, the input checks and a server refusal of a repeated request, and the refund list,
 * its detail and its paging.
 */
package com.valdania.smallkai.business.order.aftersale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.business.data.orders.OrdersModel;
import com.valdania.smallkai.business.order.OrderTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** J15: request an after-sale refund; J16: the after-sale list, its pages and its detail. */
public class AfterSaleTest extends OrderTestBase {

    /**
     * These bytes are written as the picked picture, and the upload the server stores must match
     * them exactly.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};

    /**
     * Taps the first add-file slot, requires a GET_CONTENT picker, writes the bytes into a cache
     * file and returns its file Uri as the picker's result.
     */
    private static void pickPicture(Activity ask) throws Exception {
        click(row(ask.findViewById(R.id.rv_add_file), 0));
        ShadowActivity.IntentForResult picker = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File image = new File(ask.getCacheDir(), "broken.png");
        Files.write(image.toPath(), PNG);
        shadowOf(ask).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    /**
     * Goes through the order detail's after-sale button; the screen it starts is the one where
     * lines are chosen.
     */
    private Activity openSaleOrder(int orderId) {
        click(openDetail(orderId), R.id.btn_after_sale);
        return launchNextStarted();
    }

    /**
     * Returns the server-side id of the order's i-th product line, which is the id a refund
     * request names.
     */
    private String lineId(int orderId, int i) {
        return server.order(orderId).getAsJsonArray("productlist").get(i).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void businessAsksRefundWithPicture() throws Exception {
        asBusiness();
        // Status 4 gives an order past payment, shipping and both receiving confirmations.
        int id = placeOrder(electrician, business, businessAddress, 4);
        Activity sale = openSaleOrder(id);
        click(row(sale.findViewById(R.id.recyclerView), 0));
        click(sale, R.id.btn_submit);
        Activity ask = launchNextStarted();
        assertEquals("退款金额：¥7.50", ((TextView) ask.findViewById(R.id.tv_refund_amount)).getText().toString());
        type(ask, R.id.fj_edit, "开关坏了");
        pickPicture(ask);
        click(ask, R.id.btn_submit);
        // Success finishes both the request screen and the selection screen behind it.
        waitUntil(ask::isFinishing);
        assertEquals("申请成功", lastToast());
        assertTrue(sale.isFinishing());
        JsonObject exit = server.exits(business).get(0);
        // The first upload key links the stored bytes to the picture list saved with the request.
        String key = server.uploadKeys().iterator().next();
        assertArrayEquals(PNG, server.upload(key));
        assertEquals("开关坏了", exit.get("o_info").getAsString());
        assertEquals("http://cdn-two.example/" + key, exit.get("o_piclist").getAsString());
        assertEquals(lineId(id, 0), exit.getAsJsonArray("productlist").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void refundInputChecksAndServerRefusal() throws Exception {
        asBusiness();
        int id = placeOrder(electrician, business, businessAddress, 4);
        OrdersModel.createexitorder(String.valueOf(id), "早先申请", "http://cdn-two.example/a.png", lineId(id, 0)).subscribe(r -> { }, e -> { });
        waitUntil(() -> !server.exits(business).isEmpty());
        Activity sale = openSaleOrder(id);
        // The checks run in a fixed order: no line chosen, then no description, then no picture.
        // Each one stops the submit with a toast.
        click(sale, R.id.btn_submit);
        assertEquals("请先选择商品", lastToast());
        click(sale, R.id.tv_all);
        click(sale, R.id.btn_submit);
        Activity ask = launchNextStarted();
        assertEquals("退款金额：¥17.30", ((TextView) ask.findViewById(R.id.tv_refund_amount)).getText().toString());
        click(ask, R.id.btn_submit);
        assertEquals("请描述问题", lastToast());
        type(ask, R.id.fj_edit, "都坏了");
        click(ask, R.id.btn_submit);
        assertEquals("请选择上传图片", lastToast());
        pickPicture(ask);
        click(ask, R.id.btn_submit);
        waitUntil(() -> "该商品已申请过售后".equals(lastToast()));
        assertEquals(1, server.exits(business).size());
    }

    @Test
    public void refundListAndDetail() {
        asBusiness();
        int id = placeOrder(electrician, business, businessAddress, 4);
        OrdersModel.createexitorder(String.valueOf(id), "开关坏了", "http://cdn-two.example/a.png", lineId(id, 0)).subscribe(r -> { }, e -> { });
        waitUntil(() -> !server.exits(business).isEmpty());
        String num = server.exits(business).get(0).get("o_num").getAsString();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        click(main, R.id.tv_refund);
        Activity orders = launchNextStarted();
        RecyclerView rv = orders.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(shownText(orders.findViewById(android.R.id.content)).contains("退货订单"));
        // shownText joins visible texts with newlines, so the row must begin with the order-number
        // line followed by the status line.
        assertTrue(shownText(row(rv, 0)).startsWith("订单号：" + num + "\n退款中\n"));
        click(row(rv, 0));
        Activity detail = launchNextStarted();
        waitUntil(() -> shownText(detail.findViewById(android.R.id.content)).contains("开关坏了"));
        String text = shownText(detail.findViewById(android.R.id.content));
        // The detail shows the refund number with the original order's number in parentheses,
        // followed by the request time.
        assertTrue(text.contains("订单号：" + num + "(原订单号:" + server.order(id).get("o_num").getAsString() + ")\n申请时间："));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.iv_pic_list)).getAdapter().getItemCount());
    }

    @Test
    public void refundListPagesToTheEnd() {
        asBusiness();
        // Six orders with two refunded lines each make twelve requests, two more than the first
        // page of ten.
        for (int i = 0; i < 6; i++) {
            int id = placeOrder(electrician, business, businessAddress, 4);
            for (int line = 0; line < 2; line++)
                OrdersModel.createexitorder(String.valueOf(id), "坏了", "http://cdn-two.example/a.png", lineId(id, line)).subscribe(r -> { }, e -> { });
        }
        waitUntil(() -> server.exits(business).size() == 12);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        click(main, R.id.tv_refund);
        pagesToTheEnd(launchNextStarted().findViewById(R.id.recyclerView), 10, 12);
    }
}
