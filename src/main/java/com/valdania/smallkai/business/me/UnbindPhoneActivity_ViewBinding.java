/*
 * Binds the unbind-phone screen's title bar, phone and code entry view and submit button into
 * UnbindPhoneActivity, and sends submit taps to its onViewClicked; unbind reverses both.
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
 * Binds the views and click handlers of UnbindPhoneActivity by id.
 * Every view is required: a layout without one of these ids, or with it as another type,
 * fails at bind time.
 */
public class UnbindPhoneActivity_ViewBinding implements Unbinder {
  private UnbindPhoneActivity target;

  private View btnSubmitView;

  @UiThread
  public UnbindPhoneActivity_ViewBinding(UnbindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindPhoneActivity_ViewBinding(final UnbindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarUnBindPhone = Utils.findRequiredViewAsType(source, R.id.titleBar_unBindPhone, "field 'mTitleBarUnBindPhone'", TitleBar.class);
    target.mViewPhoneCode = Utils.findRequiredViewAsType(source, R.id.view_phone_code, "field 'mViewPhoneCode'", PhoneAuthCodeView.class);
    // One lookup serves both the field and the listener; the description names both uses, so a
    // missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    // castView throws if the view with this id is not a Button, so the listener is never attached
    // to a view of the wrong type.
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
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
    UnbindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarUnBindPhone = null;
    target.mViewPhoneCode = null;
    target.mBtnSubmit = null;

    // Detaching removes the listener's hold on the captured activity; nulling the field then stops
    // the binder retaining the view as well.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
