/*
 * Binds the profile screen's title bar, avatar image and six rows into UserProfileActivity, and
 * routes taps on the six rows to its single onViewClicked, which receives the tapped view. Each
 * clickable row is found once, cast to its field type and remembered for unbind. The avatar image
 * and the title bar only get fields. Construct after the layout is set; unbind clears the target's
 * fields first, then detaches the listeners, and throws on a second call.
 */
package com.valdania.smallkai.business.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.SetItemView;
import com.valdania.smallkai.widget.TitleBar;

/**
 * Binds the views and click handlers of UserProfileActivity by id.
 * Every view is required: a layout without one of these ids, or with it as another type,
 * fails at bind time.
 */
public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bound; unbind uses it as the already-cleared flag.
   */
  private UserProfileActivity target;

  /**
   * Views holding this binder's listeners, in binding order, kept so unbind can detach each one.
   */
  private View itemUserAvaterView;
  private View itemUserNicknameView;
  private View itemUserNameView;
  private View itemUserPhoneView;
  private View itemShopNameView;
  private View itemShopAddressView;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // Uses the whole window as the search root, so the ids may sit anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarSet = Utils.findRequiredViewAsType(source, R.id.titleBar_set, "field 'mTitleBarSet'", TitleBar.class);
    // Only the image inside the avatar row; it gets no listener, and taps on it are handled by the
    // enclosing row bound next.
    target.mIvUserAvater = Utils.findRequiredViewAsType(source, R.id.iv_user_avater, "field 'mIvUserAvater'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_user_avater, "field 'mItemUserAvater' and method 'onViewClicked'");
    // The avatar row is typed as a RelativeLayout, while the other five rows must be SetItemView
    // or castView throws.
    target.mItemUserAvater = Utils.castView(view, R.id.item_user_avater, "field 'mItemUserAvater'", RelativeLayout.class);
    itemUserAvaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row calls the same handler with the tapped view, so the handler can tell the rows
        // apart only by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_nickname, "field 'mItemUserNickname' and method 'onViewClicked'");
    target.mItemUserNickname = Utils.castView(view, R.id.item_user_nickname, "field 'mItemUserNickname'", SetItemView.class);
    itemUserNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_name, "field 'mItemUserName' and method 'onViewClicked'");
    target.mItemUserName = Utils.castView(view, R.id.item_user_name, "field 'mItemUserName'", SetItemView.class);
    itemUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_phone, "field 'mItemUserPhone' and method 'onViewClicked'");
    target.mItemUserPhone = Utils.castView(view, R.id.item_user_phone, "field 'mItemUserPhone'", SetItemView.class);
    itemUserPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_shop_name, "field 'mItemShopName' and method 'onViewClicked'");
    target.mItemShopName = Utils.castView(view, R.id.item_shop_name, "field 'mItemShopName'", SetItemView.class);
    itemShopNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_shop_address, "field 'mItemShopAddress' and method 'onViewClicked'");
    target.mItemShopAddress = Utils.castView(view, R.id.item_shop_address, "field 'mItemShopAddress'", SetItemView.class);
    itemShopAddressView = view;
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
    UserProfileActivity target = this.target;
    // A local copy is used because this.target is nulled before the fields are cleared; a second
    // unbind finds it null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarSet = null;
    target.mIvUserAvater = null;
    target.mItemUserAvater = null;
    target.mItemUserNickname = null;
    target.mItemUserName = null;
    target.mItemUserPhone = null;
    target.mItemShopName = null;
    target.mItemShopAddress = null;

    // The listeners capture the target activity, so each one is detached for the views to stop
    // holding it.
    itemUserAvaterView.setOnClickListener(null);
    itemUserAvaterView = null;
    itemUserNicknameView.setOnClickListener(null);
    itemUserNicknameView = null;
    itemUserNameView.setOnClickListener(null);
    itemUserNameView = null;
    itemUserPhoneView.setOnClickListener(null);
    itemUserPhoneView = null;
    itemShopNameView.setOnClickListener(null);
    itemShopNameView = null;
    itemShopAddressView.setOnClickListener(null);
    itemShopAddressView = null;
  }
}
