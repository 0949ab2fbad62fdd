/*
 * Shows one after-sale order. The order id from the arguments drives a request through
 * OrdersModel, and the first record of the response fills the status flow, order numbers,
 * application time, description and a horizontal strip of pictures. setUpTitleBar stores orderId,
 * and setUpContentView then uses it for the request, so that assignment has to happen first. The
 * status view shows loading until the request either succeeds, and showView switches to content,
 * or fails and shows the error message. ButterKnife binds the views in setUpContentView and
 * releases them in onDestroyView.
 */
package com.valdania.smallkai.business.order.aftersale;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.orders.OrderDetailBean;
import com.valdania.smallkai.business.data.orders.OrdersModel;
import com.valdania.smallkai.widget.FlowViewHorizontal;
import com.valdania.smallkai.widget.StatusViewLayout;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.fragment.BaseTitleFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AfterOrderDetailFragment extends BaseTitleFragment {
    public static final String TAG = AfterOrderDetailFragment.class.getSimpleName();

    public String orderId;


    /**
     * Step labels handed to the flow view together with the order status.
     */
    private String[] titles = {"退款中","已退款","已作废","已完成"};
    Unbinder unbinder;
    protected InnerAdapter innerAdapter;

    public static AfterOrderDetailFragment newInstance(String orderId) {

        Bundle args = new Bundle();
        args.putString("orderId",orderId);
        AfterOrderDetailFragment fragment = new AfterOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle("售后详情", Gravity.CENTER);
        // Stored here rather than in setUpContentView, because the request there reads this value.
        orderId=getArguments().getString("orderId");
    }

    @Override
    protected void setUpContentView(ViewGroup container) {
        inflateContentView(R.layout.fragment_after_order_detail, container);
        // Binding has to come before mStatusView and mIvPicList are used below, because those
        // fields are null until then.
        unbinder = ButterKnife.bind(this, container);
        mStatusView.showLoading();
        mIvPicList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Starts empty; showView supplies the picture list once the response arrives.
        innerAdapter = new InnerAdapter(new ArrayList<>());
        mIvPicList.setAdapter(innerAdapter);
        // compose ties the subscription to the fragment's lifecycle events from lifecycleSubject;
        // only element 0 of response.data is displayed.
        OrdersModel.exitorderlist_view(orderId)
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(response -> {
                    mOrder = response.data.get(0);
                    showView(mOrder);
                }, throwable -> mStatusView.showError(throwable.getMessage()));

    }

    protected OrderDetailBean mOrder;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_service_id)
    TextView mTvServiceId;
    @BindView(R.id.tv_askTime)
    TextView mTvAskTime;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.hflowview2)
    FlowViewHorizontal mHflowview2;
    @BindView(R.id.tv_question_des)
    TextView mTvQuestionDes;
    @BindView(R.id.tv_des_detail)
    TextView mTvDesDetail;
    @BindView(R.id.status_view)
    StatusViewLayout mStatusView;
    @BindView(R.id.iv_pic_list)
    RecyclerView mIvPicList;

    private void showView(OrderDetailBean order) {
        mStatusView.showContent();
        // The status is shifted by one before it reaches the flow view, so an o_status of 0 is
        // passed as 1 alongside the four titles.
        mHflowview2.setProgress(order.o_status+1, titles);
        mTvServiceId.setText(String.format("订单号：%1$s(原订单号:%2$s)", order.o_num, order.o_oldnum));
        mTvAskTime.setText(String.format("申请时间：%s", order.adddate));

        mTvDesDetail.setText(order.o_info);
        // Pictures arrive as one comma-separated string. For "a.jpg, ,b.jpg" the split gives three
        // entries and the adapter hides the blank middle one, while String.split drops trailing
        // empty entries, so "a.jpg," yields only one.
        String[] split = order.o_piclist.split(",");
        innerAdapter.setNewData(Arrays.asList(split));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        unbinder.unbind();
    }

    /**
     * Renders each picture address in an item layout whose add-file label is always hidden.
     */
    public static class InnerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public InnerAdapter(@Nullable List<String> data) {
            super(R.layout.view_add_file, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.getView(R.id.tv_add_file).setVisibility(View.GONE);
            ImageView ivPic = helper.getView(R.id.iv_select_file);
            // Addresses are trimmed before the blank check and before loading, so entries with
            // surrounding spaces still load.
            if (!TextUtils.isEmpty(item.trim())) {
                ivPic.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.trim()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPic);
            } else {
                ivPic.setVisibility(View.GONE);
            }
        }
    }
}
