/*
 * Binds HomeMineFragment to its root view: twenty-five views are stored in the fragment's fields,
 * and eighteen of them also get debounced listeners that all call the fragment's
 * onViewClicked(View). The clickable views are looked up a second time by id for their listeners
 * and held in the view2131624… fields, which exist only so unbind() can detach those listeners.
 * unbind() first nulls the fragment's fields, then removes the eighteen listeners in the same
 * order they were added.
 */
package com.valdania.smallkai.business.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.SetItemView;

/**
 * Binds the views and click handlers of HomeMineFragment by id.
 * Every view is required: a layout without one of these ids, or with it as another type,
 * fails at bind time.
 */
public class HomeMineFragment_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor; unbind() reads it into a local, nulls it, and treats a null here
   * as a repeat call.
   */
  private HomeMineFragment target;

  /**
   * Each of these eighteen fields is assigned exactly one click source in the constructor; read
   * those assignments to see which view a field holds, since the names do not say.
   */
  private View view2131624386;
  private View view2131624387;
  private View view2131624388;
  private View view2131624265;
  private View view2131624394;
  private View view2131624399;
  private View view2131624256;
  private View view2131624404;
  private View view2131624405;
  private View view2131624406;
  private View view2131624407;
  private View view2131624408;
  private View view2131624409;
  private View view2131624391;
  private View view2131624400;
  private View view2131624401;
  private View view2131624402;
  private View view2131624403;

  /**
   * A fragment has no window to search, so the caller supplies the inflated root as source, and
   * binding must follow inflation.
   */
  @UiThread
  public HomeMineFragment_ViewBinding(final HomeMineFragment target, View source) {
    // The anonymous listeners capture the final target parameter, not this field, so nulling this
    // field does not stop clicks; only removing the listeners in unbind() does.
    this.target = target;

    View view;
    // This block stores views in fields only; tv_user_info, tv_syyjcount, tv_wdyjcount,
    // tv_my_commission, tv_my_recommend_man, ll_below_user and tv_eliteuser_count get no listener
    // anywhere in this binding.
    target.mTvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'mTvUserInfo'", TextView.class);
    // item_user_profile is also a click source, wired further down after item_my_order.
    target.mItemUserProfile = Utils.findRequiredViewAsType(source, R.id.item_user_profile, "field 'mItemUserProfile'", SetItemView.class);
    // btn_set and btn_message are stored as ImageViews here and fetched again below for their
    // listeners.
    target.mBtnSet = Utils.findRequiredViewAsType(source, R.id.btn_set, "field 'mBtnSet'", ImageView.class);
    target.mBtnMessage = Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'mBtnMessage'", ImageView.class);
    target.mIvUserAvater = Utils.findRequiredViewAsType(source, R.id.iv_user_avater, "field 'mIvUserAvater'", ImageView.class);
    target.mTvSyyjcount = Utils.findRequiredViewAsType(source, R.id.tv_syyjcount, "field 'mTvSyyjcount'", TextView.class);
    target.mTvWdyjcount = Utils.findRequiredViewAsType(source, R.id.tv_wdyjcount, "field 'mTvWdyjcount'", TextView.class);
    target.mLlRestCommission = Utils.findRequiredViewAsType(source, R.id.ll_rest_commission, "field 'mLlRestCommission'", LinearLayout.class);
    target.mTvMyCommission = Utils.findRequiredViewAsType(source, R.id.tv_my_commission, "field 'mTvMyCommission'", TextView.class);
    target.mLLMyCommission = Utils.findRequiredViewAsType(source, R.id.ll_my_commission, "field 'mLLMyCommission'", LinearLayout.class);
    target.mTvMyRecommendMan = Utils.findRequiredViewAsType(source, R.id.tv_my_recommend_man, "field 'mTvMyRecommendMan'", TextView.class);
    target.mItemMyOrder = Utils.findRequiredViewAsType(source, R.id.item_my_order, "field 'mItemMyOrder'", SetItemView.class);
    // The four texts tv_wait_pay through tv_refund are each wired to onViewClicked below as well.
    target.mTvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'mTvWaitPay'", TextView.class);
    target.mTvWaitDeliver = Utils.findRequiredViewAsType(source, R.id.tv_wait_deliver, "field 'mTvWaitDeliver'", TextView.class);
    target.mTvWaitGet = Utils.findRequiredViewAsType(source, R.id.tv_wait_get, "field 'mTvWaitGet'", TextView.class);
    target.mTvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'mTvRefund'", TextView.class);
    target.mItemMyCollect = Utils.findRequiredViewAsType(source, R.id.item_my_collect, "field 'mItemMyCollect'", SetItemView.class);
    target.itemUserWorker = Utils.findRequiredViewAsType(source, R.id.item_user_worker, "field 'itemUserWorker'", SetItemView.class);
    target.mItemAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'mItemAddress'", SetItemView.class);
    target.mItemRecommend = Utils.findRequiredViewAsType(source, R.id.item_recommend, "field 'mItemRecommend'", SetItemView.class);
    target.mItemContract = Utils.findRequiredViewAsType(source, R.id.item_contract, "field 'mItemContract'", SetItemView.class);
    target.mLlMyRecommend = Utils.findRequiredViewAsType(source, R.id.ll_my_recommend, "field 'mLlMyRecommend'", LinearLayout.class);
    target.mItemHelp = Utils.findRequiredViewAsType(source, R.id.item_help, "field 'mItemHelp'", SetItemView.class);
    // llBelowUser is held as a field only; nothing here makes it clickable.
    target.llBelowUser = Utils.findRequiredViewAsType(source, R.id.ll_below_user, "field 'llBelowUser'", LinearLayout.class);
    target.mTvEliteuserCount = Utils.findRequiredViewAsType(source, R.id.tv_eliteuser_count, "field 'mTvEliteuserCount'", TextView.class);
    // Same id as mBtnSet above, looked up again against the same source, so the listener lands on
    // the view already stored in that field.
    view = Utils.findRequiredView(source, R.id.btn_set, "method 'onViewClicked'");
    view2131624386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eighteen sources call this one method with the tapped view, which is its only way to
        // tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message, "method 'onViewClicked'");
    view2131624387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_rest_commission is clickable as a whole layout, so a tap on a child that does not handle
    // clicks itself reaches onViewClicked through it.
    view = Utils.findRequiredView(source, R.id.ll_rest_commission, "method 'onViewClicked'");
    view2131624388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like btn_set, iv_user_avater is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_user_avater, "method 'onViewClicked'");
    view2131624265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_recommend, "method 'onViewClicked'");
    view2131624394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_order, "method 'onViewClicked'");
    view2131624399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // item_user_profile is wired after item_my_order even though its field was bound second; this
    // order only decides listener setup and teardown, not behaviour.
    view = Utils.findRequiredView(source, R.id.item_user_profile, "method 'onViewClicked'");
    view2131624256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_collect, "method 'onViewClicked'");
    view2131624404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_worker, "method 'onViewClicked'");
    view2131624405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_address, "method 'onViewClicked'");
    view2131624406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_recommend, "method 'onViewClicked'");
    view2131624407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_contract, "method 'onViewClicked'");
    view2131624408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_help, "method 'onViewClicked'");
    view2131624409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_my_commission comes after the item_ views here, unlike in the field block; adding a click
    // source means adding a handle field and a removal line in unbind() too.
    view = Utils.findRequiredView(source, R.id.ll_my_commission, "method 'onViewClicked'");
    view2131624391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four texts from tv_wait_pay to tv_refund close the list; each is a TextView field that
    // is now also a tap target.
    view = Utils.findRequiredView(source, R.id.tv_wait_pay, "method 'onViewClicked'");
    view2131624400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wait_deliver, "method 'onViewClicked'");
    view2131624401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wait_get, "method 'onViewClicked'");
    view2131624402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund, "method 'onViewClicked'");
    view2131624403 = view;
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
    // Copied to a local first, so this.target can be nulled while the fragment's fields are still
    // cleared through the local.
    HomeMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all twenty-five fields leaves the fragment with no view references after unbind(),
    // while its other state stays untouched.
    target.mTvUserInfo = null;
    target.mItemUserProfile = null;
    target.mBtnSet = null;
    target.mBtnMessage = null;
    target.mIvUserAvater = null;
    target.mTvSyyjcount = null;
    target.mTvWdyjcount = null;
    target.mLlRestCommission = null;
    target.mTvMyCommission = null;
    target.mLLMyCommission = null;
    target.mTvMyRecommendMan = null;
    target.mItemMyOrder = null;
    target.mTvWaitPay = null;
    target.mTvWaitDeliver = null;
    target.mTvWaitGet = null;
    target.mTvRefund = null;
    target.mItemMyCollect = null;
    target.itemUserWorker = null;
    target.mItemAddress = null;
    target.mItemRecommend = null;
    target.mItemContract = null;
    target.mLlMyRecommend = null;
    target.mItemHelp = null;
    target.llBelowUser = null;
    target.mTvEliteuserCount = null;

    // Listeners are removed in the order they were added; the views stay in the fragment's view
    // tree, so without this the anonymous listeners would keep the fragment reachable from them.
    view2131624386.setOnClickListener(null);
    // Nulled right after its listener is removed, so this binding no longer holds the view either.
    view2131624386 = null;
    view2131624387.setOnClickListener(null);
    view2131624387 = null;
    view2131624388.setOnClickListener(null);
    view2131624388 = null;
    view2131624265.setOnClickListener(null);
    view2131624265 = null;
    view2131624394.setOnClickListener(null);
    view2131624394 = null;
    view2131624399.setOnClickListener(null);
    view2131624399 = null;
    view2131624256.setOnClickListener(null);
    view2131624256 = null;
    view2131624404.setOnClickListener(null);
    view2131624404 = null;
    view2131624405.setOnClickListener(null);
    view2131624405 = null;
    view2131624406.setOnClickListener(null);
    view2131624406 = null;
    view2131624407.setOnClickListener(null);
    view2131624407 = null;
    view2131624408.setOnClickListener(null);
    view2131624408 = null;
    view2131624409.setOnClickListener(null);
    view2131624409 = null;
    view2131624391.setOnClickListener(null);
    view2131624391 = null;
    view2131624400.setOnClickListener(null);
    view2131624400 = null;
    view2131624401.setOnClickListener(null);
    view2131624401 = null;
    view2131624402.setOnClickListener(null);
    view2131624402 = null;
    // The last pair handles tv_refund; every handle field set in the constructor is now cleared,
    // so a new binding is needed to wire the views again.
    view2131624403.setOnClickListener(null);
    view2131624403 = null;
  }
}
