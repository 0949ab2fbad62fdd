/*
 * Links OrdersFragment's tab strip and order pager to the tab_orders_type and vp_orders views in
 * the fragment's inflated root. unbind nulls both and throws if called twice, so it should run
 * from exactly one place in the fragment's view teardown.
 */
package com.valdania.smallkai.business.order.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;

/**
 * Binds the views of OrdersFragment by id.
 * Every view is required: a layout without one of these ids, or with it as another type,
 * fails at bind time.
 */
public class OrdersFragment_ViewBinding implements Unbinder {
  private OrdersFragment target;

  @UiThread
  public OrdersFragment_ViewBinding(OrdersFragment target, View source) {
    this.target = target;

    // Both views are required, so a layout lacking either id, or holding another type there, makes
    // construction throw.
    target.mTabOrdersType = Utils.findRequiredViewAsType(source, R.id.tab_orders_type, "field 'mTabOrdersType'", TabLayout.class);
    target.mVpOrders = Utils.findRequiredViewAsType(source, R.id.vp_orders, "field 'mVpOrders'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabOrdersType = null;
    target.mVpOrders = null;
  }
}
