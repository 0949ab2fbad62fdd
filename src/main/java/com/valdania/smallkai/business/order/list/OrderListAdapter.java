/*
 * Binds each OrderDetailBean to an item_my_order row. OrderHelper.getOrderState turns o_status,
 * the list type and o_bid into a status text, a colour and a comma-separated string of button
 * labels. convert shows up to two action buttons from those labels and picks which amount to print
 * by user role. Taps on both buttons are registered as child clicks, and the owning fragment's
 * child-click listener handles them. newSubOrderItem builds and attaches one product row inside a
 * given LinearLayout.
 */
package com.valdania.smallkai.business.order.list;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.orders.OrderDetailBean;
import com.valdania.smallkai.business.data.orders.OrderProductBean;
import com.valdania.smallkai.business.order.OrderHelper;
import com.valdania.smallkai.core.GlobalCache;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderDetailBean, BaseViewHolder> {
    /**
     * Forwarded to OrderHelper. OrderListFragment passes 0 here and RefundOrderListFragment passes
     * 1.
     */
    protected final int o_list_type;

    public OrderListAdapter(@Nullable List<OrderDetailBean> data, int o_list_type) {
        super(R.layout.item_my_order, data);
        this.o_list_type = o_list_type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean item) {
        LinearLayout view = helper.getView(R.id.ll_sub_orders);
        OrderHelper.OrderState orderState = OrderHelper.getOrderState(item.o_status, o_list_type, item.o_bid);

        TextView tvOrderStatus = helper.getView(R.id.tv_order_status);
        SuperButton btnOrderStatus = helper.getView(R.id.btn_status);
        SuperButton btnOrderStatus2 = helper.getView(R.id.btn_status2);

        if (TextUtils.isEmpty(orderState.stateBtnDes)) {
            btnOrderStatus2.setVisibility(View.GONE);
            btnOrderStatus.setVisibility(View.GONE);
        } else {
            // For example, "A,B" puts A on btn_status and B on btn_status2, while "A" shows only
            // btn_status. Any labels after the second are ignored.
            String[] split = orderState.stateBtnDes.split(",");
            if (split.length == 1) {
                btnOrderStatus2.setVisibility(View.GONE);
            } else {
                btnOrderStatus2.setVisibility(View.VISIBLE);
                btnOrderStatus2.setText(split[1]);
            }
            btnOrderStatus.setVisibility(View.VISIBLE);
            btnOrderStatus.setText(split[0]);
        }

        tvOrderStatus.setText(orderState.stateDes);
        tvOrderStatus.setTextColor(orderState.stateDesColor);
        // The status text and both button texts and strokes all share the state colour.
        // setUseShape applies the stroke to the button background.
        btnOrderStatus.setTextColor(orderState.stateDesColor);
        btnOrderStatus2.setTextColor(orderState.stateDesColor);
        btnOrderStatus.setShapeStrokeColor(orderState.stateDesColor).setUseShape();
        btnOrderStatus2.setShapeStrokeColor(orderState.stateDesColor).setUseShape();

        helper.setText(R.id.tv_orderId, String.format("订单号：%1$s", item.o_num));
        helper.setText(R.id.tv_time, String.format("时间：%1$s", item.adddate));
        // Business users see o_proxymoney and everyone else sees o_money. Each is printed after a
        // yen sign.
        helper.setText(R.id.tv_o_money, String.format("¥%1$s", !GlobalCache.getInstance().getUserData().isBusiness() ? item.o_money : item.o_proxymoney));

        // These calls register the ids for the adapter's item-child click listener. The
        // registration happens even when a button is hidden.
        helper.addOnClickListener(R.id.btn_status);
        helper.addOnClickListener(R.id.btn_status2);
        View rl_status = helper.getView(R.id.rl_status);
        rl_status.setVisibility(!TextUtils.isEmpty(orderState.stateBtnDes) ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates with a null parent, so the layout params are supplied by addView: full width, wrap
     * height. The returned view is already attached to parent.
     */
    private View newSubOrderItem(LinearLayout parent, OrderProductBean product) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_order_sub, null);
        ImageView ivProduct = view.findViewById(R.id.iv_product);
        TextView tvPName = view.findViewById(R.id.tv_p_name);
        TextView tvPNum = view.findViewById(R.id.tv_num);
        TextView tvPPrice = view.findViewById(R.id.tv_p_price);

        // Loads the product picture, falls back to ic_user_avater on error, and caches both source
        // and transformed images on disk.
        Glide.with(mContext)
                .load(product.p_piclist)
                .error(R.mipmap.ic_user_avater)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivProduct);

        tvPName.setText(product.p_name);
        // Appending "" turns the numeric count into a string for the %s format.
        tvPNum.setText(String.format("x%s", product.op_counts + ""));
        tvPPrice.setText(String.format("¥%s", product.op_prices + ""));

        //add View
        parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;

    }
}
