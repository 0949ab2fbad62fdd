/*
 * Connects the fragment's view fields to the views in a layout and disconnects them again. The
 * constructor looks up each id in the source view and assigns the matching field; the lookup fails
 * if a view is missing or has the wrong type. unbind sets every field back to null and drops its
 * reference to the fragment. A second unbind throws, because the first one clears the target
 * reference.
 */
package com.valdania.smallkai.business.order.aftersale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.FlowViewHorizontal;
import com.valdania.smallkai.widget.StatusViewLayout;

public class AfterOrderDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; unbind treats null here as a repeated
     * call.
     */
    private AfterOrderDetailFragment target;

    @UiThread
    public AfterOrderDetailFragment_ViewBinding(AfterOrderDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when the id is absent or
        // the view is not of the given class.
        target.mTvServiceId = Utils.findRequiredViewAsType(source, R.id.tv_service_id, "field 'mTvServiceId'", TextView.class);
        target.mTvAskTime = Utils.findRequiredViewAsType(source, R.id.tv_askTime, "field 'mTvAskTime'", TextView.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
        target.mHflowview2 = Utils.findRequiredViewAsType(source, R.id.hflowview2, "field 'mHflowview2'", FlowViewHorizontal.class);
        target.mTvQuestionDes = Utils.findRequiredViewAsType(source, R.id.tv_question_des, "field 'mTvQuestionDes'", TextView.class);
        target.mTvDesDetail = Utils.findRequiredViewAsType(source, R.id.tv_des_detail, "field 'mTvDesDetail'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", StatusViewLayout.class);
        target.mIvPicList = Utils.findRequiredViewAsType(source, R.id.iv_pic_list, "field 'mIvPicList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AfterOrderDetailFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvServiceId = null;
        target.mTvAskTime = null;
        target.mTvProgress = null;
        target.mHflowview2 = null;
        target.mTvQuestionDes = null;
        target.mTvDesDetail = null;
        target.mTvType = null;
        target.mStatusView = null;
        target.mIvPicList = null;
    }
}
