/*
 * Variant of OrderListFragment for return orders. It keeps the parent's paging, page size and
 * hasMoreData. It loads from exitorderlist_list, uses an adapter with list type 1, and opens
 * AfterSailOrderDetailActivity when a row is tapped.
 */
package com.valdania.smallkai.business.order.list;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdania.smallkai.business.data.orders.OrderDetailBean;
import com.valdania.smallkai.business.data.orders.OrdersModel;
import com.valdania.smallkai.business.order.aftersale.AfterSailOrderDetailActivity;
import com.valdania.smallkai.widget.progress.ProgressManager;

import java.util.ArrayList;

public class RefundOrderListFragment extends OrderListFragment {

    public static RefundOrderListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        RefundOrderListFragment fragment = new RefundOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This empty body replaces the parent's setup, so there is no empty icon, no OrderOperator and
     * no action-button handling on these rows.
     */
    @Override
    protected void customConfig() {

    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderDetailBean item = ((OrderListAdapter)adapter).getItem(position);
        AfterSailOrderDetailActivity.start(getContext(),item.id);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new OrderListAdapter(new ArrayList<>(), 1);
    }

    @Override
    public void loadData(int pageIndex) {
        OrdersModel.exitorderlist_list(this.orderStatus, "", pageIndex)
                .doFinally(() -> ProgressManager.closeProgress(this))
                .subscribe(response -> {
                    hasmoreOrders = response.data.size() >= PAGE_SIZE;
                    onDataSuccessReceived(pageIndex, response.data);
                },throwable -> showError(throwable.getMessage()));
    }
}
