/*
 * Displays one notice. The static start method puts a CommonInfo into the launching Intent under
 * the class's simple name, and onCreate reads it back. onCreate then binds the TitleBar through
 * ButterKnife and fills the title bar and three TextViews. A null CommonInfo leaves those texts
 * untouched but still wires the back button. The Unbinder taken in onCreate is released in
 * onDestroy.
 */
package com.valdania.smallkai.business.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.other.CommonInfo;
import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.widget.TitleBar;

/**
 * 通知详情
 */
public class NoticeDetail extends BaseActivity {

    Unbinder unbinder;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private CommonInfo commonInfo;

    public static void start(Context context, CommonInfo commonInfo) {
        Intent starter = new Intent(context, NoticeDetail.class);
        // The key must match the one read in onCreate; a null commonInfo arrives there as a null
        // extra.
        starter.putExtra(CommonInfo.class.getSimpleName(), commonInfo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // Binding must come before initView, since initTitle dereferences titleBar.
        unbinder = ButterKnife.bind(this);

        commonInfo = (CommonInfo) getIntent().getSerializableExtra(CommonInfo.class.getSimpleName());

        initView();
        initData();
    }

    public void initView() {

        initTitle();
    }

    private void initTitle() {
        if (commonInfo != null) {
            titleBar.setTitle(commonInfo.c_name, Gravity.CENTER);
        }
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initData() {
        // String concatenation turns a null field into the text "null" rather than throwing.
        if (commonInfo != null) {
            ((TextView) findViewById(R.id.tv_content)).setText("" + commonInfo.c_context);
            ((TextView) findViewById(R.id.tv_title)).setText("" + commonInfo.c_name);
            ((TextView) findViewById(R.id.tv_time)).setText("" + commonInfo.adddate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound titleBar after the superclass teardown; a second unbind would throw
        // IllegalStateException from the binding.
        unbinder.unbind();
    }
}
