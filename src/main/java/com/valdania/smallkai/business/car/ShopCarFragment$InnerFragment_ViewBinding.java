/*
 * Binds the three footer views of the inner cart list into its fields when it is constructed, and
 * clears them again on unbind; a binding may be unbound only once.
 */
package com.valdania.smallkai.business.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;

public class ShopCarFragment$InnerFragment_ViewBinding implements Unbinder {
  private ShopCarFragment.InnerFragment target;

  @UiThread
  public ShopCarFragment$InnerFragment_ViewBinding(ShopCarFragment.InnerFragment target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view is not of the given class,
    // and the quoted field name goes into the message.
    target.mCheckboxAll = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'mCheckboxAll'", TextView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarFragment.InnerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail at the check above instead
    // of running twice.
    this.target = null;

    target.mCheckboxAll = null;
    target.mBtnSubmit = null;
    target.mTvTotalPrice = null;
  }
}
