/*
 * Links WriteOrderActivity's profile, address, type and price texts to its layout, and routes taps
 * on three views to one onViewClicked. Only the address row is both a field and a click source.
 * The submit button and the user type row are looked up just to receive listeners, so the activity
 * holds no reference to either. unbind nulls the seven fields first, then detaches the three
 * listeners through the saved views, and it may run only once.
 */
package com.valdania.smallkai.business.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;

public class WriteOrderActivity_ViewBinding implements Unbinder {
  private WriteOrderActivity target;

  /**
   * There is one saved view per clickable id. btnSubmitView and rlUserTypeView are the only
   * references to their views, because the activity has no field for either.
   */
  private View rlAddressView;
  private View btnSubmitView;
  private View rlUserTypeView;

  @UiThread
  public WriteOrderActivity_ViewBinding(WriteOrderActivity target) {
    // The whole window is searched, so the ids may sit in any part of the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteOrderActivity_ViewBinding(final WriteOrderActivity target, View source) {
    // The field is what unbind uses to reach the activity. The listeners capture the final
    // parameter instead, so they keep calling onViewClicked after this.target is cleared, until
    // unbind removes them.
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so a layout mismatch fails here.
    target.ivAvater = Utils.findRequiredViewAsType(source, R.id.iv_avater, "field 'ivAvater'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTypeInfo = Utils.findRequiredViewAsType(source, R.id.tv_type_info, "field 'tvTypeInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    // The debouncing listener drops a repeat tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_totalprice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tv_totalprice'", TextView.class);
    // The description names only the method because no field receives this button, yet a layout
    // without btn_submit still throws here.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same handler, which must switch on p0's id: rl_address,
        // btn_submit or rl_user_type.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_type, "method 'onViewClicked'");
    rlUserTypeView = view;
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
    WriteOrderActivity target = this.target;
    // target is cleared below, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvater = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvTypeInfo = null;
    target.rlAddress = null;
    // The two listener-only views have no field to clear, so they appear only in the listener
    // cleanup below.
    target.tv_totalprice = null;

    // Removing the listeners drops the views' references to the target.
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    rlUserTypeView.setOnClickListener(null);
    rlUserTypeView = null;
  }
}
