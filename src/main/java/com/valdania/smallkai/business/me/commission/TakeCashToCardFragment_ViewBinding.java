/*
 * Binds TakeCashToCardFragment's withdraw-type text, amount entry and two buttons from a supplied
 * view. Taps on the type text and on both buttons go to the fragment's onViewClicked with the
 * tapped view. The caller passes the fragment's inflated view, which must hold all four ids.
 * unbind nulls the four fields and detaches the three listeners, and may run only once.
 */
package com.valdania.smallkai.business.me.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;

/**
 * Binds the views and click handlers of TakeCashToCardFragment by id.
 * Every view is required: a layout without one of these ids, or with it as another type,
 * fails at bind time.
 */
public class TakeCashToCardFragment_ViewBinding implements Unbinder {
  private TakeCashToCardFragment target;

  /**
   * Only views that received a listener are kept; editAmount has none.
   */
  private View itemWithdrawTypeView;
  private View btnWithView;
  private View btnSubmitTakeView;

  @UiThread
  public TakeCashToCardFragment_ViewBinding(final TakeCashToCardFragment target, View source) {
    this.target = target;

    View view;
    // itemWithdrawType is a TextView that is itself clickable, so it is bound with a listener like
    // the buttons.
    view = Utils.findRequiredView(source, R.id.item_withdraw_type, "field 'itemWithdrawType' and method 'onViewClicked'");
    target.itemWithdrawType = Utils.castView(view, R.id.item_withdraw_type, "field 'itemWithdrawType'", TextView.class);
    itemWithdrawTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound between the clickable views; lookup order matters only in that a failing lookup stops
    // all binding after it.
    target.editAmount = Utils.findRequiredViewAsType(source, R.id.edit_amount, "field 'editAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_with, "field 'btnWith' and method 'onViewClicked'");
    target.btnWith = Utils.castView(view, R.id.btn_with, "field 'btnWith'", Button.class);
    btnWithView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_take, "field 'btnSubmitTake' and method 'onViewClicked'");
    target.btnSubmitTake = Utils.castView(view, R.id.btn_submit_take, "field 'btnSubmitTake'", Button.class);
    btnSubmitTakeView = view;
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
    TakeCashToCardFragment target = this.target;
    // The first unbind nulls target, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemWithdrawType = null;
    target.editAmount = null;
    target.btnWith = null;
    target.btnSubmitTake = null;

    // Detaching the three listeners drops their captured reference to the fragment.
    itemWithdrawTypeView.setOnClickListener(null);
    itemWithdrawTypeView = null;
    btnWithView.setOnClickListener(null);
    btnWithView = null;
    btnSubmitTakeView.setOnClickListener(null);
    btnSubmitTakeView = null;
  }
}
