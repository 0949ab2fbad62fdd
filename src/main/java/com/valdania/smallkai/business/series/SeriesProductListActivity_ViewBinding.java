/*
 * Binds SeriesProductListActivity's sort bar, price arrows and list to its fields, and routes taps
 * on four views to the activity's one onClick. Three of those views (sort, sort_sale and
 * showTypeImg) are also fields. ll_price is only a click target, while the price label and arrows
 * inside its area are separate fields. Build the binding after the layout is set. unbind() runs
 * once and nulls every field and listener.
 */
package com.valdania.smallkai.business.series;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.TitleBar;

public class SeriesProductListActivity_ViewBinding implements Unbinder {
  private SeriesProductListActivity target;

  /**
   * The clickable views are held here so unbind() can remove their listeners even though ll_price
   * has no field on the activity.
   */
  private View sortView;
  private View sortSaleView;
  private View showTypeImgView;
  private View llPriceView;

  @UiThread
  public SeriesProductListActivity_ViewBinding(SeriesProductListActivity target) {
    // The whole window is searched, so the ids may sit in any part of the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeriesProductListActivity_ViewBinding(final SeriesProductListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so a layout mismatch fails here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // The id textView fills tvSort and the id iv_tex fills ivSortArrow, so renaming ids in the
    // layout means changing these lookups.
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.textView, "field 'tvSort'", TextView.class);
    target.ivSortArrow = Utils.findRequiredViewAsType(source, R.id.iv_tex, "field 'ivSortArrow'", ImageView.class);
    // sort is found as a View and then cast to LinearLayout, which throws if the layout uses
    // another container type.
    view = Utils.findRequiredView(source, R.id.sort, "field 'sort' and method 'onClick'");
    target.sort = Utils.castView(view, R.id.sort, "field 'sort'", LinearLayout.class);
    sortView = view;
    // The debouncing listener drops a repeat tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sort_sale must be a TextView, or the cast throws here.
    view = Utils.findRequiredView(source, R.id.sort_sale, "field 'sortSale' and method 'onClick'");
    target.sortSale = Utils.castView(view, R.id.sort_sale, "field 'sortSale'", TextView.class);
    sortSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_price, ivPriceTop and ivPriceBottom are plain fields with no listener; price taps arrive
    // through ll_price.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.ivPriceTop = Utils.findRequiredViewAsType(source, R.id.iv_price_top, "field 'ivPriceTop'", ImageView.class);
    target.ivPriceBottom = Utils.findRequiredViewAsType(source, R.id.iv_price_bottom, "field 'ivPriceBottom'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // showTypeImg must be an ImageView; it is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.showTypeImg, "field 'showTypeImg' and method 'onClick'");
    target.showTypeImg = Utils.castView(view, R.id.showTypeImg, "field 'showTypeImg'", ImageView.class);
    showTypeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_price only gets a listener; the activity holds no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onClick'");
    llPriceView = view;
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
    // The local copy is needed because the field is nulled before the activity's fields are
    // cleared through it.
    SeriesProductListActivity target = this.target;
    // target is cleared below, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field filled by the constructor is cleared here, so the activity stops keeping its
    // views reachable.
    target.titleBar = null;
    target.tvSort = null;
    target.ivSortArrow = null;
    target.sort = null;
    target.sortSale = null;
    target.tv_price = null;
    target.ivPriceTop = null;
    target.ivPriceBottom = null;
    target.recyclerView = null;
    target.showTypeImg = null;

    // Removing the listeners drops the views' references to the target.
    sortView.setOnClickListener(null);
    // Nulling the held view keeps this binder from holding the view after unbind().
    sortView = null;
    sortSaleView.setOnClickListener(null);
    sortSaleView = null;
    showTypeImgView.setOnClickListener(null);
    showTypeImgView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
  }
}
