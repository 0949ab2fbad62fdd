/*
 * Links LogisticsInfoActivity's empty-state text, content text and title bar to its window, with
 * no click handlers. Use the one-argument constructor after setContentView. unbind nulls the three
 * fields and may run only once.
 */
package com.valdania.smallkai.business.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.TitleBar;

/**
 * Binds the views of LogisticsInfoActivity by id.
 * Every view is required: a layout without one of these ids, or with it as another type,
 * fails at bind time.
 */
public class LogisticsInfoActivity_ViewBinding implements Unbinder {
  private LogisticsInfoActivity target;

  @UiThread
  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's layout are found, but
    // only once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target, View source) {
    this.target = target;

    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTitleBarOrderDetail = Utils.findRequiredViewAsType(source, R.id.titleBar_orderDetail, "field 'mTitleBarOrderDetail'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEmpty = null;
    target.mTvContent = null;
    target.mTitleBarOrderDetail = null;
  }
}
