/*
 * Opens the refund request screen for an order. start puts the order bean into the intent as a
 * Serializable extra under "orderDetailBean". onCreate reads it back and hosts an
 * AskOrderRefundFragment built from it under that fragment's tag, so the key used in start and in
 * onCreate has to match.
 */
package com.valdania.smallkai.business.order.aftersale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdania.smallkai.business.data.orders.OrderDetailBean;
import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.core.FragmentController;

public class AskOrderServiceActivity extends BaseActivity{
    public static void start(Context context, OrderDetailBean orderDetailBean) {
        Intent starter = new Intent(context, AskOrderServiceActivity.class);
        starter.putExtra("orderDetailBean",orderDetailBean);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        OrderDetailBean orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("orderDetailBean");

        FragmentController.initFragment(this, AskOrderRefundFragment.newInstance(orderDetailBean), AskOrderRefundFragment.TAG);

    }
}
