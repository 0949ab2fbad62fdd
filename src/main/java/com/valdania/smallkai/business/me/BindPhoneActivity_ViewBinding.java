/*
 * Binds BindPhoneActivity's title bar, phone-and-code view and submit button, and routes submit
 * taps to the activity's no-argument onViewClicked().
 */
package com.valdania.smallkai.business.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.PhoneAuthCodeView;
import com.valdania.smallkai.widget.TitleBar;

/**
 * Binds the views and click handlers of BindPhoneActivity by id.
 * Every view is required: a layout without one of these ids, or with it as another type,
 * fails at bind time.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View btnSubmitView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Using the decor view lets the lookups find ids anywhere in the window, so the activity's
    // content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarBindPhone = Utils.findRequiredViewAsType(source, R.id.titleBar_bindPhone, "field 'mTitleBarBindPhone'", TitleBar.class);
    target.mViewPhoneCode = Utils.findRequiredViewAsType(source, R.id.view_phone_code, "field 'mViewPhoneCode'", PhoneAuthCodeView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed because only the submit button is wired to this handler.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind() hits this check, because the line after it clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarBindPhone = null;
    target.mViewPhoneCode = null;
    target.mBtnSubmit = null;

    // Dropping the listener releases the anonymous class, which holds the activity through the
    // captured target parameter.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
