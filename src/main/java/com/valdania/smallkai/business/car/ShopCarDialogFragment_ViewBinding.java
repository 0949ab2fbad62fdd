/*
 * Connects ShopCarDialogFragment to its views. The constructor stores two views in the fragment's
 * fields and sends taps on two more views to onViewClicked; unbind undoes both. unbind may run
 * only once.
 */
package com.valdania.smallkai.business.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;

/**
 * The click ids are the numbers written in @OnClick; res/values/public.xml fixes tv_delete and
 * rec_shop_order at those values.
 */
public class ShopCarDialogFragment_ViewBinding implements Unbinder {
  private ShopCarDialogFragment target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners.
   */
  private View view2131624317;
  private View view2131624318;

  @UiThread
  public ShopCarDialogFragment_ViewBinding(final ShopCarDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so a layout mismatch fails here.
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mRecShopOrder = Utils.findRequiredViewAsType(source, R.id.rec_shop_order, "field 'mRecShopOrder'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131624317, "method 'onViewClicked'");
    view2131624317 = view;
    // The debouncing listener drops a repeat tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views call the same onViewClicked with the tapped view, so that method has to
        // branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131624318, "method 'onViewClicked'");
    view2131624318 = view;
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
    ShopCarDialogFragment target = this.target;
    // target is cleared below, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment no longer holds these views after unbind.
    target.mTvDelete = null;
    target.mRecShopOrder = null;

    // Removing the listeners drops the views' references to the target.
    view2131624317.setOnClickListener(null);
    view2131624317 = null;
    view2131624318.setOnClickListener(null);
    view2131624318 = null;
  }
}
