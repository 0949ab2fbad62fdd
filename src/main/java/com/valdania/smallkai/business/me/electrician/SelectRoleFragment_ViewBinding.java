/*
 * Links SelectRoleFragment's tvAdd field to the tv_add view inside the fragment's inflated root,
 * and clears that field again in unbind. The constructor needs the inflated view. unbind belongs
 * to the fragment's view teardown and must run exactly once.
 */
package com.valdania.smallkai.business.me.electrician;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;

public class SelectRoleFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null means the binding is already released.
   */
  private SelectRoleFragment target;

  @UiThread
  public SelectRoleFragment_ViewBinding(SelectRoleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, so a layout mismatch fails here.
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRoleFragment target = this.target;
    // target is cleared below, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdd = null;
  }
}
