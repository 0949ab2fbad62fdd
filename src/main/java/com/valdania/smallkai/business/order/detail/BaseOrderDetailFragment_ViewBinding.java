/*
 * Links BaseOrderDetailFragment's order detail layout to its fields and seven click sources.
 * Cancel, get goods, after sale, contact and the delivery row are both fields and clickable.
 * Submit and pay are only clickable, so the fragment cannot reach those two buttons through a
 * field. Every click lands in onViewClicked, which must switch on the clicked view's id. Construct
 * with the fragment's inflated root, and unbind exactly once after those views go away.
 */
package com.valdania.smallkai.business.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.allen.library.SuperTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.TitleBar;

/**
 * Binds the views and click handlers of BaseOrderDetailFragment by id.
 * Every view is required: a layout without one of these ids, or with it as another type,
 * fails at bind time.
 */
public class BaseOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it, so null means the bindings are released and a
   * further unbind throws.
   */
  private BaseOrderDetailFragment target;

  /**
   * These are kept only for unbind, one per clickable id. Seven are kept in all, and two of them
   * match no field on the fragment.
   */
  private View btnSubmitOrderView;
  private View llDeliveryView;
  private View btnCancelOrderView;
  private View btnPayView;
  private View btnContactView;
  private View btnGetGoodsView;
  private View btnAfterSaleView;

  /**
   * The listeners capture this final parameter rather than the field, so they keep calling the
   * fragment until unbind removes them.
   */
  @UiThread
  public BaseOrderDetailFragment_ViewBinding(final BaseOrderDetailFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so every layout used with this fragment needs all these ids, even
    // for views that end up hidden. A missing id or a different type throws during construction.
    target.mTitleBarOrderDetail = Utils.findRequiredViewAsType(source, R.id.titleBar_orderDetail, "field 'mTitleBarOrderDetail'", TitleBar.class);
    target.mSvStatus = Utils.findRequiredViewAsType(source, R.id.sv_status, "field 'mSvStatus'", SuperTextView.class);
    target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    // The delivery row is a LinearLayout that becomes clickable through the listener below, and
    // its field keeps it reachable from the fragment.
    view = Utils.findRequiredView(source, R.id.ll_delivery, "field 'mLlDelivery' and method 'onViewClicked'");
    target.mLlDelivery = Utils.castView(view, R.id.ll_delivery, "field 'mLlDelivery'", LinearLayout.class);
    llDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlSubOrders = Utils.findRequiredViewAsType(source, R.id.ll_sub_orders, "field 'mLlSubOrders'", LinearLayout.class);
    target.mLlOrderPrices = Utils.findRequiredViewAsType(source, R.id.ll_order_prices, "field 'mLlOrderPrices'", LinearLayout.class);
    target.mLlBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'mLlBottomButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_order, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel_order, "field 'mBtnCancel'", Button.class);
    btnCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_goods, "field 'mBtnGetGoods' and method 'onViewClicked'");
    target.mBtnGetGoods = Utils.castView(view, R.id.btn_get_goods, "field 'mBtnGetGoods'", Button.class);
    btnGetGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_after_sale, "field 'mBtnAfterSale' and method 'onViewClicked'");
    target.mBtnAfterSale = Utils.castView(view, R.id.btn_after_sale, "field 'mBtnAfterSale'", Button.class);
    btnAfterSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contact, "field 'mBtnContact' and method 'onViewClicked'");
    target.mBtnContact = Utils.castView(view, R.id.btn_contact, "field 'mBtnContact'", Button.class);
    btnContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This button is bound by method only. btn_submit_order has no field, so this saved view is
    // its single reference, and unbind still has to detach it.
    view = Utils.findRequiredView(source, R.id.btn_submit_order, "method 'onViewClicked'");
    btnSubmitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like btn_submit_order, pay is clickable but has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    btnPayView = view;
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
    BaseOrderDetailFragment target = this.target;
    // A repeat call finds target already null and fails here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first. The listeners are then removed through the saved views, which
    // do not depend on the fragment's fields.
    target.mTitleBarOrderDetail = null;
    target.mSvStatus = null;
    target.mLlAddress = null;
    target.mLlDelivery = null;
    target.mLlSubOrders = null;
    target.mLlOrderPrices = null;
    target.mLlBottomButton = null;
    target.mBtnCancel = null;
    target.mBtnGetGoods = null;
    target.mBtnAfterSale = null;
    target.mBtnContact = null;

    // The removal order differs from the binding order, and this does not matter because each
    // view's listener is independent.
    btnSubmitOrderView.setOnClickListener(null);
    btnSubmitOrderView = null;
    llDeliveryView.setOnClickListener(null);
    llDeliveryView = null;
    btnCancelOrderView.setOnClickListener(null);
    btnCancelOrderView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    btnContactView.setOnClickListener(null);
    btnContactView = null;
    btnGetGoodsView.setOnClickListener(null);
    btnGetGoodsView = null;
    btnAfterSaleView.setOnClickListener(null);
    btnAfterSaleView = null;
  }
}
