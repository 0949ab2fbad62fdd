/*
 * Shows the user's withdrawal history as a paged list under a title bar. The outer fragment sets
 * the title and back action, then adds InnerFragment into the container its base class supplies.
 * InnerFragment fetches each page from MineModel.withdrawals_list and hands the rows to the list
 * base class. InnerAdapter draws each Withdrawals row. Tapping a row opens TakeCashDetailFragment
 * with that row's item over the whole activity content.
 */
package com.valdania.smallkai.business.me.commission;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.mine.bean.Withdrawals;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.AbListFragment;
import com.valdania.smallkai.widget.fragment.BaseTitleFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TakeCashListFragment extends BaseTitleFragment {
    public static final String TAG = TakeCashListFragment.class.getSimpleName();
    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle("提现明细" , Gravity.CENTER);
        // Back pops the activity's fragment back stack at once, so the screen that added this
        // fragment with addToBackStack is shown again.
        titleBar.setLeftClickListener(v -> getActivity().getSupportFragmentManager().popBackStackImmediate());
    }

    @Override
    protected void setUpContentFragment(int containerId) {
        // The list goes into the child fragment manager. commitAllowingStateLoss lets the
        // transaction commit even after state is saved, at the cost that it may not be restored.
        getChildFragmentManager().beginTransaction().add(containerId,new InnerFragment(),InnerFragment.TAG)
                .addToBackStack(InnerFragment.TAG)
                .commitAllowingStateLoss();
    }

    public static class InnerFragment extends AbListFragment {
        public static final String TAG = InnerFragment.class.getSimpleName();

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            controlLoadData(false, false, false);
        }

        @Override
        protected void customConfig() {
            // Loads the first page, whose index the base class supplies, as soon as the list is
            // configured.
            loadData(getInitPageIndex());
        }

        @Override
        protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The cast holds because getAdapter always returns an InnerAdapter. Adding to
            // android.R.id.content puts the detail over the whole screen and leaves the list
            // underneath, so back returns to the same scroll position.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content , TakeCashDetailFragment.newInstance(((InnerAdapter)adapter).getItem(position)))
                    .addToBackStack(TakeCashDetailFragment.TAG)
                    .commitAllowingStateLoss();
        }


        @Override
        protected String getEmptyMsg() {
            return "暂无数据";
        }

        @Override
        protected BaseQuickAdapter getAdapter() {
            return new InnerAdapter(new ArrayList<>());
        }

        @Override
        public void loadData(final int pageIndex) {
            // Binding to lifecycleSubject ends the request with the fragment's lifecycle. The
            // requested pageIndex is passed back with the data so the base knows which page the
            // rows belong to. On error only a toast with the message appears.
            MineModel.withdrawals_list(pageIndex).compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                    .subscribe(new Consumer<BaseResponse<List<Withdrawals>>>() {
                        @Override
                        public void accept(BaseResponse<List<Withdrawals>> listBaseResponse) throws Exception {
                            onDataSuccessReceived(pageIndex , listBaseResponse.data);
                        }
                    } , new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.showToast(throwable.getMessage());
                        }
                    });

        }
    }

    public static class InnerAdapter extends BaseQuickAdapter<Withdrawals, BaseViewHolder> {

        public InnerAdapter(@Nullable List<Withdrawals> data) {
            // Every row is inflated from item_cash_takeout_order.
            super(R.layout.item_cash_takeout_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Withdrawals item) {
            // The label is written when at least one of account or type is non-empty, in the form
            // "account(type)". For example, account "6222" with an empty type gives "6222()".
            if(!TextUtils.isEmpty(item.u_s_account) || !TextUtils.isEmpty(item.u_s_type)) {
                helper.setText(R.id.tv_bank_name , String.format("%1$s(%2$s)" , item.u_s_account , item.u_s_type));
            }
            // A leading minus marks money going out: a w_money that prints as 12.5 is shown as
            // "-12.5".
            helper.setText(R.id.tv_amount , "-" + item.w_money.toString());
            helper.setText(R.id.tv_update_time , item.adddate);

            TextView tvStatus = helper.getView(R.id.tv_status);
            // w_status true shows the completed label in black; false shows the in-progress label
            // in grey 999999.
            tvStatus.setText(item.w_status ? "已完成" : "处理中");
            int colorRes = item.w_status ? R.color.color_black : R.color.color_999999;
            tvStatus.setTextColor(ContextCompat.getColor(mContext , colorRes));
        }
    }

}
