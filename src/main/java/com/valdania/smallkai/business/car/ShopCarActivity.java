/*
 * Activity that hosts a ShopCarFragment created with argument 1, installed through
 * FragmentController under that fragment's tag. The static start() method launches it from any
 * Context.
 */
package com.valdania.smallkai.business.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.core.FragmentController;

public class ShopCarActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, ShopCarActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start() be called with a non-Activity Context, which Android
        // otherwise rejects when starting an activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentController.initFragment(this, ShopCarFragment.newInstance(1), ShopCarFragment.TAG);
    }
}
