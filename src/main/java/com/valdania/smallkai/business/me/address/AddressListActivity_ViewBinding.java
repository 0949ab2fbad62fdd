/*
 * Binds AddressListActivity's title bar from its layout and clears it again on unbind. No view of
 * this screen gets a click listener here, so the binder keeps no views besides the target.
 */
package com.valdania.smallkai.business.me.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.TitleBar;

/**
 * Binds the views of AddressListActivity by id.
 * Every view is required: a layout without one of these ids, or with it as another type,
 * fails at bind time.
 */
public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
    this.target = target;

    // Throws if titleBar_address is absent or is not a TitleBar.
    target.mTitleBarAddress = Utils.findRequiredViewAsType(source, R.id.titleBar_address, "field 'mTitleBarAddress'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarAddress = null;
  }
}
