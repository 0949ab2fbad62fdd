/*
 * Tabbed screen of orders. setUpTitleBar reads the status and list type from the arguments, picks
 * the title and fetches the list of tab statuses from OrdersModel. setUpContentView then inflates
 * the layout, binds the views, wires OrderTypeAdapter to the ViewPager and TabLayout, and selects
 * the tab for the requested status. mOrderTypes is only assigned in setUpTitleBar, so that method
 * has to run before setUpContentView.
 */
package com.valdania.smallkai.business.order.list;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.orders.OrdersModel;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.fragment.BaseTitleFragment;

import java.util.List;

public class OrdersFragment extends BaseTitleFragment {
    public static final String TAG = OrdersFragment.class.getSimpleName();
    @BindView(R.id.tab_orders_type)
    TabLayout mTabOrdersType;
    @BindView(R.id.vp_orders)
    ViewPager mVpOrders;
    protected int mO_status = -1;
    protected int o_list_type = 0;
    protected List<Integer> mOrderTypes;

    /**
     * Kept so that onDestroyView can release the ButterKnife bindings.
     */
    Unbinder unbinder;

    public static OrdersFragment newInstance(int o_status, int o_list_type) {
        Bundle args = new Bundle();
        args.putInt("o_status", o_status);
        args.putInt("o_list_type", o_list_type);
        OrdersFragment fragment = new OrdersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        if (getArguments() != null) {
            mO_status = getArguments().getInt("o_status", -1);
            o_list_type = getArguments().getInt("o_list_type", 0);
        }
        if (o_list_type == 1) titleBar.setTitle("退货订单", Gravity.CENTER);
        else titleBar.setTitle("全部订单", Gravity.CENTER);
        mOrderTypes = OrdersModel.getOrderTypes(o_list_type);
    }

    @Override
    protected void setUpContentView(ViewGroup container) {
        inflateContentView(R.layout.fragment_orders, container);
        unbinder = ButterKnife.bind(this, container);
        // Uses the child fragment manager because the page fragments are nested inside this
        // fragment.
        mVpOrders.setAdapter(new OrderTypeAdapter(getChildFragmentManager(), mOrderTypes, o_list_type));
        mTabOrdersType.setupWithViewPager(mVpOrders);
        // Selects the tab whose status equals mO_status. If the status is not in the list, indexOf
        // returns -1, which ViewPager treats as the first page.
        mVpOrders.setCurrentItem(mOrderTypes.indexOf(mO_status));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
