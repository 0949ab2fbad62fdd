/*
 * Connects the fragment's view fields to views found in the inflated layout and sends clicks on
 * tv_ok to the fragment's tv_ok method. The constructor sets everything up, and unbind reverses it
 * exactly once.
 */
package com.valdania.smallkai.business.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.TitleBar;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  /**
   * Keeps the tv_ok view so unbind can remove the click listener that was set on it.
   */
  private View view2131624315;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", EditText.class);
    target.tvPassword2 = Utils.findRequiredViewAsType(source, R.id.tv_password2, "field 'tvPassword2'", EditText.class);
    // Required lookups fail with a message naming the field when the id is not in source; the
    // description string exists for that message.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'tv_ok'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2131624315 = view;
    // The debouncing listener drops a repeat click that arrives while a previous click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_ok();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvPassword = null;
    target.tvPassword2 = null;
    target.tvOk = null;

    view2131624315.setOnClickListener(null);
    view2131624315 = null;
  }
}
