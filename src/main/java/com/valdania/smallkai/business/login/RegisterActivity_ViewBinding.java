/*
 * Connects RegisterActivity to its registration form: eleven text views and inputs are stored in
 * the activity's fields, and tv_getcode plus five views without fields (tv_xy, tv_register,
 * rl_province, rl_city, ll_gotologin) get debounced listeners that all call the activity's
 * onClick(View). Only tv_getcode is both a field and a click source. The six clickable views are
 * kept here so unbind() can detach their listeners after clearing the activity's fields, and
 * unbind() may be called once.
 */
package com.valdania.smallkai.business.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(), whose null check rejects a repeat call.
   */
  private RegisterActivity target;

  /**
   * One handle per clickable view; for five of them this is the only reference outside the view
   * tree, since the activity holds no field for them.
   */
  private View tvGetcodeView;
  private View tvXyView;
  private View tvRegisterView;
  private View rlProvinceView;
  private View rlCityView;
  private View llGotologinView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The whole window is searched, so the ids may sit in any part of the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    // The listeners below capture the constructor's final target parameter rather than this field,
    // so nulling the field in unbind() alone would not stop clicks; removing the listeners does.
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so a layout mismatch fails here.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", EditText.class);
    target.tv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", EditText.class);
    target.tv_password2 = Utils.findRequiredViewAsType(source, R.id.tv_password2, "field 'tv_password2'", EditText.class);
    // Province and city are plain TextViews rather than EditTexts, while taps are taken by
    // rl_province and rl_city below.
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    // Bound to R.id.tv_inputname, not to an id named after the field, so the layout must keep
    // tv_inputname for this lookup to succeed.
    target.tv_shopName = Utils.findRequiredViewAsType(source, R.id.tv_inputname, "field 'tv_shopName'", TextView.class);
    target.tv_please_code = Utils.findRequiredViewAsType(source, R.id.tv_please_code, "field 'tv_please_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onClick'");
    target.tv_getcode = Utils.castView(view, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
    tvGetcodeView = view;
    // The debouncing listener drops a repeat tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same onClick(View) serves all six sources, so it has to branch on the view it is
        // handed.
        target.onClick(p0);
      }
    });
    // tv_xy, like the four views after it, is bound for its listener only and has no activity
    // field.
    view = Utils.findRequiredView(source, R.id.tv_xy, "method 'onClick'");
    tvXyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_province, "method 'onClick'");
    rlProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_city, "method 'onClick'");
    rlCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gotologin, "method 'onClick'");
    llGotologinView = view;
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
    RegisterActivity target = this.target;
    // target is cleared below, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null the activity holds none of the form's views.
    target.tv_name = null;
    target.tvPhone = null;
    target.tv_code = null;
    target.tv_password = null;
    target.tv_password2 = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvDetailAddress = null;
    target.tv_shopName = null;
    target.tv_please_code = null;
    target.tv_getcode = null;

    // Removing the listeners drops the views' references to the target.
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    tvXyView.setOnClickListener(null);
    tvXyView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    rlProvinceView.setOnClickListener(null);
    rlProvinceView = null;
    rlCityView.setOnClickListener(null);
    rlCityView = null;
    llGotologinView.setOnClickListener(null);
    llGotologinView = null;
  }
}
