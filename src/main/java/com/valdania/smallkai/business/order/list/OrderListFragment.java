/*
 * Shows a paged list of orders for one status tab. newInstance stores the status under "type", and
 * onAttach copies it into orderStatus. AbListFragment then drives loadData with page indexes
 * starting at 1 and asks hasMoreData whether to keep paging. A row tap opens OrderDetailActivity.
 * Taps on the two action buttons go to OrderOperator, chosen by user role, o_bid and o_status, and
 * some of those calls reload the list when they succeed.
 */
package com.valdania.smallkai.business.order.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.orders.OrderDetailBean;
import com.valdania.smallkai.business.data.orders.OrdersModel;
import com.valdania.smallkai.business.order.OrderOperator;
import com.valdania.smallkai.business.order.detail.OrderDetailActivity;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.AbListFragment;
import com.valdania.smallkai.widget.progress.ProgressManager;

import java.util.ArrayList;

public class OrderListFragment extends AbListFragment {

    /**
     * A page shorter than this ends paging. The field is static and shared with
     * RefundOrderListFragment.
     */
    public static int PAGE_SIZE = 10;
    protected int orderStatus;

    /**
     * Rewritten after each successful load and returned by hasMoreData.
     */
    public boolean hasmoreOrders = true;
    /**
     * Replaced with a different message once a load fails.
     */
    private String emptyMsg = "暂无订单";
    protected OrderOperator mOrderOperator;

    public static OrderListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void customConfig() {
        mStatusLayout.setEmptyIcon(R.drawable.ic_not_order);
        // The operator and the child-click handling exist only in this class.
        // RefundOrderListFragment overrides customConfig with an empty body.
        mOrderOperator = new OrderOperator(getContext());
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderDetailBean item = ((OrderListAdapter) adapter).getItem(position);
            switch (view.getId()) {
                case R.id.btn_status://确认收货 申请售后 删除订单
                {
                    // For business users, status 0 pays, status 2 confirms receipt as
                    // "storereceiving", status 3 confirms it as "receiving", and status 4 or 5
                    // opens after-sale. The return skips the branches for other users.
                    if (GlobalCache.getInstance().getUserData().isBusiness()) {
                        if (item.o_status == 0) mOrderOperator.payOrder(item);
                        if (item.o_status == 2)
                            mOrderOperator.acceptGood(item, "storereceiving").compose(RxLifecycleAndroid.bindFragment(lifecycleSubject)).subscribe(response -> {
                                refreshData();
                                ToastUtil.showToast("确认成功");
                            }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                        if (item.o_status == 3)
                            mOrderOperator.acceptGood(item, "receiving").compose(RxLifecycleAndroid.bindFragment(lifecycleSubject)).subscribe(response -> {
                                refreshData();
                                ToastUtil.showToast("确认成功");
                            }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                        if (item.o_status == 4 || item.o_status == 5) mOrderOperator.applyAfterSale(item);
                        return;
                    }
                    //1.代理订单
                    if (item.o_bid > 0) {
                        if (item.o_status == 0) {
                            mOrderOperator.deleteOrder(Integer.parseInt(item.id)).subscribe(response -> refreshData(), throwable -> ToastUtil.showToast(throwable.getMessage()));
                        }
                    }

                    // Ordinary orders: status 0 pays, 3 confirms receipt, 4 or 5 opens after-sale,
                    // and any other status does nothing. A negative o_bid matches neither branch.
                    if (item.o_bid == 0) {
                        //2.普通订单
                        switch (item.o_status) {
                            case 0:
                                mOrderOperator.payOrder(item);
                                break;
                            case 3:
                                mOrderOperator.acceptGood(item, "receiving")
                                        .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                                        .subscribe(response -> refreshData(),
                                                throwable -> ToastUtil.showToast(throwable.getMessage()));
                                break;
                            case 4:
                            case 5:
                                mOrderOperator.applyAfterSale(item);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                case R.id.btn_status2: // 删除订单
                {
                    // The second button deletes only unpaid orders; for any other status a tap
                    // does nothing.
                    if (item.o_status == 0) {
                        mOrderOperator.deleteOrder(Integer.parseInt(item.id)).subscribe(response -> refreshData(), throwable -> ToastUtil.showToast(throwable.getMessage()));
                    }
                    break;
                }
                default:
                    break;
            }
        });
    }

    @Override
    protected String getEmptyMsg() {
        return emptyMsg;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        controlLoadData(true, false, true);
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        orderStatus = getArguments().getInt("type");
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderDetailBean item = ((OrderListAdapter) adapter).getItem(position);
        // The detail screen is always opened with list type 0.
        OrderDetailActivity.start(getContext(), item.id, 0);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new OrderListAdapter(new ArrayList<>(), 0);
    }

    @Override
    public void loadData(int pageIndex) {
        OrdersModel.orderlist_list(this.orderStatus, "", "", pageIndex)
                .doFinally(() -> ProgressManager.closeProgress(this))
                .subscribe(response -> {
                    // For example, 10 rows keep paging on and 7 rows stop it. A last page of
                    // exactly 10 costs one more request that returns nothing.
                    hasmoreOrders = response.data.size() >= PAGE_SIZE;
                    onDataSuccessReceived(pageIndex, response.data);
                }, throwable -> {
                    // A failed load is shown as an empty page with its own message rather than as
                    // an error.
                    emptyMsg = "抱歉您当前的订单为空";
                    onDataSuccessReceived(pageIndex, new ArrayList<>());
                });
    }

    @Override
    protected void showProgress() {
        ProgressManager.showProgress(this);
    }

    @Override
    protected int getInitPageIndex() {
        // Server pages are numbered from 1.
        return 1;
    }

    @Override
    protected boolean hasMoreData() {
        return this.hasmoreOrders;
    }

}
