/*
 * Looks up the settings screen's title bar, four setting rows and logout button in a given view
 * tree and stores them into SettingActivity's fields. Taps on the four rows and the button are
 * routed to the activity's onViewClicked. The binder keeps the activity and each clicked view, so
 * unbind can later drop every field and detach every listener. Construction needs the layout in
 * place, and unbind may run only once.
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
import com.valdania.smallkai.widget.SetItemView;
import com.valdania.smallkai.widget.TitleBar;

/**
 * Binds the views and click handlers of SettingActivity by id.
 * Every view is required: a layout without one of these ids, or with it as another type,
 * fails at bind time.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the binding as already cleared.
   */
  private SettingActivity target;

  /**
   * Kept so unbind can detach the listener from each of these clicked views; there is one field
   * per view with a listener, and the title bar has none.
   */
  private View view2131624256;
  private View view2131624257;
  private View view2131624258;
  private View view2131624259;
  private View view2131624260;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarSet = Utils.findRequiredViewAsType(source, R.id.titleBar_set, "field 'mTitleBarSet'", TitleBar.class);
    target.mItemUserProfile = Utils.findRequiredViewAsType(source, R.id.item_user_profile, "field 'mItemUserProfile'", SetItemView.class);
    target.mItemAbout = Utils.findRequiredViewAsType(source, R.id.item_about, "field 'mItemAbout'", SetItemView.class);
    target.mItemFeedback = Utils.findRequiredViewAsType(source, R.id.item_feedback, "field 'mItemFeedback'", SetItemView.class);
    target.mItemClearCache = Utils.findRequiredViewAsType(source, R.id.item_clear_cache, "field 'mItemClearCache'", SetItemView.class);
    target.mBtnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    // Looks the same id up a second time for the click listener; it yields the same row as
    // mItemUserProfile above, so the field and the listener refer to one view.
    view = Utils.findRequiredView(source, R.id.item_user_profile, "method 'onViewClicked'");
    view2131624256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views share one handler, which receives the tapped view and can tell them apart
        // by it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about, "method 'onViewClicked'");
    view2131624257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "method 'onViewClicked'");
    view2131624258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_clear_cache, "method 'onViewClicked'");
    view2131624259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    view2131624260 = view;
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
    // Copying to a local and nulling the field before anything else makes a second call hit the
    // null check and throw, instead of clearing the fields twice.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarSet = null;
    target.mItemUserProfile = null;
    target.mItemAbout = null;
    target.mItemFeedback = null;
    target.mItemClearCache = null;
    target.mBtnLogout = null;

    // The anonymous listeners capture the final target, so leaving them attached would keep the
    // activity reachable from its views after unbind.
    view2131624256.setOnClickListener(null);
    view2131624256 = null;
    view2131624257.setOnClickListener(null);
    view2131624257 = null;
    view2131624258.setOnClickListener(null);
    view2131624258 = null;
    view2131624259.setOnClickListener(null);
    view2131624259 = null;
    view2131624260.setOnClickListener(null);
    view2131624260 = null;
  }
}
