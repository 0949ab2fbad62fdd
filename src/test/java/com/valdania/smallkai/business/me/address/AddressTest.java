/*
 * Robolectric tests of the shipping-address screens: the list, the add/edit form, default
 * toggling, deletion and picking an address for an order. Each test logs in through ShopAppTest,
 * often seeds addresses straight through MineModel.address_add, then drives AddressListActivity
 * and AddressEditActivity by clicks. It checks both the UI and the address objects the server
 * stores. Small static helpers lay out the RecyclerView so its row views exist, read text, fill
 * EditHintItem fields and press the first title-bar action. Asynchronous results are awaited with
 * waitUntil rather than assumed.
 */
package com.valdania.smallkai.business.me.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.address.bean.AddressB;
import com.valdania.smallkai.widget.EditHintItem;
import com.valdania.smallkai.widget.SetItemView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J25: shipping addresses — add from the empty list, edit, set default, delete, pick one for an order. */
public class AddressTest extends ShopAppTest {

    /**
     * Forces a measure and layout pass at 720×1280 before returning the list, since under
     * Robolectric no rows are attached until something lays the RecyclerView out, and
     * findViewHolderForAdapterPosition only finds attached rows.
     */
    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    /**
     * Lays the list out again on every call, so rows reflect the adapter's data after an async
     * refresh. A position the adapter does not hold yields a null holder and this throws.
     */
    private static View row(Activity a, int position, int id) {
        return list(a).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void fill(Activity a, int id, String text) {
        ((EditHintItem) a.findViewById(id)).setItemContent(text);
    }

    /**
     * Presses whatever view is first in the title bar's action container, which these screens use
     * as their confirm action.
     */
    private static void done(Activity a) {
        click(((ViewGroup) a.findViewById(R.id.title_bar_actions)).getChildAt(0));
    }

    /**
     * Seeds an address through the model layer instead of the UI, then blocks until the server's
     * count for uid rises by exactly one. Each add is therefore stored before the next begins.
     * Only the name and default flag vary between calls.
     */
    private void addAddress(int uid, String name, int isDefault) {
        int before = server.addresses(uid).size();
        MineModel.address_add(name, "13800000009", 0, "浙江省杭州市西湖区", "文一路1号", isDefault).subscribe();
        waitUntil(() -> server.addresses(uid).size() == before + 1);
    }

    /** J25 and issue 6: the stand-in's empty page shows the EmptyBusinessView; after adding one, its page fills the list. */
    @Test
    public void addFromEmptyList() {
        int uid = loginBusiness("13800000001");
        AddressListActivity a = launch(AddressListActivity.class);
        View empty = a.findViewById(R.id.status_empty);
        // The empty view shows only after the first page comes back, so the test waits instead of
        // checking right after launch.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无设置", text(empty.findViewById(R.id.tv_title)));
        click(empty.findViewById(R.id.btn_action));

        AddressEditActivity edit = (AddressEditActivity) launchNextStarted();
        assertEquals("新增地址", text(edit.findViewById(R.id.title_bar_title)));
        fill(edit, R.id.item_realName, "张三");
        fill(edit, R.id.item_cellphone, "13800000009");
        fill(edit, R.id.item_real_address, "建国路1号");
        // The region is chosen through the picker, not typed; pickRegion receives province, city
        // and district in that order.
        click(edit, R.id.item_select_locate);
        pickRegion("四川省", "成都市", "武侯区");
        done(edit);
        // The confirm message is name, a space, phone, a space, then region and street run
        // together. Region and street are the same two parts stored below as a_area and a_address.
        assertEquals("张三 13800000009 四川省成都市武侯区建国路1号", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        waitUntil(edit::isFinishing);
        assertEquals("添加成功", lastToast());
        JsonObject added = server.addresses(uid).get(0);
        assertEquals("四川省成都市武侯区", added.get("a_area").getAsString());
        assertEquals("建国路1号", added.get("a_address").getAsString());

        // A second launch loads the list again from the server, so the new entry must arrive
        // through that load and hide the empty view.
        AddressListActivity again = launch(AddressListActivity.class);
        waitUntil(() -> list(again).getAdapter().getItemCount() == 1);
        assertEquals("收货人: 张三", text(row(again, 0, R.id.tv_realName)));
        assertEquals(View.GONE, again.findViewById(R.id.status_empty).getVisibility());
    }

    /** J25 rule: the edit screen wants all four fields before it asks to confirm. */
    @Test
    public void missingFieldsAreAskedFor() {
        loginBusiness("13800000001");
        // Opening the form directly with NEW_ADDRESS skips the list. The region is never picked
        // here, so three filled fields are not enough.
        AddressEditActivity edit = launch(AddressEditActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressEditActivity.class)
                .putExtra(AddressEditActivity.EDIT_TYPE, AddressEditActivity.AddressEditType.NEW_ADDRESS));
        fill(edit, R.id.item_realName, "张三");
        fill(edit, R.id.item_cellphone, "13800000009");
        fill(edit, R.id.item_real_address, "建国路1号");
        done(edit);
        assertEquals("请填写所有必填资料", lastToast());
        // No dialog exists at all, which shows validation stops before the confirm dialog is
        // built.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void editSetDefaultAndDeleteFromRows() {
        int uid = loginBusiness("13800000001");
        addAddress(uid, "家", 1);
        addAddress(uid, "公司", 0);
        AddressListActivity a = launch(AddressListActivity.class);
        waitUntil(() -> list(a).getAdapter().getItemCount() == 2);
        // Row 0 carries the default label because the first seeded address was added with
        // isDefault 1.
        assertEquals("默认地址", text(row(a, 0, R.id.tv_default)));

        // Tapping the label on the non-default row promotes it. The UI flips both labels, and the
        // server moves the new default to index 0 and clears the old one's flag.
        click(row(a, 1, R.id.tv_default));
        waitUntil(() -> "默认地址".equals(text(row(a, 1, R.id.tv_default))));
        assertEquals("设为默认", text(row(a, 0, R.id.tv_default)));
        waitUntil(() -> server.addresses(uid).get(0).get("a_name").getAsString().equals("公司"));
        assertFalse(server.addresses(uid).get(1).get("a_default").getAsBoolean());
        // The list's title action starts an activity whose Intent carries the current default
        // under DEFAULT_ADDRESS_BEAN, which is now the address just promoted.
        done(a);
        assertEquals("公司", ((AddressB) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getSerializableExtra(AddressEditActivity.DEFAULT_ADDRESS_BEAN)).a_name);

        // Rows kept their order through the default change, so UI row 0 is still the first-seeded
        // address while the server stores it at index 1, where the rename is checked.
        click(row(a, 0, R.id.tv_edit));
        AddressEditActivity edit = (AddressEditActivity) launchNextStarted();
        assertEquals("修改地址", text(edit.findViewById(R.id.title_bar_title)));
        fill(edit, R.id.item_realName, "老家");
        done(edit);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", lastToast());
        List<JsonObject> now = server.addresses(uid);
        assertEquals("老家", now.get(1).get("a_name").getAsString());

        // Deleting row 0 through its confirm dialog leaves the server holding only the promoted
        // default.
        click(row(a, 0, R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        waitUntil(() -> list(a).getAdapter().getItemCount() == 1);
        assertEquals(1, server.addresses(uid).size());
        assertEquals("公司", server.addresses(uid).get(0).get("a_name").getAsString());
    }

    /** Issue 28: editing the default with its switch on keeps the edit and the flag, whichever request lands first. */
    @Test
    public void editTheDefaultKeepsIt() {
        int uid = loginBusiness("13800000001");
        addAddress(uid, "家", 1);
        AddressListActivity a = launch(AddressListActivity.class);
        waitUntil(() -> list(a).getAdapter().getItemCount() == 1);
        click(row(a, 0, R.id.tv_edit));
        AddressEditActivity edit = (AddressEditActivity) launchNextStarted();
        fill(edit, R.id.item_realName, "老家");
        done(edit);
        // held collects the Runnables that newThread schedulers would start, so requests fired by
        // the confirm tap are queued instead of run.
        List<Runnable> held = new ArrayList<>();
        // The handler swaps Schedulers.newThread() for an executor-backed scheduler built on
        // held::add. It affects only work scheduled on newThread while it is installed.
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.from(held::add));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        // Resetting right after the tap means later scheduling uses the normal scheduler;
        // schedulers already handed out keep feeding held.
        RxJavaPlugins.setNewThreadSchedulerHandler(null);
        // Running the queue from last to first reverses submission order. The rename and the
        // default flag must both survive the two requests landing in the opposite order.
        for (int i = held.size() - 1; i >= 0; i--) held.get(i).run();
        waitUntil(edit::isFinishing);
        assertEquals("老家", server.addresses(uid).get(0).get("a_name").getAsString());
        assertTrue(server.addresses(uid).get(0).get("a_default").getAsBoolean());
    }

    /** Issue 28: entries sent without a default flag (null) read as not default on the rows and the edit screen. */
    @Test
    public void entriesWithoutDefaultFlag() {
        int uid = loginBusiness("13800000001");
        addAddress(uid, "家", 1);
        addAddress(uid, "公司", 0);
        AddressListActivity a = launch(AddressListActivity.class);
        waitUntil(() -> list(a).getAdapter().getItemCount() == 2);
        ((AddressListFragment.AddressListAdapter) list(a).getAdapter()).getData().forEach(e -> e.a_default = null);
        click(row(a, 1, R.id.tv_edit));
        // A null flag must leave the edit screen's default switch off.
        assertFalse(((SetItemView) launchNextStarted().findViewById(R.id.item_default)).getSwitchEnable());
        // Tapping the label still promotes the row, so a null flag is treated as not default
        // instead of failing.
        click(row(a, 1, R.id.tv_default));
        waitUntil(() -> "默认地址".equals(text(row(a, 1, R.id.tv_default))));
    }

    @Test
    public void pickOneForAnOrder() {
        addAddress(loginBusiness("13800000001"), "家", 1);
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        // Extra type 1 opens the list for picking: a row tap posts an AddressSelectEvent and
        // finishes the activity.
        AddressListActivity a = launch(AddressListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("type", 1));
        waitUntil(() -> list(a).getAdapter().getItemCount() == 1);
        click(list(a).findViewHolderForAdapterPosition(0).itemView);
        // The subscriber uses EventBus's default posting thread mode, so the event is delivered
        // during the click and can be checked right away.
        assertEquals("家", picked.address.a_name);
        assertTrue(a.isFinishing());
    }

    public static class Picked {
        com.valdania.smallkai.business.data.address.bean.AddressB address;

        @Subscribe
        public void on(AddressSelectEvent e) {
            address = e.addressB;
        }
    }
}
