/*
 * Binds MyCommissionFragment's views by id, wires the detail button to onViewClicked, and undoes
 * all of it in unbind. The constructor throws if a required view is missing or has the wrong type.
 * unbind works once: it clears target and throws on a second call.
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
import com.valdania.smallkai.widget.TitleBar;

public class MyCommissionFragment_ViewBinding implements Unbinder {
  private MyCommissionFragment target;

  /**
   * Kept so unbind can remove the listener from the same view after the fragment's field has been
   * nulled.
   */
  private View btnDetailView;

  @UiThread
  public MyCommissionFragment_ViewBinding(final MyCommissionFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBarMyCommission = Utils.findRequiredViewAsType(source, R.id.titleBar_myCommission, "field 'mTitleBarMyCommission'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_detail, "field 'mBtnDetail' and method 'onViewClicked'");
    target.mBtnDetail = Utils.castView(view, R.id.btn_detail, "field 'mBtnDetail'", Button.class);
    btnDetailView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not start two totals requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalCommission = Utils.findRequiredViewAsType(source, R.id.tv_total_commission, "field 'tvTotalCommission'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommissionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.mTitleBarMyCommission = null;
    target.mBtnDetail = null;
    target.tvTotalCommission = null;

    btnDetailView.setOnClickListener(null);
    btnDetailView = null;
  }
}
