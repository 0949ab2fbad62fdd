/*
 * Looks up TakeCashDetailFragment's six SetItemView rows by id in the inflated view and assigns
 * them to its fields, then sets them back to null in unbind. Each lookup throws if the id is
 * absent or the view is not a SetItemView, so the layout must contain all six. unbind works once
 * and throws on a second call.
 */
package com.valdania.smallkai.business.me.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.SetItemView;

public class TakeCashDetailFragment_ViewBinding implements Unbinder {
  private TakeCashDetailFragment target;

  @UiThread
  public TakeCashDetailFragment_ViewBinding(TakeCashDetailFragment target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message, to say which lookup failed.
    target.itemWith = Utils.findRequiredViewAsType(source, R.id.item_with, "field 'itemWith'", SetItemView.class);
    target.itemStatus = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'itemStatus'", SetItemView.class);
    target.itemType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'itemType'", SetItemView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", SetItemView.class);
    target.itemTansId = Utils.findRequiredViewAsType(source, R.id.item_tansId, "field 'itemTansId'", SetItemView.class);
    target.itemRemark = Utils.findRequiredViewAsType(source, R.id.item_remark, "field 'itemRemark'", SetItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeCashDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated call fail at the check above.
    this.target = null;

    // Dropping these references lets the old views be collected while the fragment object lives
    // on.
    target.itemWith = null;
    target.itemStatus = null;
    target.itemType = null;
    target.itemTime = null;
    target.itemTansId = null;
    target.itemRemark = null;
  }
}
