/*
 * Robolectric tests of a business's electrician list and of the add screen that finds a user by
 * phone. Users are created directly on the server, linked either to another business or to the
 * logged-in one. ElectricianActivity is then launched, and AddElectricianFragment is mounted the
 * way the picker mounts it, to search and tap add. Results are read by laying out each
 * RecyclerView and waiting for counts or toasts. A last test recreates the activity to check that
 * the role picker does not survive.
 */
package com.valdania.smallkai.business.me.electrician;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.core.FragmentController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J24: a business's electricians — the list, adding one found by phone. */
public class ElectricianTest extends ShopAppTest {

    /**
     * Lays the list under root out at 720×1280 so row holders exist before looking one up.
     */
    private static View row(View root, int position, int id) {
        RecyclerView rv = root.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int rows(View root) {
        return ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Opens the add screen as the electrician picker does and searches for a phone. */
    private static View search(ElectricianActivity a, String phone) {
        // Built for the electrician role and added under its tag; settle(0) runs the add so the
        // view exists.
        AddElectricianFragment add = AddElectricianFragment.newInstance(SelectRoleFragment.ROLE_ELECTRICIAN);
        FragmentController.addFragment(a.getSupportFragmentManager(), add, AddElectricianFragment.TAG);
        settle(0);
        EditText et = add.getView().findViewById(R.id.et_search);
        et.setText(phone);
        // The search is triggered by sending the done editor action after the text is set.
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Callers always search for a phone that matches exactly one user.
        waitUntil(() -> rows(add.getView()) == 1);
        return add.getView();
    }

    @Test
    public void addOneByPhone() {
        // The user to add is linked to a different business, and the test still expects the add to
        // succeed.
        int other = server.createUser("13800000002", "123456", "别家老板", 0);
        server.createUser("13800000003", "123456", "李师傅", other);
        loginBusiness("13800000001");
        ElectricianActivity a = launch(ElectricianActivity.class);
        // A new business starts with no electricians, shown by the empty view and a zero count.
        waitUntil(() -> a.findViewById(R.id.status_empty).getVisibility() == View.VISIBLE);
        assertEquals("水电工：0", ((TextView) a.findViewById(R.id.tv_num)).getText().toString());

        View add = search(a, "13800000003");
        assertEquals("李师傅", ((TextView) row(add, 0, R.id.tv_name)).getText().toString());
        click(row(add, 0, R.id.tv_add));
        waitUntil(() -> "添加成功".equals(lastToast()));

        // A fresh launch reloads the list, so the count and row come from the server after the
        // add.
        ElectricianActivity again = launch(ElectricianActivity.class);
        waitUntil(() -> ((TextView) again.findViewById(R.id.tv_num)).getText().toString().equals("水电工：1"));
        View list = again.findViewById(R.id.container_content);
        waitUntil(() -> rows(list) == 1);
        assertEquals("李师傅", ((TextView) row(list, 0, R.id.tv_name)).getText().toString());
        // This row field shows the electrician's order total, 0.00 because he has no orders.
        assertEquals("订单金额0.00元", ((TextView) row(list, 0, R.id.tv_phone)).getText().toString());
    }

    /** J24 rule: adding someone already on the list is refused with the stand-in's message. */
    @Test
    public void alreadyMineIsRefused() {
        int me = loginBusiness("13800000001");
        // This time the user is linked to the logged-in business itself, so the server refuses the
        // add.
        server.createUser("13800000003", "123456", "李师傅", me);
        ElectricianActivity a = launch(ElectricianActivity.class);
        View add = search(a, "13800000003");
        click(row(add, 0, R.id.tv_add));
        waitUntil(() -> "该水电工已在您的水电工列表中".equals(lastToast()));
    }

    /** Issue 28: a picker the system recreates has lost its caller's callback, so it closes instead of offering rows. */
    @Test
    public void recreatedPickerCloses() {
        loginBusiness("13800000001");
        ActivityController<ElectricianActivity> c = Robolectric.buildActivity(ElectricianActivity.class).setup();
        // The picker gets a no-op callback lambda that exists only on this instance.
        FragmentController.addFragment(c.get(), SelectRoleFragment.newInstance(SelectRoleFragment.ROLE_ELECTRICIAN, bean -> { }));
        settle(100);
        c.recreate();
        settle(100);
        // After recreating and settling, no fragment with the picker's tag remains.
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag(SelectRoleFragment.TAG));
    }
}
