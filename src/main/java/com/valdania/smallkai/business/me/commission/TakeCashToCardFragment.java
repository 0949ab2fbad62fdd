/*
 * Withdrawal form that shows the withdrawable balance as a hint, lets the user pick a payout
 * account and submits an amount. setUpContentView binds the views, registers with EventBus and
 * runs onWithdrawSelect once. That call reads the saved Alipay or WeChat account from
 * CommisonRepository and sends it to the server; each later WithdrawTypeSelectEvent repeats it.
 * Submitting validates the input, calls withdrawals_add and posts WithdrawsuccessEvent on success.
 * This same fragment receives that event and recomputes the balance from the commission list.
 * EventBus registration in setUpContentView and unregistration in onDestroyView pair up per view.
 */
package com.valdania.smallkai.business.me.commission;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.mine.CommisonRepository;
import com.valdania.smallkai.business.data.mine.bean.Commision;
import com.valdania.smallkai.business.data.mine.model.AliPayTypeModle;
import com.valdania.smallkai.business.data.mine.model.WeChatPayTypeModle;
import com.valdania.smallkai.business.me.WithdrawAliDialog;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.BaseTitleFragment;
import com.valdania.smallkai.widget.progress.ProgressManager;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TakeCashToCardFragment extends BaseTitleFragment {
    public static final String TAG = TakeCashToCardFragment.class.getSimpleName();
    /**
     * Holds the ButterKnife binding made in setUpContentView; released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.item_withdraw_type)
    TextView itemWithdrawType;
    @BindView(R.id.edit_amount)
    EditText editAmount;
    @BindView(R.id.btn_with)
    Button btnWith;
    @BindView(R.id.btn_submit_take)
    Button btnSubmitTake;

    /**
     * Withdrawable balance. It must be set through setTotal before the view is built, because
     * setUpContentView reads it for the hint. setTotal also keeps it in the arguments, where a form
     * the system recreates (rotation) finds it again.
     */
    protected BigDecimal total;

    /**
     * Channel label sent with every withdrawal. It starts as Alipay and changes only when
     * onWithdrawSelect finds an account model whose type is "1".
     */
    private String w_info = "支付宝";
    /**
     * Refreshed from the repository on every selection event, not just once.
     */
    protected AliPayTypeModle alipayModel;
    protected WeChatPayTypeModle wechatpayModel;

    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle("提现", Gravity.CENTER);
        titleBar.setLeftClickListener(v -> getActivity().getSupportFragmentManager().popBackStackImmediate());
        titleBar.setActionTextColor(Color.WHITE);

        // replace rather than add removes this form's view while the list is shown; back restores
        // it.
        titleBar.addAction(new TitleBar.TextAction("明细") {
            @Override
            public void performAction(View view) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, new TakeCashListFragment())
                        .addToBackStack(TakeCashListFragment.TAG)
                        .commitAllowingStateLoss();
            }
        });
    }

    @Override
    protected void setUpContentView(ViewGroup parent) {
        View view = inflateContentView(R.layout.fragment_task_cash_2card, parent);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // The field is null when the system recreated the fragment, so the value saved by setTotal
        // is read back from the arguments.
        if (total == null) {
            total = (BigDecimal) getArguments().getSerializable("total");
        }
        // doubleValue drops trailing zeros, so 12.50 shows as "12.5" here, while the hint written
        // in withdrawSuccess keeps the scale as "12.50".
        editAmount.setHint(String.format("可转出%s元", total.doubleValue() + ""));
        // Runs the same path the dialog's event triggers, so the current account is shown and
        // saved on first display.
        onWithdrawSelect(new WithdrawTypeSelectEvent());
    }

    @Subscribe
    public void onWithdrawSelect(WithdrawTypeSelectEvent event) {
        // Alipay wins when both accounts qualify, since it is checked first. If neither has type
        // "1", the label and w_info keep their previous values.
        alipayModel = CommisonRepository.getInstance().getAlipayModel();
        wechatpayModel = CommisonRepository.getInstance().getWeChatPayTypeModle();
        if (alipayModel != null && "1".equals(alipayModel.type)) {
            itemWithdrawType.setText("支付宝");
            w_info = "支付宝";
            // Sends the channel name, account holder name, the cached user's phone and the account
            // number. A success result is ignored; an error shows a toast.
            MineModel.user_update_bankinfo("支付宝", alipayModel.name,
                    GlobalCache.getInstance().getUserData().u_phone,
                    alipayModel.account)
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {

                        }
                    }, throwable -> ToastUtil.showToast(throwable.getMessage()));

        } else if (wechatpayModel != null && "1".equals(wechatpayModel.type)) {
            w_info = "微信";
            itemWithdrawType.setText("微信");
            MineModel.user_update_bankinfo("微信", wechatpayModel.name,
                    GlobalCache.getInstance().getUserData().u_phone,
                    wechatpayModel.account)
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {

                        }
                    }, throwable -> ToastUtil.showToast(throwable.getMessage()));
        }
    }

    @Subscribe
    public void withdrawSuccess(WithdrawsuccessEvent event) {
        // Recomputes the balance by summing c_money over all commission records. For example,
        // 10.00 and 5.50 give 15.50, and an empty list gives 0.
        MineModel.commision_list()
                .map(listBaseResponse -> listBaseResponse.data)
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(commisions -> {
                    total = BigDecimal.ZERO;
                    for (Commision commision : commisions) {
                        total = total.add(commision.c_money);
                    }
                    editAmount.setHint(String.format("可转出%s元", total.toString()));
                }, throwable -> ToastUtil.showToast(throwable.getMessage()));
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
        Bundle args = new Bundle();
        args.putSerializable("total", total);
        // Replaces any earlier arguments with a new Bundle that holds only "total".
        setArguments(args);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in setUpContentView. Without it, rebuilding
        // the view would register this instance a second time, which EventBus rejects with an
        // exception.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.item_withdraw_type, R.id.btn_with, R.id.btn_submit_take})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_withdraw_type:
                // Opens the account chooser in the child manager, so it is tied to this fragment.
                WithdrawAliDialog withdrawAliDialog = new WithdrawAliDialog();
                withdrawAliDialog.show(getChildFragmentManager(), "WithdrawAliDialog");
                break;
            case R.id.btn_with:
                // Fills in the full balance as BigDecimal prints it, e.g. 15.50 becomes "15.50".
                editAmount.setText(total + "");
                break;
            case R.id.btn_submit_take:
                // Blank input, a value that is no number such as ".", and a zero amount such as
                // "0.00" all get the same prompt and send nothing.
                if (TextUtils.isEmpty(editAmount.getText().toString().trim())) {
                    ToastUtil.showToast("请输入提现金额");
                    return;
                }
                BigDecimal amount;
                try {
                    amount = new BigDecimal(editAmount.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtil.showToast("请输入提现金额");
                    return;
                }
                if (amount.doubleValue() == 0) {
                    ToastUtil.showToast("请输入提现金额");
                    return;
                }
                withdraw(amount);
                break;
        }
    }

    private void withdraw(BigDecimal amount) {
        // The amount is sent as a double string, so "15.50" goes out as "15.5". The progress shown
        // on subscribe is closed in doFinally on success, error or disposal. The success event
        // reaches withdrawSuccess on this fragment, which refreshes the balance.
        MineModel.withdrawals_add(amount.doubleValue() + "", w_info)
                .doOnSubscribe(disposable -> ProgressManager.showProgress(this))
                .doFinally(() -> ProgressManager.closeProgress(this))
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(response -> EventBus.getDefault().post(new WithdrawsuccessEvent()), throwable -> ToastUtil.showToast(throwable.getMessage()));
    }


}
