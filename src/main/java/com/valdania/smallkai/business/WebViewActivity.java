/*
 * Opens one web page in a WebViewFragment below a title bar; start packs the url and title into
 * extras that setUpTitleBar and setUpContentFragment read back.
 */
package com.valdania.smallkai.business;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.valdania.smallkai.core.FragmentController;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.WebViewFragment;
import com.valdania.smallkai.widget.fragment.BaseTitleActivity;

import java.util.HashMap;

/**
 * Shows one web page under a title bar with a back arrow.
 */
public class WebViewActivity extends BaseTitleActivity {

    public static void start(Context context, String url, String title) {
        Intent starter = new Intent(context, WebViewActivity.class);
        // These keys must match the getStringExtra calls below; a missing extra reads as null.
        starter.putExtra("url", url);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getIntent().getStringExtra("title"), Gravity.CENTER);
    }

    @Override
    protected void setUpContentFragment(int holderId) {
        // The fragment goes into the holder view id supplied by BaseTitleActivity, with an empty
        // map as its second argument.
        FragmentController.initFragment(this,
                WebViewFragment.newInstance(getIntent().getStringExtra("url"), new HashMap<>()),
                WebViewFragment.TAG, holderId);
    }
}
