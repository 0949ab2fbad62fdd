/*
 * Binds SeriesDetailActivity's title bar and hooks the tv_back and tv_order views to the
 * activity's one onClick, which tells the two apart by the tapped view's id. unbind() clears the
 * title bar field and detaches both listeners. It must be called once, after the binding has been
 * built on a layout that has all three ids.
 */
package com.valdania.smallkai.business.series;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.TitleBar;

public class SeriesDetailActivity_ViewBinding implements Unbinder {
  private SeriesDetailActivity target;

  /**
   * Both views are held only so that unbind() can remove their listeners, because the activity has
   * no field for either of them.
   */
  private View tvBackView;
  private View tvOrderView;

  @UiThread
  public SeriesDetailActivity_ViewBinding(SeriesDetailActivity target) {
    // The whole window is searched, so the ids may sit in any part of the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeriesDetailActivity_ViewBinding(final SeriesDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so a layout mismatch fails here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // The lookup message names only the method, because this view fills no field.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    // The debouncing listener drops a repeat tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the tapped view itself, so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    tvOrderView = view;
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
    // The local copy is still needed because the field is set to null before the title bar is
    // cleared through it.
    SeriesDetailActivity target = this.target;
    // target is cleared below, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    // Removing the listeners drops the views' references to the target.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
  }
}
