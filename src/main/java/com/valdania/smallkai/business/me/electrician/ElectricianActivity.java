/*
 * Gives the electrician list a standalone screen: once the base activity has set up, onCreate
 * hands a new list fragment and its tag to FragmentController.
 */
package com.valdania.smallkai.business.me.electrician;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.core.FragmentController;

/**
 * "我的水电工": hosts ElectricianListFragment, whose back arrow finishes this activity.
 */
public class ElectricianActivity extends BaseActivity {

    /**
     * Sends a bare intent, because the screen reads no extras and any Context can open it.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ElectricianActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentController.initFragment(this, ElectricianListFragment.newInstance(), ElectricianListFragment.TAG);
    }
}
