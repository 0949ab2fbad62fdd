/*
 * Hosts either the referral QR screen or the referral list in one activity, chosen by an int
 * extra. The no-argument start omits the extra, so onCreate's default of WANT_RE selects
 * RecommendFragment, while LIST_RE selects RecommendListFragment. FragmentController then installs
 * the chosen fragment.
 */
package com.valdania.smallkai.business.me.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.core.FragmentController;

public class RecommendActivity extends BaseActivity {
    /**
     * Intent extra name for the screen selector; the values handled are WANT_RE and LIST_RE.
     */
    public static final String KEY = "key";
    public static final int WANT_RE = 1;
    public static final int LIST_RE = 2;

    public static void start(Context context) {
        Intent starter = new Intent(context, RecommendActivity.class);
        context.startActivity(starter);
    }

    public static void start(Context context, int key) {
        Intent starter = new Intent(context, RecommendActivity.class);
        starter.putExtra(KEY, key);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to WANT_RE, so start(context) shows the QR screen.
        int key = getIntent().getIntExtra(KEY, WANT_RE);
        Fragment fragment = null;
        switch (key) {
            case WANT_RE:
                fragment = new RecommendFragment();
                break;
            case LIST_RE:
                fragment = new RecommendListFragment();
                break;
        }

        FragmentController.initFragment(this, fragment, RecommendFragment.TAG);

    }
}
