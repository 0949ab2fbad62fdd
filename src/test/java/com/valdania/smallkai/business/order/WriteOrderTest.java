/*
 * Drives the order-writing screen for both roles. writeOrder fills the server cart, submits it
 * from the main screen and builds WriteOrderActivity from the started intent, keeping its
 * controller so a case can tear it down mid-request. The cases cover a business switching address
 * and adding an electrician before paying, and an electrician ordering for their shop with no
 * cashier step. They also cover the order in which missing choices are reported, an electrician
 * whose shop has no address, and row grouping while categories load or fail.
 */
package com.valdania.smallkai.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.business.data.CarModel;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.car.ShopBean;
import com.valdania.smallkai.business.data.product.ProductRepository;
import com.valdania.smallkai.business.me.address.AddressListActivity;
import com.valdania.smallkai.business.me.electrician.AddElectricianFragment;
import com.valdania.smallkai.business.me.electrician.SelectRoleFragment;
import com.valdania.smallkai.business.pay.CashierDeskActivity;
import com.valdania.smallkai.core.GlobalCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** J10: write the order — receiver, electrician, submit; business and electrician. */
public class WriteOrderTest extends ShopAppTest {
    /**
     * Holds the controller of the last screen built by writeOrder; only the electrician case uses
     * it, to pause, stop and destroy that screen.
     */
    private ActivityController<WriteOrderActivity> writing;

    /**
     * Adds an address for the logged-in user and waits for the server list to grow by one, so
     * calls made back to back keep their order.
     */
    private void address(String name, String street, int isDefault) {
        int uid = GlobalCache.getInstance().getUserData().id;
        int before = server.addresses(uid).size();
        MineModel.address_add(name, "13700000000", 0, "广东省深圳市", street, isDefault).subscribe();
        waitUntil(() -> server.addresses(uid).size() == before + 1);
    }

    /**
     * pidCounts holds pairs of product id and count. Each add waits for the cart to reach that
     * many lines, so each pair must name a different product; for 43, 2, 47, 1 the waits are for
     * one line and then two.
     */
    private WriteOrderActivity writeOrder(int uid, int... pidCounts) {
        for (int i = 0; i < pidCounts.length; i += 2) {
            CarModel.shoplist_add("" + pidCounts[i], pidCounts[i + 1]).subscribe();
            int lines = i / 2 + 1;
            waitUntil(() -> server.cart(uid).size() == lines);
        }
        MainActivity main = launch(MainActivity.class);
        RecyclerView types = main.findViewById(R.id.fuRecyclerView);
        waitUntil(() -> types.getAdapter().getItemCount() == 3);
        click(main, R.id.btn_submit_order);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        writing = Robolectric.buildActivity(WriteOrderActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        return writing.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void businessPicksAddressAndElectricianThenGoesToPay() {
        int other = server.createUser("13800000002", "123456", "老板二", 0);
        int electrician = server.createUser("13900000003", "123456", "王师傅", other);
        int uid = loginBusiness("13800000001");
        address("张三", "A路1号", 1);
        address("李四", "B路2号", 0);
        WriteOrderActivity w = writeOrder(uid, 43, 2, 47, 1);
        // The first address was added as the default, so it is the receiver shown first.
        waitUntil(() -> "收货人:张三".equals(text(w, R.id.tv_name)));
        assertEquals("我的水电工", text(w, R.id.tv_user_type));
        // Two of product 43 at 12.50 plus one of product 47 at 9.10 gives 34.10 for three items,
        // and the first subtotal is 25.00.
        assertEquals("¥34.10", text(w, R.id.tv_totalprice));
        assertEquals("3个", text(w, R.id.tv_count));
        RecyclerView lines = w.findViewById(R.id.container_orders);
        assertEquals(4, ((WriteOrderActivity.InnerAdapter) lines.getAdapter()).getData().size());
        assertEquals("小计:25.00", ((TextView) lines.findViewById(R.id.tv_xiao_ji)).getText().toString());

        click(w, R.id.rl_address);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The address list is started with type 1. Tapping its row 1 finishes it, and the receiver
        // switches to the second address.
        assertEquals(1, pick.getIntExtra("type", 0));
        AddressListActivity addresses = (AddressListActivity) launchNextStarted();
        RecyclerView rows = addresses.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() >= 2);
        click(row(rows, 1));
        assertTrue(addresses.isFinishing());
        assertEquals("收货人:李四", text(w, R.id.tv_name));

        // The electrician is bound to another business, so they are found by phone search in the
        // add fragment, added, and then picked from the role list.
        click(w, R.id.rl_user_type);
        Fragment select = w.getSupportFragmentManager().findFragmentByTag(SelectRoleFragment.class.getSimpleName());
        click(select.getView().findViewById(R.id.tv_add));
        Fragment add = w.getSupportFragmentManager().findFragmentByTag(AddElectricianFragment.TAG);
        TextView search = add.getView().findViewById(R.id.et_search);
        search.setText("13900000003");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> list(add).getAdapter().getItemCount() >= 1);
        click(row(list(add), 0).findViewById(R.id.tv_add));
        waitUntil(() -> "添加成功".equals(lastToast()));
        waitUntil(() -> list(select).getAdapter().getItemCount() >= 1);
        click(row(list(select), 0));
        assertEquals("王师傅", text(w, R.id.tv_type_info));
        assertEquals("收货人:李四", text(w, R.id.tv_name));

        click(w, R.id.btn_submit);
        waitUntil(() -> "下单成功".equals(lastToast()));
        // The order is placed for the electrician with the business as o_bid and the total in
        // o_proxymoney. The cashier then opens with the same id and amount, and the cart is
        // emptied.
        JsonObject order = server.orders(uid).get(0);
        assertEquals(electrician, order.get("o_uid").getAsInt());
        assertEquals(uid, order.get("o_bid").getAsInt());
        assertEquals("34.10", order.get("o_proxymoney").getAsString());
        assertEquals("李四", order.getAsJsonArray("address").get(0).getAsJsonObject().get("a_name").getAsString());
        Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CashierDeskActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(order.get("id").getAsString(), cashier.getStringExtra("orderId"));
        assertEquals("34.10", cashier.getStringExtra("amount"));
        waitUntil(() -> server.cart(uid).isEmpty());
        assertTrue(w.isFinishing());
    }

    @Test
    public void electricianOrdersForHisShopWithoutPaying() {
        int shop = loginBusiness("13800000002");
        address("五金店", "C路3号", 1);
        int uid = loginElectrician("13900000003", shop);
        WriteOrderActivity w = writeOrder(uid, 43, 2);
        // The electrician sees their shop's default address and the business role, and the total
        // is 2 × 12.50 = 25.00.
        waitUntil(() -> "收货人:五金店".equals(text(w, R.id.tv_name)));
        assertEquals("商家", text(w, R.id.tv_user_type));
        assertEquals("¥25.00", text(w, R.id.tv_totalprice));
        click(w, R.id.rl_address);
        w.findViewById(R.id.btn_submit).performClick();
        writing.pause().stop().destroy(); // left before the answer: the cart is emptied all the same
        waitUntil(() -> "下单成功".equals(lastToast()));
        // An electrician's order is their own (o_uid), placed for the shop (o_bid) with the total
        // in o_money, and no cashier is started.
        JsonObject order = server.orders(uid).get(0);
        assertEquals(uid, order.get("o_uid").getAsInt());
        assertEquals(shop, order.get("o_bid").getAsInt());
        assertEquals("25.00", order.get("o_money").getAsString());
        assertTrue(w.isFinishing());
        assertNull(nextStartedActivity());
        waitUntil(() -> server.cart(uid).isEmpty());
        settle(1000); // the app's cart refreshes end while the backend still runs
    }

    @Test
    public void businessIsAskedForElectricianThenAddress() {
        // For a business, the electrician is asked for first and the address only once an
        // electrician is chosen; neither refusal puts an order on the server.
        int uid = loginBusiness("13800000001");
        server.createUser("13900000003", "123456", "王师傅", uid);
        WriteOrderActivity w = writeOrder(uid, 43, 1);
        click(w, R.id.btn_submit);
        assertEquals("请选择水电工", lastToast());
        click(w, R.id.rl_user_type);
        Fragment select = w.getSupportFragmentManager().findFragmentByTag(SelectRoleFragment.class.getSimpleName());
        waitUntil(() -> list(select).getAdapter().getItemCount() >= 1);
        click(row(list(select), 0));
        click(w, R.id.btn_submit);
        assertEquals("请选择收货地址", lastToast());
        assertTrue(server.orders(uid).isEmpty());
    }

    @Test
    public void electricianWithoutShopAddressIsAskedForOne() {
        // The shop has no address, so the electrician is told to pick an address or a nearby
        // merchant.
        int shop = server.createUser("13800000002", "123456", "老板二", 0);
        int uid = loginElectrician("13900000003", shop);
        WriteOrderActivity w = writeOrder(uid, 43, 1);
        click(w, R.id.btn_submit);
        assertEquals("请选择收货地址或者选择附近的商户", lastToast());
    }

    @Test
    public void linesAreGroupedWhileCategoriesLoadOrFail() throws Exception {
        loginBusiness("13800000001");
        // Three lines in two categories, two under p_ptid 12 and one under 31, are passed straight
        // into the intent.
        ArrayList<ShopBean> lines = new ArrayList<>(Arrays.asList(new Gson().fromJson("[{id:'1',p_ptid:12,pt_name:'插座',p_prices:12.5,"
                + "sl_counts:2},{id:'2',p_ptid:12,pt_name:'插座',p_prices:39,sl_counts:1},{id:'3',p_ptid:31,pt_name:'PPR水管',p_prices:18,sl_counts:1}]", ShopBean[].class)));
        // ProductRepository's static instance is set to null on each pass, so the offline pass
        // cannot reuse what the online pass loaded.
        Field cache = ProductRepository.class.getDeclaredField("instance");
        cache.setAccessible(true);
        for (int offline = 0; offline < 2; offline++) {
            cache.set(null, null);
            if (offline == 1) server.stop();
            WriteOrderActivity w = launch(WriteOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), WriteOrderActivity.class).putExtra("ArrayList", lines));
            settle(300);
            RecyclerView rows = w.findViewById(R.id.container_orders);
            // Five rows from three lines means one extra row per category, whether categories load
            // or fail.
            assertEquals(5, ((WriteOrderActivity.InnerAdapter) rows.getAdapter()).getData().size());
        }
    }
}
