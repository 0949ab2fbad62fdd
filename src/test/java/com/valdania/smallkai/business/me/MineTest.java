/*
 * Checks the mine tab for a business, an electrician, and an account with no name. Data is set up
 * through the app's own models and the test server before the main screen is built, and await
 * blocks on each call. The tests then read the tab's text, view visibility, order counts and
 * shortcut intents. A pause and resume makes the tab reload after the server changes order states.
 */
package com.valdania.smallkai.business.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.orders.CreateOrderData;
import com.valdania.smallkai.business.data.orders.OrdersModel;
import com.valdania.smallkai.business.order.list.OrdersActivity;
import com.valdania.smallkai.widget.SetItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/** J17: the mine tab. */
public class MineTest extends ShopAppTest {

    /**
     * onNext and onError both store into the same reference, so waiting for non-null covers either
     * outcome. An error fails the test; anything else is cast to T. An observable that never emits
     * leaves the wait running.
     */
    private static <T> T await(Observable<T> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.subscribe(result::set, result::set);
        waitUntil(() -> result.get() != null);
        assertFalse(result.get() instanceof Throwable);
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }

    /**
     * Creates an order with one item line at the user's first stored address and returns the new
     * order id, which the server sends back as a string in data.
     */
    private int order(int uid) {
        int aid = server.addresses(uid).get(0).get("id").getAsInt();
        return Integer.parseInt(await(OrdersModel.createorder(uid, 0, aid,
                Collections.singletonList(new CreateOrderData(41, 2, new BigDecimal("9.9"))))).data);
    }

    private ActivityController<MainActivity> main;

    /**
     * Fetches site info, then builds and resumes MainActivity, selects the mine tab and returns
     * the view of the fragment tagged tab4. The controller is kept in main so a test can pause and
     * resume it later.
     */
    private View mineTab() {
        await(MineModel.getSiteInfo("siteinfo"));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tab_mine);
        return main.get().getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** J17: a business sees its name, phone, shop line, order counts (bare at 0) and electricians, and dials service. */
    @Test
    public void businessSeesItsDashboardAndCallsService() {
        int boss = loginBusiness("13800000001");
        server.createUser("13800000002", "123456", "师傅", boss);
        await(MineModel.address_add("老板", "13800000001", 0, "北京市北京市东城区", "一号路", 1));
        // One order stays unpaid and the other is marked paid, giving a count of one for 待付款 and
        // one for 待发货.
        int unpaid = order(boss), paid = order(boss);
        server.markPaid(paid);
        View mine = mineTab();
        // The counts load asynchronously, so the test waits for them before checking the other
        // fields.
        waitUntil(() -> text(mine, R.id.tv_wait_pay).equals("待付款 1"));
        // A worker subtitle of 1 counts the electrician created above with this business as owner.
        waitUntil(() -> "1".equals(((SetItemView) mine.findViewById(R.id.item_user_worker)).getSubTitle()));
        assertEquals("待发货 1", text(mine, R.id.tv_wait_deliver));
        assertEquals("老板0001  13800000001", text(mine, R.id.tv_user_info));
        assertEquals("商铺", text(mine, R.id.tv_my_recommend_man));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.item_user_worker).getVisibility());
        // Visibility depends on the role: a business sees the electrician item but not the row
        // below the user line, the reverse of the electrician case.
        assertEquals(View.GONE, mine.findViewById(R.id.ll_below_user).getVisibility());
        SetItemView contract = mine.findViewById(R.id.item_contract);
        assertEquals("400-000-0000", contract.getSubTitle());
        click(contract);
        // The contact row starts a dial intent for the shown number; ACTION_DIAL opens the dialer
        // without placing a call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        server.markPaid(unpaid);
        server.ship(unpaid);
        server.ship(paid);
        // Pausing and resuming the activity makes the tab reload; with no orders waiting, both
        // labels drop their counts.
        main.pause().resume();
        waitUntil(() -> text(mine, R.id.tv_wait_pay).equals("待付款"));
        waitUntil(() -> text(mine, R.id.tv_wait_deliver).equals("待发货"));
    }

    /** J17: an electrician sees his shop and commission figures, no electrician item, 待收货 = state 3. */
    @Test
    public void electricianSeesHisShopAndCommission() {
        int boss = server.createUser("13800000001", "123456", "老板", 0);
        loginElectrician("13800000002", boss);
        View mine = mineTab();
        // The commission figures load from the server, so the test waits for the first one.
        waitUntil(() -> text(mine, R.id.tv_syyjcount).equals("¥0"));
        assertEquals("¥0", text(mine, R.id.tv_wdyjcount));
        assertEquals("0", text(mine, R.id.tv_eliteuser_count));
        assertEquals("我的商家：老板", text(mine, R.id.tv_my_recommend_man));
        assertEquals(View.GONE, mine.findViewById(R.id.item_user_worker).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_below_user).getVisibility());
        click(mine.findViewById(R.id.tv_wait_get));
        // -9 is only the fallback when the extra is missing; for an electrician, 待收货 passes 3,
        // while the nameless account's test expects 2.
        assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("o_status", -9));
    }

    /** J17: shortcuts open their screens; 待收货 takes the role's state; recommend wants a name. */
    @Test
    public void shortcutsOpenTheirScreens() {
        // An empty account name is what makes the recommend item refuse with a toast.
        server.createUser("13800000001", "123456", "", 0);
        login("13800000001", "123456");
        View mine = mineTab();
        // Clears the activities started while the tab was set up, so each click below is checked
        // against its own start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(mine.findViewById(R.id.btn_set));
        assertEquals(SettingActivity.class.getName(), nextStartedActivity());
        click(mine.findViewById(R.id.iv_user_avater));
        assertEquals(UserProfileActivity.class.getName(), nextStartedActivity());
        click(mine.findViewById(R.id.tv_wait_get));
        Intent orders = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("o_status", -9));
        click(mine.findViewById(R.id.item_recommend));
        assertEquals("请先完善个人信息", lastToast());
        // The refused recommend click starts no activity.
        assertEquals(null, nextStartedActivity());
    }
}
