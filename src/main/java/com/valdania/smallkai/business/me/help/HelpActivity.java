/*
 * Gives the help list its own screen: after the base activity's onCreate, a new HelpListFragment
 * goes to FragmentController together with its tag.
 */
package com.valdania.smallkai.business.me.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.core.FragmentController;

/**
 * Help center: hosts HelpListFragment, whose back arrow finishes this activity.
 */
public class HelpActivity extends BaseActivity {

    /**
     * Uses a bare intent because the help screen reads no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HelpActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentController.initFragment(this, new HelpListFragment(), HelpListFragment.TAG);
    }
}
