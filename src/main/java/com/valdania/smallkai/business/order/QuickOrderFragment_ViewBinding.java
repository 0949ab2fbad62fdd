/*
 * Links QuickOrderFragment's car image and submit button to their views. Taps on both go to the
 * fragment's single onViewClicked, which has to tell them apart by the view it receives. The
 * clickable views are kept beside the fragment's fields, so unbind can detach the listeners after
 * it has nulled those fields. Construct with the fragment's inflated root, and unbind once when
 * those views are torn down.
 */
package com.valdania.smallkai.business.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;

public class QuickOrderFragment_ViewBinding implements Unbinder {
  private QuickOrderFragment target;

  /**
   * These are kept apart from target.mIvCar and target.mBtnSubmitOrder because unbind nulls the
   * fragment's fields first and still needs the views to remove their listeners.
   */
  private View ivCarView;
  private View btnSubmitOrderView;

  @UiThread
  public QuickOrderFragment_ViewBinding(final QuickOrderFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so a layout mismatch fails here.
    view = Utils.findRequiredView(source, R.id.iv_car, "field 'mIvCar' and method 'onViewClicked'");
    target.mIvCar = Utils.castView(view, R.id.iv_car, "field 'mIvCar'", ImageView.class);
    ivCarView = view;
    // The debouncing listener drops a repeat tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so onViewClicked must dispatch on its id: iv_car here,
        // btn_submit_order in the second listener.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_order, "field 'mBtnSubmitOrder' and method 'onViewClicked'");
    target.mBtnSubmitOrder = Utils.castView(view, R.id.btn_submit_order, "field 'mBtnSubmitOrder'", Button.class);
    btnSubmitOrderView = view;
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
    QuickOrderFragment target = this.target;
    // target is cleared below, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCar = null;
    target.mBtnSubmitOrder = null;

    // Removing the listeners drops the views' references to the target.
    ivCarView.setOnClickListener(null);
    ivCarView = null;
    btnSubmitOrderView.setOnClickListener(null);
    btnSubmitOrderView = null;
  }
}
