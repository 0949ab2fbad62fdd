/*
 * Connects WithdrawAliDialog's view fields to the views with matching ids in the inflated layout
 * and sends save-button clicks to onViewClicked. A lookup throws when an id is missing or the view
 * is of a different type. unbind sets each field to null and removes the button listener, so the
 * dialog no longer holds views after onDestroyView.
 */
package com.valdania.smallkai.business.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;

public class WithdrawAliDialog_ViewBinding implements Unbinder {
  private WithdrawAliDialog target;

  /**
   * Kept so unbind can remove the click listener, which holds a reference to the dialog.
   */
  private View btnSaveView;

  @UiThread
  public WithdrawAliDialog_ViewBinding(WithdrawAliDialog target, View source) {
    this.target = target;

    target.edtAlipayAccount = Utils.findRequiredViewAsType(source, R.id.edt_alipay_account, "field 'edtAlipayAccount'", EditText.class);
    target.edtAlipayName = Utils.findRequiredViewAsType(source, R.id.edt_alipay_name, "field 'edtAlipayName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // The debouncing listener ignores a second click that follows the first too quickly, so one
    // tap saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvAli = Utils.findRequiredViewAsType(source, R.id.tv_ali, "field 'tvAli'", TextView.class);
    target.tvWeChat = Utils.findRequiredViewAsType(source, R.id.tv_we_chat, "field 'tvWeChat'", TextView.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mContainerLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawAliDialog target = this.target;
    // A null target means the bindings were already released, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAlipayAccount = null;
    target.edtAlipayName = null;
    target.btnSave = null;
    target.tvAli = null;
    target.tvWeChat = null;
    target.mContainerLayout = null;

    // Removing the listener drops the button's reference to the dialog.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
