/*
 * Base for activities whose layout is bound by ButterKnife. onCreate sets the layout from
 * getLayoutResID(), binds the annotated fields, then calls initView() and initData() in that
 * order. Both hooks can therefore use bound views, and initData can rely on initView having
 * finished. The lifecycle event from BaseActivity is emitted before any of this runs.
 */
package com.valdania.smallkai.core.realize;

import android.os.Bundle;

import com.valdania.smallkai.core.BaseActivity;

import butterknife.ButterKnife;

/**
 * An activity with a layout bound by ButterKnife: onCreate sets getLayoutResID(), binds, then
 * calls initView() and initData().
 */
public abstract class BKActivity extends BaseActivity {

    public abstract int getLayoutResID();

    public abstract void initView();

    /**
     * Optional hook, run after initView().
     */
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after setContentView is required, because the bindings look the views up in the
        // content that was just set.
        setContentView(getLayoutResID());
        ButterKnife.bind(this);
        initView();
        initData();
    }
}
