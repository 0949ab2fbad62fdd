/*
 * Robolectric tests of the commission screens. They cover the total and commission rows, the
 * withdrawal form with its Alipay/WeChat account dialog, the withdrawal records and detail, and
 * two forms and a dialog mounted by hand. settledOrder builds the setup through server helpers and
 * model calls: a business with an address, an electrician linked to it, and an order that is paid,
 * shipped, received twice and settled; it then logs in as the electrician. Static helpers find the
 * shown fragment of a type or a direct child fragment, and lay out a fragment's RecyclerView to
 * read its rows. Every async result is awaited with waitUntil.
 */
package com.valdania.smallkai.business.me.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.orders.CreateOrderData;
import com.valdania.smallkai.business.data.orders.OrdersModel;
import com.valdania.smallkai.business.me.WithdrawAliDialog;
import com.valdania.smallkai.widget.SetItemView;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J22: commission total and rows, withdrawal to Alipay/WeChat, withdrawal records and detail. */
public class CommissionTest extends ShopAppTest {

    /** A logged-in electrician whose shop's order for him of 2 × product 41 (9.90, cost 7.50) has been settled: 4.80 rebate. */
    private void settledOrder() {
        // The business logs in first so address_add stores the address under it. Its id becomes
        // the parent passed when the electrician is created.
        int biz = loginBusiness("13800000009");
        int me = server.createUser("13800000001", "123456", "师傅", biz);
        MineModel.address_add("老板", "13800000009", 0, "浙江省杭州市西湖区", "文一路1号", 1).subscribe();
        waitUntil(() -> !server.addresses(biz).isEmpty());
        AtomicInteger id = new AtomicInteger();
        // The electrician orders from the business at its first address: one line of 2 units at
        // 9.90. The response data is the new order id as a string.
        OrdersModel.createorder(me, biz, server.addresses(biz).get(0).get("id").getAsInt(),
                Collections.singletonList(new CreateOrderData(41, 2, new BigDecimal("9.90"))))
                .subscribe(r -> id.set(Integer.parseInt(r.data)));
        // id starts at 0 and changes only when the success callback sets it.
        waitUntil(() -> id.get() > 0);
        server.markPaid(id.get());
        server.ship(id.get());
        // The two receipt updates are awaited one by one, reaching status 3 and then 4, before the
        // server settles the order.
        OrdersModel.updateorderstatus(id.get(), "", "storereceiving").subscribe();
        waitUntil(() -> server.order(id.get()).get("o_status").getAsInt() == 3);
        OrdersModel.updateorderstatus(id.get(), "", "receiving").subscribe();
        waitUntil(() -> server.order(id.get()).get("o_status").getAsInt() == 4);
        server.settle(id.get());
        // Logging in again as the electrician last makes every screen below read his commission.
        login("13800000001", "123456");
    }

    /**
     * Returns the first fragment of the type that still has a view, skipping ones whose view has
     * been destroyed, such as fragments replaced onto the back stack. Returns null when none
     * matches, which the waits below rely on.
     */
    private static <F extends Fragment> F shown(FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Looks only at parent's direct children, not the activity or deeper levels, and returns null
     * when none matches.
     */
    private static Fragment child(Fragment parent, Class<?> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static int rows(Fragment list) {
        return ((RecyclerView) list.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /**
     * Lays the list out at 720×1280 first, because row holders exist only for attached rows.
     */
    private static View row(Fragment list, int position) {
        RecyclerView rv = list.getView().findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String row(Fragment list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Opens the account dialog again and taps the tab of the method not stored: its fields are empty. */
    private static void otherTabIsEmpty(Fragment take, int tab) {
        // Reopens the account dialog from the form's withdraw-type row and switches to the given
        // tab. Joining both fields into one string lets a single assert require both to be empty.
        click(take.getView().findViewById(R.id.item_withdraw_type));
        DialogFragment dialog = (DialogFragment) child(take, WithdrawAliDialog.class);
        click(dialog.getView().findViewById(tab));
        assertEquals("", ((TextView) dialog.getView().findViewById(R.id.edt_alipay_account)).getText().toString()
                + ((TextView) dialog.getView().findViewById(R.id.edt_alipay_name)).getText().toString());
        // Dismissed so the next steps act on the form, not the dialog.
        dialog.dismiss();
    }

    private static void action(Fragment f) {
        click(((ViewGroup) f.getView().findViewById(R.id.title_bar_actions)).getChildAt(0));
    }

    @Test
    public void withdrawToWeChatAndSeeRecord() {
        settledOrder();
        CommissionActivity a = launch(CommissionActivity.class);
        // The total is filled in asynchronously, so the test waits for the exact two-decimal text.
        waitUntil(() -> ((TextView) a.findViewById(R.id.tv_total_commission)).getText().toString().equals("累计佣金：4.80元"));
        MyCommissionFragment my = shown(a, MyCommissionFragment.class);
        // MyCommissionFragment keeps its list in a child InnerFragment. The single row is the
        // settled order's rebate.
        waitUntil(() -> rows(child(my, MyCommissionFragment.InnerFragment.class)) == 1);
        assertEquals("+ ¥4.80", row(child(my, MyCommissionFragment.InnerFragment.class), 0, R.id.tv_amount));

        click(a, R.id.btn_detail);
        waitUntil(() -> shown(a, TakeCashToCardFragment.class) != null);
        TakeCashToCardFragment take = shown(a, TakeCashToCardFragment.class);
        TextView amount = take.getView().findViewById(R.id.edit_amount);
        // When the form first opens, its hint shows the balance without a trailing zero.
        assertEquals("可转出4.8元", amount.getHint().toString());

        click(take.getView().findViewById(R.id.item_withdraw_type));
        DialogFragment dialog = (DialogFragment) child(take, WithdrawAliDialog.class);
        View d = dialog.getView();
        // Choosing WeChat and saving with empty fields is refused by a toast. The dialog stays
        // open, so the same view is filled next.
        click(d.findViewById(R.id.tv_we_chat));
        click(d.findViewById(R.id.btn_save));
        assertEquals("请完善支付信息", lastToast());
        ((TextView) d.findViewById(R.id.edt_alipay_account)).setText("wx_laoban");
        ((TextView) d.findViewById(R.id.edt_alipay_name)).setText("王老板");
        click(d.findViewById(R.id.btn_save));
        // A complete save returns to the form's type row, now showing the method, and stores the
        // account on the server asynchronously.
        assertEquals("微信", ((TextView) take.getView().findViewById(R.id.item_withdraw_type)).getText().toString());
        waitUntil(() -> "wx_laoban".equals(server.user("13800000001").get("u_s_account").getAsString()));
        // The Alipay tab must not reuse the WeChat entries.
        otherTabIsEmpty(take, R.id.tv_ali);

        // This button copies the whole balance into the amount field.
        click(take.getView().findViewById(R.id.btn_with));
        assertEquals("4.8", amount.getText().toString());
        click(take.getView().findViewById(R.id.btn_submit_take));
        // The test waits for the hint to be rewritten in two-decimal form after the submit.
        waitUntil(() -> amount.getHint().toString().equals("可转出4.80元"));

        // The form's title action opens the withdrawal records list.
        action(take);
        waitUntil(() -> shown(a, TakeCashListFragment.class) != null);
        Fragment list = child(shown(a, TakeCashListFragment.class), TakeCashListFragment.InnerFragment.class);
        waitUntil(() -> rows(list) == 1);
        assertEquals("-4.80", row(list, 0, R.id.tv_amount));
        assertEquals("处理中", row(list, 0, R.id.tv_status));
        // The account column is the stored account followed by the method in parentheses.
        assertEquals("wx_laoban(微信)", row(list, 0, R.id.tv_bank_name));

        // Tapping a record opens its detail, where the amount, type and remark rows are read.
        click(row(list, 0));
        waitUntil(() -> shown(a, TakeCashDetailFragment.class) != null);
        View detail = shown(a, TakeCashDetailFragment.class).getView();
        assertEquals("-4.80", ((SetItemView) detail.findViewById(R.id.item_with)).getSubTitle());
        assertEquals("微信", ((SetItemView) detail.findViewById(R.id.item_type)).getSubTitle());
        assertEquals("微信", ((SetItemView) detail.findViewById(R.id.item_remark)).getSubTitle());
    }

    /** J22 rules: empty and zero amounts are asked for; the stand-in's account and balance rules reach the user as its msg. */
    @Test
    public void amountChecksAndServerRules() {
        settledOrder();
        CommissionActivity a = launch(CommissionActivity.class);
        click(a, R.id.btn_detail);
        waitUntil(() -> shown(a, TakeCashToCardFragment.class) != null);
        View take = shown(a, TakeCashToCardFragment.class).getView();
        TextView amount = take.findViewById(R.id.edit_amount);
        // Empty, zero and a lone dot all get the same toast before any request is sent.
        // ShadowToast.reset between tries makes each assert see only the newest toast.
        click(take.findViewById(R.id.btn_submit_take));
        assertEquals("请输入提现金额", lastToast());
        ShadowToast.reset();
        amount.setText("0.00");
        click(take.findViewById(R.id.btn_submit_take));
        assertEquals("请输入提现金额", lastToast());
        ShadowToast.reset();
        amount.setText(".");
        click(take.findViewById(R.id.btn_submit_take));
        assertEquals("请输入提现金额", lastToast());

        // A valid amount passes the local checks and goes to the server. Its refusal for lack of a
        // payout account comes back as a toast, hence the wait.
        amount.setText("1");
        click(take.findViewById(R.id.btn_submit_take));
        waitUntil(() -> "请先设置收款账户".equals(lastToast()));

        click(take.findViewById(R.id.item_withdraw_type));
        View d = ((DialogFragment) child(shown(a, TakeCashToCardFragment.class), WithdrawAliDialog.class)).getView();
        ((TextView) d.findViewById(R.id.edt_alipay_account)).setText("ali@example.com");
        ((TextView) d.findViewById(R.id.edt_alipay_name)).setText("王老板");
        click(d.findViewById(R.id.btn_save));
        assertEquals("支付宝", ((TextView) take.findViewById(R.id.item_withdraw_type)).getText().toString());
        // Saving without tapping a tab stores the Alipay type, which the server reports once the
        // save lands.
        waitUntil(() -> "支付宝".equals(server.user("13800000001").get("u_s_type").getAsString()));
        otherTabIsEmpty(shown(a, TakeCashToCardFragment.class), R.id.tv_we_chat);
        // 5 is more than the 4.80 balance, so the server's refusal quoting that balance is shown.
        amount.setText("5");
        click(take.findViewById(R.id.btn_submit_take));
        waitUntil(() -> "提现金额不能超过剩余佣金4.80元".equals(lastToast()));
    }

    /** Issue 28: the withdrawal form that the system recreates (rotation) still shows the balance. */
    @Test
    public void withdrawalFormSurvivesRecreation() {
        settledOrder();
        // A controller is kept so the activity can be recreated the way a configuration change
        // does it.
        ActivityController<CommissionActivity> c = Robolectric.buildActivity(CommissionActivity.class).setup();
        click(c.get(), R.id.btn_detail);
        waitUntil(() -> shown(c.get(), TakeCashToCardFragment.class) != null);
        // recreate destroys and rebuilds the activity; the fragment manager restores the form on
        // the new instance.
        c.recreate();
        settle(100);
        // c.get() now returns the new instance, so the fragment found is the restored one.
        assertEquals("可转出4.8元", ((TextView) shown(c.get(), TakeCashToCardFragment.class).getView().findViewById(R.id.edit_amount)).getHint().toString());
    }

    /** J22 bank-card form (opened by nothing): fields are asked for in order. */
    @Test
    public void bankCardFormAsksForEachField() {
        loginBusiness("13800000001");
        CommissionActivity a = launch(CommissionActivity.class);
        // commitNow mounts the form over the content view at once, so its views exist for the
        // clicks below.
        a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new AddBankCardFragment()).commitNow();
        // Each submit reports only the first empty field, so filling them one at a time walks
        // through name, account, then bank.
        click(a, R.id.btn_submit);
        assertEquals("用户名不能为空", lastToast());
        type(a, R.id.edit_name, "王老板");
        click(a, R.id.btn_submit);
        assertEquals("账户不能为空", lastToast());
        type(a, R.id.edit_account, "6222000011112222");
        click(a, R.id.btn_submit);
        assertEquals("开户行不能为空", lastToast());
    }

    /** J22 commission-detail screen and payout-type dialog (opened by nothing): they show, and the dialog tells the form. */
    @Test
    public void commissionListAndTypeDialogShow() {
        loginBusiness("13800000001");
        CommissionActivity a = launch(CommissionActivity.class);
        a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ComssionListFragment()).commitNow();
        assertEquals("佣金明细", ((TextView) a.findViewById(R.id.title_bar_title)).getText().toString());
        WithdrawTypeDialog dialog = new WithdrawTypeDialog();
        dialog.show(a.getSupportFragmentManager(), "type");
        // settle(0) lets the show transaction run so the dialog has a view to click.
        settle(0);
        TypeListener listener = new TypeListener();
        EventBus.getDefault().register(listener);
        click(dialog.getView().findViewById(R.id.tv_wepay));
        assertTrue(dialog.getView().findViewById(R.id.tv_wepay).isSelected());
        assertFalse(dialog.getView().findViewById(R.id.tv_alipay).isSelected());
        click(dialog.getView().findViewById(R.id.btn_save));
        // Saving posts exactly one WithdrawTypeSelectEvent and removes the dialog.
        assertEquals(1, listener.events);
        assertFalse(dialog.isAdded());
    }

    public static class TypeListener {
        int events;

        @Subscribe
        public void on(WithdrawTypeSelectEvent e) {
            events++;
        }
    }
}
