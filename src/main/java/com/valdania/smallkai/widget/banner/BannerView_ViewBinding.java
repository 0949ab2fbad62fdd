/*
 * Binds BannerView's view pager and points row to views found in a source view, and clears them
 * again. The constructor fails if either required view is missing or of the wrong type, and unbind
 * may be called once only.
 */
package com.valdania.smallkai.widget.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.CustomViewPager;

public class BannerView_ViewBinding implements Unbinder {
  private BannerView target;

  @UiThread
  public BannerView_ViewBinding(BannerView target) {
    // The banner view itself is used as the root to search.
    this(target, target);
  }

  @UiThread
  public BannerView_ViewBinding(BannerView target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.layout_banner_viewpager, "field 'viewPager'", CustomViewPager.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.layout_banner_points_group, "field 'points'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerView target = this.target;
    // A second unbind call throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.points = null;
  }
}
