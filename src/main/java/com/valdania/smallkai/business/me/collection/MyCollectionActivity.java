/*
 * Screen for the user's collected products. The base title activity calls setUpTitleBar to put a
 * centred title in its bar, and setUpContentFragment to place MyCollectionListFragment into the
 * container id it supplies. Other screens open it through start.
 */
package com.valdania.smallkai.business.me.collection;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.fragment.BaseTitleActivity;

public class MyCollectionActivity extends BaseTitleActivity {
    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle("我的收藏", Gravity.CENTER);
    }

    @Override
    protected void setUpContentFragment(int contentId) {
        // commitAllowingStateLoss lets the add go through even after state has been saved. The TAG
        // lets the fragment manager find this fragment again later.
        getSupportFragmentManager()
                .beginTransaction()
                .add(contentId, new MyCollectionListFragment(), MyCollectionListFragment.TAG)
                .commitAllowingStateLoss();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyCollectionActivity.class);
        context.startActivity(starter);
    }
}
