/*
 * Connects SeriesFragment's title bar, tab layout and view pager to views found by id under a
 * source view, and releases them in unbind. ButterKnife's findRequiredViewAsType throws if an id
 * is missing or the view has a different type. Binding therefore fails at construction rather than
 * at first use.
 */
package com.valdania.smallkai.business.series;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.TitleBar;

public class SeriesFragment_ViewBinding implements Unbinder {
  private SeriesFragment target;

  @UiThread
  public SeriesFragment_ViewBinding(SeriesFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tabOrdersType = Utils.findRequiredViewAsType(source, R.id.tab_orders_type, "field 'tabOrdersType'", TabLayout.class);
    target.vpOrders = Utils.findRequiredViewAsType(source, R.id.vp_orders, "field 'vpOrders'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabOrdersType = null;
    target.vpOrders = null;
  }
}
