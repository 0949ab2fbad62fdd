/*
 * Shows one help-center entry. start packs a CommonInfo into the launching Intent, keyed by the
 * CommonInfo class's simple name. onCreate binds the views, reads that entry back, titles the bar
 * with its name and renders its HTML body in the WebView. initView must run before initData,
 * because both the title and the page read the commonInfo field that initView sets.
 */
package com.valdania.smallkai.business.me.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.other.CommonInfo;
import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.widget.TitleBar;

//帮助中心详情
public class HelpDetailActivity extends BaseActivity {
    /**
     * Filled from the Intent extra in initView, then read by initTitle for the bar text and by
     * initData for the page body.
     */
    CommonInfo commonInfo;
    @BindView(R.id.webView)
    WebView webView;

    Unbinder unbinder;

    public static void start(Context context, CommonInfo commonInfo) {
        Intent starter = new Intent(context, HelpDetailActivity.class);
        // The key is CommonInfo's simple name, and initView reads the entry back with
        // getSerializableExtra under the same key.
        starter.putExtra(CommonInfo.class.getSimpleName(), commonInfo);
        context.startActivity(starter);
    }
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        // Binding must happen before initView, since initTitle and initData use the bound titleBar
        // and webView fields.
        unbinder=ButterKnife.bind(this);

        initView();

        initData();
    }

    public void initView() {
        commonInfo= (CommonInfo) getIntent().getSerializableExtra(CommonInfo.class.getSimpleName());
        initTitle();
    }

    private void initTitle() {
        titleBar.setTitle(commonInfo.c_name,Gravity.CENTER);
        titleBar.setTitleColor(Color.WHITE);

        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initData(){

        // With a null base URL, c_context is rendered as a standalone UTF-8 HTML string, so
        // relative links inside it have no origin to resolve against.
        webView.loadDataWithBaseURL(null, commonInfo.c_context, "text/html", "UTF-8", null);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings created in onCreate.
        unbinder.unbind();
    }
}
