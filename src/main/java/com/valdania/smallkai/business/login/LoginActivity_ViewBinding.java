/*
 * Connects LoginActivity to its layout: six views are found by id and stored in the activity's
 * fields, and four of them (ivDev, tv_login, tv_register and tv_forget) get debounced click
 * listeners that all call the activity's onClick(View). The phone and password inputs are bound
 * without listeners. The four clickable views are also held here so unbind() can detach their
 * listeners once it has cleared the activity's fields. Construction needs the content view already
 * set, and unbind() runs at most once.
 */
package com.valdania.smallkai.business.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses the null to reject a second call.
   */
  private LoginActivity target;

  /**
   * Handles on the four views with listeners, needed only by unbind().
   */
  private View ivDevView;
  private View tvLoginView;
  private View tvRegisterView;
  private View tvForgetView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The whole window is searched, so the ids may sit in any part of the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // Stored first, but every listener below captures the final constructor parameter, not this
    // field, so clicks keep reaching the activity until unbind() removes the listeners.
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so a layout mismatch fails here.
    view = Utils.findRequiredView(source, R.id.iv_dev, "field 'ivDev' and method 'onClick'");
    target.ivDev = Utils.castView(view, R.id.iv_dev, "field 'ivDev'", ImageView.class);
    ivDevView = view;
    // The debouncing listener drops a repeat tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the tapped view, so one method serves all four sources and must branch
        // on which view it got.
        target.onClick(p0);
      }
    });
    // The cast requires an EditText under tv_phone; a plain TextView with that id fails the bind.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tv_forget' and method 'onClick'");
    target.tv_forget = Utils.castView(view, R.id.tv_forget, "field 'tv_forget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared below, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity keeps no reference to any bound view.
    target.ivDev = null;
    target.tv_phone = null;
    target.et_password = null;
    target.tv_login = null;
    target.tv_register = null;
    target.tv_forget = null;

    // Removing the listeners drops the views' references to the target.
    ivDevView.setOnClickListener(null);
    ivDevView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
  }
}
