/*
 * Binds AddBankCardFragment's name, account and bank entry fields and its submit button from the
 * fragment's view, and sends submit taps to onViewClicked; unbind clears the fields and the
 * listener.
 */
package com.valdania.smallkai.business.me.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;

/**
 * Binds the views and click handlers of AddBankCardFragment by id.
 * Every view is required: a layout without one of these ids, or with it as another type,
 * fails at bind time.
 */
public class AddBankCardFragment_ViewBinding implements Unbinder {
  private AddBankCardFragment target;

  private View btnSubmitView;

  /**
   * There is only a view-based constructor: the caller passes the fragment's inflated root, which
   * must contain all four ids.
   */
  @UiThread
  public AddBankCardFragment_ViewBinding(final AddBankCardFragment target, View source) {
    this.target = target;

    View view;
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mEditAccount'", EditText.class);
    target.mEditBank = Utils.findRequiredViewAsType(source, R.id.edit_bank, "field 'mEditBank'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, since submit is the only clickable view here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardFragment target = this.target;
    // Throws on a second call, because the first one nulls target before clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditName = null;
    target.mEditAccount = null;
    target.mEditBank = null;
    target.mBtnSubmit = null;

    // The listener captured the fragment, so it is detached to stop the button holding the
    // fragment.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
