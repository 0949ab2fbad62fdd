/*
 * Binds the address editor's title bar, locate and default rows, three text entry rows and delete
 * button into AddressEditActivity. Taps on all of them except the title bar go to its
 * onViewClicked, together with the tapped view. Each clickable view is looked up once, cast to its
 * declared type and kept in a field of its own, so unbind can detach its listener. Construct after
 * the layout is set; unbind must be called at most once.
 */
package com.valdania.smallkai.business.me.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.EditHintItem;
import com.valdania.smallkai.widget.SetItemView;
import com.valdania.smallkai.widget.TitleBar;

/**
 * Binds the views and click handlers of AddressEditActivity by id.
 * Every view is required: a layout without one of these ids, or with it as another type,
 * fails at bind time.
 */
public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  /**
   * Declared in a different order than they are bound; unbind follows this declared order, which
   * has no effect because each view is cleared independently.
   */
  private View itemSelectLocateView;
  private View itemDefaultView;
  private View btnDeleteView;
  private View itemRealAddressView;
  private View itemRealNameView;
  private View itemCellphoneView;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // The decor view is the root of the whole window, so lookups cover the full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarNewAddress = Utils.findRequiredViewAsType(source, R.id.titleBar_newAddress, "field 'mTitleBarNewAddress'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.item_select_locate, "field 'mItemSelectLocate' and method 'onViewClicked'");
    target.mItemSelectLocate = Utils.castView(view, R.id.item_select_locate, "field 'mItemSelectLocate'", SetItemView.class);
    itemSelectLocateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_default, "field 'mItemDefault' and method 'onViewClicked'");
    target.mItemDefault = Utils.castView(view, R.id.item_default, "field 'mItemDefault'", SetItemView.class);
    itemDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_real_address, "field 'mItemRealAddress' and method 'onViewClicked'");
    // The editable rows are also clickable, so tapping one reaches the same handler as the locate
    // and default rows.
    target.mItemRealAddress = Utils.castView(view, R.id.item_real_address, "field 'mItemRealAddress'", EditHintItem.class);
    itemRealAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If a lookup such as btn_delete fails, it throws before the later lookups run, leaving the
    // fields and listeners set so far in place with no binder returned.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_realName, "field 'mItemRealName' and method 'onViewClicked'");
    target.mItemRealName = Utils.castView(view, R.id.item_realName, "field 'mItemRealName'", EditHintItem.class);
    itemRealNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cellphone, "field 'mItemCellphone' and method 'onViewClicked'");
    target.mItemCellphone = Utils.castView(view, R.id.item_cellphone, "field 'mItemCellphone'", EditHintItem.class);
    itemCellphoneView = view;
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
    // this.target is nulled before clearing, so a repeat call finds it null and throws.
    AddressEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarNewAddress = null;
    target.mItemSelectLocate = null;
    target.mItemDefault = null;
    target.mItemRealAddress = null;
    target.mBtnDelete = null;
    target.mItemRealName = null;
    target.mItemCellphone = null;

    // Each listener captured the final target; detaching them stops the views keeping the activity
    // after unbind.
    itemSelectLocateView.setOnClickListener(null);
    itemSelectLocateView = null;
    itemDefaultView.setOnClickListener(null);
    itemDefaultView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    itemRealAddressView.setOnClickListener(null);
    itemRealAddressView = null;
    itemRealNameView.setOnClickListener(null);
    itemRealNameView = null;
    itemCellphoneView.setOnClickListener(null);
    itemCellphoneView = null;
  }
}
