/*
 * Links AskOrderRefundFragment's refund form to its views. The amount, service type, description,
 * maximum refund and the counting editor are plain fields. The two reason choices, the edit button
 * and the submit button are both fields and click sources. All four clicks go to one
 * onViewClicked, which tells them apart by the view passed in. The constructor takes the
 * fragment's inflated root, and unbind releases fields and listeners exactly once.
 */
package com.valdania.smallkai.business.order.aftersale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.allen.library.SuperButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.FJEditTextCount;

/**
 * Binds the views and click handlers of AskOrderRefundFragment by id.
 * Every view is required: a layout without one of these ids, or with it as another type,
 * fails at bind time.
 */
public class AskOrderRefundFragment_ViewBinding implements Unbinder {
  /**
   * This stays non-null from construction until unbind, and unbind treats null as proof of an
   * earlier call and throws.
   */
  private AskOrderRefundFragment target;

  /**
   * These click views are saved so that unbind can still remove their listeners after the
   * fragment's fields are nulled.
   */
  private View btnEditView;
  private View btnSubmitView;
  private View cbProblemView;
  private View cbNoreasonView;

  @UiThread
  public AskOrderRefundFragment_ViewBinding(final AskOrderRefundFragment target, View source) {
    this.target = target;

    View view;
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tvRefundAmount'", TextView.class);
    target.tvServeType = Utils.findRequiredViewAsType(source, R.id.tv_serve_type, "field 'tvServeType'", TextView.class);
    // cb_problem and cb_noreason are cast only to TextView, so any TextView subclass in the layout
    // passes the type check.
    view = Utils.findRequiredView(source, R.id.cb_problem, "field 'cbProblem' and method 'onViewClicked'");
    target.cbProblem = Utils.castView(view, R.id.cb_problem, "field 'cbProblem'", TextView.class);
    cbProblemView = view;
    // DebouncingOnClickListener ignores a tap that arrives too soon after the last one, so a quick
    // double tap on a reason reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_noreason, "field 'cbNoreason' and method 'onViewClicked'");
    target.cbNoreason = Utils.castView(view, R.id.cb_noreason, "field 'cbNoreason'", TextView.class);
    cbNoreasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fjEdit is required like the others, so the layout must provide an FJEditTextCount with this
    // id, or construction throws.
    target.fjEdit = Utils.findRequiredViewAsType(source, R.id.fjEdit, "field 'fjEdit'", FJEditTextCount.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", SuperButton.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQuestionDes = Utils.findRequiredViewAsType(source, R.id.tv_question_des, "field 'tvQuestionDes'", TextView.class);
    target.tvMostRefund = Utils.findRequiredViewAsType(source, R.id.tv_most_refund, "field 'tvMostRefund'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskOrderRefundFragment target = this.target;
    // The first unbind leaves target null, so a second call throws here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefundAmount = null;
    target.tvServeType = null;
    target.cbProblem = null;
    target.cbNoreason = null;
    target.fjEdit = null;
    target.btnEdit = null;
    target.btnSubmit = null;
    target.tvQuestionDes = null;
    target.tvMostRefund = null;

    // Detaching the listeners drops the views' hold on the fragment, which the handlers capture.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    cbProblemView.setOnClickListener(null);
    cbProblemView = null;
    cbNoreasonView.setOnClickListener(null);
    cbNoreasonView = null;
  }
}
