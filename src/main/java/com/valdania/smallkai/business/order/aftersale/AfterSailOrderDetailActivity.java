/*
 * Opens the after-sale order detail. start stores the order id in the intent under "orderId".
 * onCreate reads it back, passes it to AfterOrderDetailFragment.newInstance and places the
 * fragment with its tag.
 */
package com.valdania.smallkai.business.order.aftersale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.core.FragmentController;

/**
 * Hosts AfterOrderDetailFragment for the after-sale order id given to start().
 */
public class AfterSailOrderDetailActivity extends BaseActivity {

    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, AfterSailOrderDetailActivity.class);
        // This key must match the getStringExtra in onCreate, because a missing or mismatched key
        // reaches the fragment as a null id.
        starter.putExtra("orderId", orderId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentController.initFragment(this,
                AfterOrderDetailFragment.newInstance(getIntent().getStringExtra("orderId")), AfterOrderDetailFragment.TAG);
    }
}
