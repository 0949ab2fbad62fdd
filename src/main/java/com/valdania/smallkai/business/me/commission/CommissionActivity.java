/*
 * Host activity for the commission screens. onCreate puts MyCommissionFragment straight into
 * android.R.id.content without a layout of its own, and other screens open it through start.
 */
package com.valdania.smallkai.business.me.commission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.core.FragmentController;

public class CommissionActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, CommissionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment's TAG is passed along so the fragment can be found again in the manager.
        FragmentController.initFragment(this, new MyCommissionFragment(), MyCommissionFragment.TAG, android.R.id.content);
    }
}
