/*
 * Entry activity for the order tabs; it only hosts an OrdersFragment. The start overloads carry
 * the status to preselect and, optionally, the list type. onCreate reads both back with defaults
 * of -1 and 0 and passes them to OrdersFragment.newInstance.
 */
package com.valdania.smallkai.business.order.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.core.FragmentController;

public class OrdersActivity extends BaseActivity {

    protected int mO_status = -1;
    protected int o_list_type = 0;

    public static void start(Context context) {
        // -1 asks for no particular status tab.
        start(context, -1);
    }

    /**
     * This overload omits o_list_type, so onCreate falls back to 0, the regular order list.
     */
    public static void start(Context context, int o_status) {
        Intent starter = new Intent(context, OrdersActivity.class);
        starter.putExtra("o_status", o_status);
        context.startActivity(starter);
    }

    public static void start(Context context, int o_status, int o_list_type) {
        Intent starter = new Intent(context, OrdersActivity.class);
        starter.putExtra("o_status", o_status);
        starter.putExtra("o_list_type", o_list_type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mO_status = getIntent().getIntExtra("o_status", -1);
        o_list_type = getIntent().getIntExtra("o_list_type", 0);
        FragmentController.initFragment(this,
                OrdersFragment.newInstance(mO_status, o_list_type), OrdersFragment.TAG);
    }

}
