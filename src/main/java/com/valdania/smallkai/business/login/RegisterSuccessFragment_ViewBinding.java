/*
 * Binds RegisterSuccessFragment's tv_back text to its field and to the fragment's no-argument
 * tv_back() method, and undoes both in unbind().
 */
package com.valdania.smallkai.business.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;

public class RegisterSuccessFragment_ViewBinding implements Unbinder {
  private RegisterSuccessFragment target;

  private View tvBackView;

  /**
   * Fragments get only this constructor: the caller passes the inflated root as source, so binding
   * must happen after the view exists.
   */
  @UiThread
  public RegisterSuccessFragment_ViewBinding(final RegisterSuccessFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so a layout mismatch fails here.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'tv_back'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // The debouncing listener drops a repeat tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tv_back() takes no view, as this is the only click source bound.
        target.tv_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSuccessFragment target = this.target;
    // target is cleared below, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field and then the listener leaves neither the fragment holding the view nor
    // the view holding the fragment.
    target.tvBack = null;

    // Removing the listeners drops the views' references to the target.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
