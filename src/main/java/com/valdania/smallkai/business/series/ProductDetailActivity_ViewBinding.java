/*
 * Binds ProductDetailActivity to its layout: the constructor looks up eight views into the
 * activity's fields and gives five views click listeners that all forward to the activity's single
 * onClick. Because one handler serves every tap, onClick must tell the views apart by the id of
 * the view it receives. The view references kept here exist only so that unbind() can detach those
 * listeners later. Construction has to run after the layout is in place, since every lookup runs
 * at once. unbind() runs once, after which the activity's bound fields are null.
 */
package com.valdania.smallkai.business.series;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.banner.BannerView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose onClick receives the taps; held only so that
   * unbind() can reach it again.
   */
  private ProductDetailActivity target;

  /**
   * These views are held here because tv_addCar, tv_service, tv_car and tv_paying have no field on
   * the activity through which unbind() could reach their listeners.
   */
  private View tvCollectView;
  private View tvAddCarView;
  private View tvServiceView;
  private View tvCarView;
  private View tvPayingView;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // The whole window is searched, so the ids may sit in any part of the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so a layout mismatch fails here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_collect is both a field and a click target, so it is found once as a plain View and then
    // cast; the cast throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'onClick'");
    target.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    tvCollectView = view;
    // The debouncing listener drops a repeat tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so onClick can tell this tap apart from the other four by its id.
        target.onClick(p0);
      }
    });
    // Ids and field names are not paired by name: tv_num2 fills tvTrunkCount and tv_num1 fills
    // tvBoxCount, and a layout change must keep that pairing.
    target.tvTrunkCount = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvTrunkCount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvMarketPrice'", TextView.class);
    target.tvBoxCount = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tvBoxCount'", TextView.class);
    // Only a listener is bound for this id; the activity holds no field for the view.
    view = Utils.findRequiredView(source, R.id.tv_addCar, "method 'onClick'");
    tvAddCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car, "method 'onClick'");
    tvCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paying, "method 'onClick'");
    tvPayingView = view;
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
    // The field is copied to a local because it is nulled before the activity's fields are cleared
    // through it.
    ProductDetailActivity target = this.target;
    // target is cleared below, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means the activity no longer keeps the view tree
    // reachable after unbinding.
    target.titleBar = null;
    target.banner = null;
    target.tvName = null;
    target.tv_collect = null;
    target.tvTrunkCount = null;
    target.tvPrice = null;
    target.tvMarketPrice = null;
    target.tvBoxCount = null;

    // Removing the listeners drops the views' references to the target.
    tvCollectView.setOnClickListener(null);
    // The held views are dropped as well, so this binder keeps no view alive after unbind().
    tvCollectView = null;
    tvAddCarView.setOnClickListener(null);
    tvAddCarView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    tvCarView.setOnClickListener(null);
    tvCarView = null;
    tvPayingView.setOnClickListener(null);
    tvPayingView = null;
  }
}
