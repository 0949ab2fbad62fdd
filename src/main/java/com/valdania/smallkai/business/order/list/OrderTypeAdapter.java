/*
 * A pager adapter that creates one list fragment per order status in orderTypes. List type 1
 * yields refund-order fragments and any other value yields plain order lists. Each tab title comes
 * from OrderHelper's stateTitle and is cut to at most six characters.
 */
package com.valdania.smallkai.business.order.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.valdania.smallkai.business.order.OrderHelper;

import java.util.List;

public class OrderTypeAdapter extends FragmentPagerAdapter {

    protected List<Integer> orderTypes;
    protected int o_list_type;

    public OrderTypeAdapter(FragmentManager fm, List<Integer> tableTypes, int o_list_type) {
        super(fm);
        this.orderTypes = tableTypes;
        this.o_list_type = o_list_type;
    }

    @Override
    public Fragment getItem(int position) {
        OrderListFragment fragment;
        // RefundOrderListFragment extends OrderListFragment, so either subclass fits the declared
        // type.
        if (o_list_type == 1) fragment = RefundOrderListFragment.newInstance(orderTypes.get(position));
        else fragment = OrderListFragment.newInstance(orderTypes.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return orderTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String s = OrderHelper.getOrderState(orderTypes.get(position), o_list_type, 0).stateTitle;
        // For example, an eight-character title keeps only its first six characters. A null or
        // empty title is returned unchanged.
        if (!TextUtils.isEmpty(s) && s.length() > 6) {
            s = s.substring(0, 6);
        }
        return s;
    }
}
