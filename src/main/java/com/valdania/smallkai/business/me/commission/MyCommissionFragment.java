/*
 * Shows the user's total commission above a list of single commission entries, and opens the
 * withdrawal screen from its button. onCreateView inflates the layout and nests InnerFragment, a
 * list fed by MineModel.commision_list, in container_framel. onViewCreated registers with EventBus
 * and calls withdrawSuccess once to fill the total. That handler recomputes the sum whenever a
 * WithdrawsuccessEvent is posted until onDestroyView unregisters. The button fetches order totals,
 * then replaces the activity content with TakeCashToCardFragment carrying syyjmoney.
 */
package com.valdania.smallkai.business.me.commission;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.mine.bean.Commision;
import com.valdania.smallkai.business.data.mine.model.TotalCountModel;
import com.valdania.smallkai.core.BaseFragment;
import com.valdania.smallkai.core.FragmentController;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.AbListFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCommissionFragment extends BaseFragment {


    public final static String TAG = MyCommissionFragment.class.getSimpleName();

    @BindView(R.id.titleBar_myCommission)
    TitleBar mTitleBarMyCommission;
    @BindView(R.id.tv_total_commission)
    TextView tvTotalCommission;
    @BindView(R.id.btn_detail)
    Button mBtnDetail;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_commission, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Using the child fragment manager ties InnerFragment to this fragment, so the list goes
        // away together with it.
        FragmentController.addFragment(getChildFragmentManager(), new InnerFragment(), InnerFragment.TAG, R.id.container_framel, -1, -1);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering after the views are bound means no event reaches withdrawSuccess before
        // tvTotalCommission exists. The registration is undone in onDestroyView.
        EventBus.getDefault().register(this);
        mTitleBarMyCommission.setTitleColor(Color.WHITE);
        mTitleBarMyCommission.setTitle("我的佣金", Gravity.CENTER);
        mTitleBarMyCommission.setLeftImageResource(R.mipmap.ic_back);
        mTitleBarMyCommission.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole activity rather than popping a fragment, since
                // CommissionActivity places this fragment as its root content.
                getActivity().finish();
            }
        });
        // Calling the subscriber directly with a fresh event loads the first total; the method
        // never reads the event it is given.
        withdrawSuccess(new WithdrawsuccessEvent());
    }

    /**
     * Rebuilt from zero on every response; BigDecimal keeps the money sum free of floating-point
     * rounding.
     */
    protected BigDecimal total;

    /**
     * With no thread mode given, EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    public void withdrawSuccess(WithdrawsuccessEvent event) {
        //统计
        MineModel.commision_list()
                .map(listBaseResponse -> listBaseResponse.data)
                .compose(RxLifecycleAndroid.<List<Commision>>bindFragment(lifecycleSubject))
                .subscribe(commisions -> {
                    // Reset before summing so a repeated event does not add onto the old total.
                    // For example, entries of 1.50 and 2.25 give "累计佣金：3.75元", and an empty list
                    // shows 0.
                    total = BigDecimal.ZERO;
                    for (Commision commision : commisions) {
                        total = total.add(commision.c_money);
                    }
                    tvTotalCommission.setText("累计佣金：" + total.toString() + "元");
                }, throwable -> {
                    ToastUtil.showToast(throwable.getMessage());
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }

    /**
     * The switch has a single case because btn_detail is the only view wired to this handler.
     */
    @OnClick(R.id.btn_detail)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_detail:
                // Totals are fetched first, and the withdrawal screen opens only once syyjmoney
                // has arrived; a failure is shown instead.
                MineModel.ordrelist_totalcounts()
                        .compose(RxLifecycleAndroid.<TotalCountModel>bindFragment(lifecycleSubject))
                        .subscribe(totals -> {
                            TakeCashToCardFragment takeCashToCardFragment = new TakeCashToCardFragment();
                            // BigDecimal.valueOf uses the number's canonical decimal form, so a
                            // double such as 12.3 stays 12.3 rather than becoming its exact binary
                            // expansion.
                            takeCashToCardFragment.setTotal(BigDecimal.valueOf(totals.syyjmoney));
                            // The replace on android.R.id.content swaps this fragment out, and
                            // addToBackStack lets a back press return here.
                            // commitAllowingStateLoss still commits if the response arrives after
                            // state was saved.
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(android.R.id.content, takeCashToCardFragment)
                                    .addToBackStack(TakeCashToCardFragment.TAG)
                                    .commitAllowingStateLoss();
                        }, throwable -> {
                            ToastUtil.showToast(throwable.getMessage());
                        });
                break;
        }
    }

    /**
     * The list of commission entries shown inside container_framel.
     */
    public static class InnerFragment extends AbListFragment {

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            controlLoadData(false, false, false);
        }

        @Override
        protected void customConfig() {
            // Starts loading as soon as the list is configured.
            loadData(getInitPageIndex());
        }

        @Override
        protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        }

        @Override
        protected BaseQuickAdapter getAdapter() {
            return new InnerAdapter(new ArrayList<>());
        }

        @Override
        protected String getEmptyMsg() {
            return "暂无数据";
        }

        @Override
        public void loadData(int pageIndex) {
            // commision_list takes no page argument, so each call returns the whole list, which is
            // then passed on with the requested page number.
            MineModel.commision_list()
                    .map(listBaseResponse -> listBaseResponse.data)
                    .compose(RxLifecycleAndroid.<List<Commision>>bindFragment(lifecycleSubject))
                    .subscribe(commisions -> {
                        onDataSuccessReceived(pageIndex, commisions);
                    }, throwable -> {
                        ToastUtil.showToast(throwable.getMessage());
                    });
        }
    }

    /**
     * Binds one Commision per item_comssion_list row.
     */
    public static class InnerAdapter extends BaseQuickAdapter<Commision, BaseViewHolder> {

        public InnerAdapter(@Nullable List<Commision> data) {
            super(R.layout.item_comssion_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Commision item) {
            // The %1$s positional format puts o_num after the label; for example, o_num A100 shows
            // "订单号：A100".
            helper.setText(R.id.tv_orderId, String.format("订单号：%1$s", item.o_num));
            helper.setText(R.id.tv_createTime, item.adddate);
            // BigDecimal.toString keeps the scale the value arrived with, so 3.75 shows "+ ¥3.75"
            // and 3.750 would show "+ ¥3.750".
            helper.setText(R.id.tv_amount, String.format("+ ¥%1$s", item.c_money.toString()));
        }
    }
}
