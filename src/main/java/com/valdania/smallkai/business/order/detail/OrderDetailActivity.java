/*
 * Hosts a BaseOrderDetailFragment for a single order. start packs orderId and o_list_type into the
 * intent, and onCreate reads them back and hands them to the fragment through FragmentController.
 */
package com.valdania.smallkai.business.order.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.core.FragmentController;

/***************
 * 订单详情
 ***************/
public class OrderDetailActivity extends BaseActivity {

    public static void start(Context context, String orderId, int o_list_type) {
        Intent starter = new Intent(context, OrderDetailActivity.class);
        starter.putExtra("orderId", orderId);
        starter.putExtra("o_list_type", o_list_type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the activity was launched without the orderId extra.
        String orderId = getIntent().getStringExtra("orderId");
        // When the extra is absent, the list type defaults to 0.
        int o_list_type = getIntent().getIntExtra("o_list_type", 0);
        FragmentController.initFragment(this,
                BaseOrderDetailFragment.newInstance(orderId, o_list_type), BaseOrderDetailFragment.TAG);
    }
}
