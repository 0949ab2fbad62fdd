/*
 * Titled page for commission details. Its left title-bar button pops the host activity's fragment
 * back stack.
 */
package com.valdania.smallkai.business.me.commission;

import android.view.Gravity;

import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.fragment.BaseTitleFragment;

/**
 * 佣金明细
 */

public class ComssionListFragment extends BaseTitleFragment {

    public final static String TAG = ComssionListFragment.class.getSimpleName();

    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle("佣金明细", Gravity.CENTER);
        // popBackStackImmediate runs the pop synchronously, before the click handler returns.
        titleBar.setLeftClickListener(v -> {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        });
    }

    @Override
    protected void setUpContentFragment(int contentId) {

    }
}
