/*
 * Binds FeedBackActivity's title bar, attachment list, counted text editor, radio group and submit
 * button, and sends taps on submit, ic_add_photo and view_phone_code to the activity's
 * onViewClicked(View). unbind() clears the activity's five fields and then removes the three
 * listeners.
 */
package com.valdania.smallkai.business.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.FJEditTextCount;
import com.valdania.smallkai.widget.TitleBar;

/**
 * Binds the views and click handlers of FeedBackActivity by id.
 * Every view is required: a layout without one of these ids, or with it as another type,
 * fails at bind time.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Handles on the three click sources, kept only for unbind(); ic_add_photo and view_phone_code
   * are reached through these alone, as the activity has no fields for them.
   */
  private View btnSubmitView;
  private View icAddPhotoView;
  private View viewPhoneCodeView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    // Listeners below capture the final target parameter, so clicks reach the activity until the
    // listeners themselves are removed, regardless of this field.
    this.target = target;

    View view;
    target.mTitleBarFeedback = Utils.findRequiredViewAsType(source, R.id.titleBar_feedback, "field 'mTitleBarFeedback'", TitleBar.class);
    target.mRvRecAddfile = Utils.findRequiredViewAsType(source, R.id.rv_rec_addfile, "field 'mRvRecAddfile'", RecyclerView.class);
    target.mFjEdit = Utils.findRequiredViewAsType(source, R.id.fjEdit, "field 'mFjEdit'", FJEditTextCount.class);
    target.mRadioGroupFeel = Utils.findRequiredViewAsType(source, R.id.radioGroup_feel, "field 'mRadioGroupFeel'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler gets the tapped view and must branch on it, since submit, ic_add_photo and
        // view_phone_code all arrive here.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_add_photo, "method 'onViewClicked'");
    icAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click listener is attached; this view is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.view_phone_code, "method 'onViewClicked'");
    viewPhoneCodeView = view;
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
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarFeedback = null;
    target.mRvRecAddfile = null;
    target.mFjEdit = null;
    target.mRadioGroupFeel = null;
    target.mBtnSubmit = null;

    // Each listener is removed before its handle is nulled; swapping the two lines would call
    // setOnClickListener on null.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    icAddPhotoView.setOnClickListener(null);
    icAddPhotoView = null;
    viewPhoneCodeView.setOnClickListener(null);
    viewPhoneCodeView = null;
  }
}
