/*
 * Binds WithdrawTypeDialog's title text, two option texts and save button from a supplied view.
 * Taps on the two options and on save go to the dialog's onViewClicked with the tapped view, while
 * the title is bound without a listener. unbind nulls the four fields and detaches the three
 * listeners, and throws if called again.
 */
package com.valdania.smallkai.business.me.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;

/**
 * Binds the views and click handlers of WithdrawTypeDialog by id.
 * Every view is required: a layout without one of these ids, or with it as another type,
 * fails at bind time.
 */
public class WithdrawTypeDialog_ViewBinding implements Unbinder {
  private WithdrawTypeDialog target;

  /**
   * Declared with save first although save is bound last; unbind detaches in this declared order,
   * which has no effect since each view is handled separately.
   */
  private View btnSaveView;
  private View tvAlipayView;
  private View tvWepayView;

  /**
   * source must contain all four ids; the first missing or mistyped one throws and stops the
   * binding there.
   */
  @UiThread
  public WithdrawTypeDialog_ViewBinding(final WithdrawTypeDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Both option texts are clickable TextViews sharing one handler with save; the view passed in
    // is what tells the three apart.
    view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onViewClicked'");
    target.tvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    tvAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wepay, "field 'tvWepay' and method 'onViewClicked'");
    target.tvWepay = Utils.castView(view, R.id.tv_wepay, "field 'tvWepay'", TextView.class);
    tvWepayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws IllegalStateException.
    WithdrawTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAlipay = null;
    target.tvWepay = null;
    target.btnSave = null;

    // Each listener captured the dialog, so detaching them stops these views keeping it reachable.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvAlipayView.setOnClickListener(null);
    tvAlipayView = null;
    tvWepayView.setOnClickListener(null);
    tvWepayView = null;
  }
}
