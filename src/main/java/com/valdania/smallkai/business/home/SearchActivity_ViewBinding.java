/*
 * Connects SearchActivity to its layout: the constructor looks up six views by id, stores them in
 * the activity's fields, and routes taps on the back icon, the cancel text and the delect view to
 * the activity's single onClick(View). The views that carry listeners are also kept here, so
 * unbind() can later detach those listeners after clearing the activity's fields. Construction
 * must run after the content view is set, and unbind() may run only once per binding.
 */
package com.valdania.smallkai.business.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.example.library.AutoFlowLayout;

import com.valdania.smallkai.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); its null value marks the binding as already released.
   */
  private SearchActivity target;

  /**
   * Each of these holds a view that got a click listener, so unbind() can detach it; delectView is
   * the only reference to its view, as the activity has no field for it.
   */
  private View ivBackView;
  private View tvCancelView;
  private View delectView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The whole window is searched, so the ids may sit in any part of the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so a layout mismatch fails here.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a repeat tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click source passes itself through, so onClick has to tell the back, cancel and
        // delect taps apart by the view it receives.
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.afl_cotent = Utils.findRequiredViewAsType(source, R.id.afl_cotent, "field 'afl_cotent'", AutoFlowLayout.class);
    // Looked up for its listener only; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.delect, "method 'onClick'");
    delectView = view;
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
    SearchActivity target = this.target;
    // target is cleared below, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the activity from keeping the views reachable after unbind().
    target.ivBack = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.ll_history = null;
    target.recyclerView1 = null;
    target.afl_cotent = null;

    // Removing the listeners drops the views' references to the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    delectView.setOnClickListener(null);
    delectView = null;
  }
}
