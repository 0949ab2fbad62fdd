/*
 * Entry screen for choosing after-sale products: start passes the order bean as a Serializable
 * extra, and onCreate reads it back into orderDetailBean and hosts a SaleOrdersFragment built from
 * it. Both methods share the "orderDetailBean" key.
 */
package com.valdania.smallkai.business.order.aftersale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdania.smallkai.business.data.orders.OrderDetailBean;
import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.core.FragmentController;

public class SaleOrderActivity extends BaseActivity {

    /**
     * Set in onCreate from the launch intent.
     */
    protected OrderDetailBean orderDetailBean;

    public static void start(Context context, OrderDetailBean orderDetailBean) {
        Intent starter = new Intent(context, SaleOrderActivity.class);
        starter.putExtra("orderDetailBean", orderDetailBean);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("orderDetailBean");

        FragmentController.initFragment(this, SaleOrdersFragment.newInstance(orderDetailBean), SaleOrdersFragment.TAG);
    }
}
