/*
 * Connects HomeMainFragment to its layout. The constructor stores four views in the fragment's
 * fields and sends taps on the message icon, people icon and search box to onClick; unbind clears
 * both. Views that take taps are also kept here, so that unbind can detach their listeners.
 */
package com.valdania.smallkai.business.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;

public class HomeMainFragment_ViewBinding implements Unbinder {
  private HomeMainFragment target;

  private View ivMessageView;
  private View ivPeopleView;
  private View etSearchView;

  @UiThread
  public HomeMainFragment_ViewBinding(final HomeMainFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so a layout mismatch fails here.
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
    // iv_message is both a field and a tap target, so it is looked up once and then cast; the cast
    // throws if it is not an ImageView.
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    // The debouncing listener drops a repeat tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick with the tapped view, so that method has to
        // branch on its id.
        target.onClick(p0);
      }
    });
    target.swipe = Utils.findRequiredViewAsType(source, R.id.home_swipe, "field 'swipe'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_people, "field 'ivPeople' and method 'onClick'");
    target.ivPeople = Utils.castView(view, R.id.iv_people, "field 'ivPeople'", ImageView.class);
    ivPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // et_search takes taps but has no field, so only its listener is set up.
    view = Utils.findRequiredView(source, R.id.et_search, "method 'onClick'");
    etSearchView = view;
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
    HomeMainFragment target = this.target;
    // target is cleared below, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four fields are cleared, since et_search never had one.
    target.ivMessage = null;
    target.swipe = null;
    target.ivPeople = null;
    target.recycle = null;

    // Removing the listeners drops the views' references to the target.
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    ivPeopleView.setOnClickListener(null);
    ivPeopleView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
  }
}
