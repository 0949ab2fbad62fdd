/*
 * Lets the user pick which products of an order go into an after-sale request. The outer fragment
 * hosts a list fragment that shows the order's products through InnerAdapter. Tapping a row
 * toggles its isChecked flag, and a select-all view sets every flag. Submit opens
 * AskOrderServiceActivity with the order bean only if at least one product is checked. The outer
 * fragment listens on EventBus from setUpContentView until onDestroyView and finishes its activity
 * when ApplyAfterSaleSuccessEvent arrives.
 */
package com.valdania.smallkai.business.order.aftersale;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.orders.OrderDetailBean;
import com.valdania.smallkai.business.data.orders.OrderProductBean;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.AbListFragment;
import com.valdania.smallkai.widget.fragment.BaseTitleFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SaleOrdersFragment extends BaseTitleFragment {
    public static final String TAG = SaleOrdersFragment.class.getSimpleName();

    protected OrderDetailBean orderDetailBean;

    public static SaleOrdersFragment newInstance(OrderDetailBean orderDetailBean) {
        Bundle args = new Bundle();
        args.putSerializable("orderDetailBean", orderDetailBean);
        SaleOrdersFragment fragment = new SaleOrdersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle("选择售后商品", Gravity.CENTER);
    }

    @Override
    protected void setUpContentView(ViewGroup container) {
        // Registered here and unregistered in onDestroyView, so the success event is received only
        // while the view exists.
        EventBus.getDefault().register(this);

        orderDetailBean = (OrderDetailBean) getArguments().getSerializable("orderDetailBean");
        View view = inflateContentView(R.layout.fragment_sale_orders, container);

        // The raw cast requires productlist to be an ArrayList at runtime; any other List type
        // fails here with a ClassCastException.
        mInnerFragment = InnerFragment.newInstance((ArrayList) orderDetailBean.productlist);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container_saleOrders, mInnerFragment)
                .commitAllowingStateLoss();
        View tvAll = view.findViewById(R.id.tv_all);
        // The select-all view flips its own selected state and applies the new state to every row;
        // toggling single rows does not change it.
        tvAll.setOnClickListener(v -> {
            tvAll.setSelected(!tvAll.isSelected());
            mInnerFragment.selectAll(tvAll.isSelected());
        });
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> {
            List<OrderProductBean> selectItem = mInnerFragment.getSelectItem();
            // getSelectedItem builds a fresh list on each call, so an empty result means no row is
            // checked right now.
            if (selectItem.isEmpty()) {
                ToastUtil.showToast("请先选择商品");
            } else {
                // The whole order bean is passed; the refund screen decides what to refund from
                // each product's isChecked flag.
                AskOrderServiceActivity.start(getContext(),orderDetailBean);
            }
        });
    }

    @Subscribe()
    public void applyAfterSaleSuccess(ApplyAfterSaleSuccessEvent applyAfterSaleSuccessEvent) {
        // Closes this selection screen once a refund request made from it has succeeded.
        getActivity().finish();
    }

    protected InnerFragment mInnerFragment;

    /**
     * Shows a fixed product list through the paging machinery of AbListFragment without making a
     * network request.
     */
    public static class InnerFragment extends AbListFragment {
        public static final String TAG = InnerFragment.class.getSimpleName();
        protected ArrayList<OrderProductBean> mProducts;

        public static InnerFragment newInstance(ArrayList<OrderProductBean> productBeans) {

            Bundle args = new Bundle();
            args.putSerializable("products", productBeans);
            InnerFragment fragment = new InnerFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // Restores the list that newInstance stored under the "products" key.
            mProducts = (ArrayList<OrderProductBean>) getArguments().getSerializable("products");
            controlLoadData(false, false, false);
        }

        @Override
        protected void customConfig() {
            // Loads the first page at once; loadData answers synchronously from mProducts.
            loadData(getInitPageIndex());
        }



        @Override
        protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        }

        @Override
        protected BaseQuickAdapter getAdapter() {
            return new InnerAdapter(new ArrayList<>());
        }

        @Override
        public void loadData(int pageIndex) {
            // The page index has no effect on the content: every call hands over the full product
            // list as that page.
            onDataSuccessReceived(pageIndex, mProducts);
        }

        /**
         * Casts mAdapter to InnerAdapter, the type getAdapter returns, and sets every row's flag.
         */
        public void selectAll(boolean select) {
            ((InnerAdapter) mAdapter).selectAllItem(select);
        }

        /**
         * Returns only the checked products, in list order.
         */
        public List<OrderProductBean> getSelectItem() {
            return ((InnerAdapter) mAdapter).getSelectedItem();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in setUpContentView; without it, registering again on a new
        // view would make EventBus throw.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds each product's name, count, price, image and check mark, and handles the isChecked
     * toggling.
     */
    public static class InnerAdapter extends BaseQuickAdapter<OrderProductBean, BaseViewHolder> {
        public InnerAdapter(@Nullable List<OrderProductBean> data) {
            super(R.layout.item_aftersale_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderProductBean item) {
            ImageView ivProduct = helper.getView(R.id.iv_product);

            helper.setText(R.id.tv_p_name, item.p_name);
            View ivCheck = helper.getView(R.id.iv_check);
            // Count and price are prefixed with an empty string so that any field type formats
            // through %s; a count of 2 shows as "x2".
            helper.setText(R.id.tv_num, String.format("x%s", "" + item.op_counts));
            helper.setText(R.id.tv_p_price, String.format("¥%s", "" + item.op_prices));

            // Falls back to a placeholder mipmap when the image fails to load.
            Glide.with(mContext).load(item.p_piclist)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.ic_user_avater)
                    .into(ivProduct);
            ivCheck.setSelected(item.isChecked);

            // Toggling changes the product itself, and then notifyDataSetChanged redraws every row
            // so the check mark matches the new flag.
            helper.itemView.setOnClickListener(v -> {
                item.isChecked=!item.isChecked;
                notifyDataSetChanged();
            });
        }

        /**
         * Sets every product's flag, then redraws the whole list.
         */
        public void selectAllItem(boolean select) {
            for (OrderProductBean datum : mData) {
                datum.isChecked = select;
            }
            notifyDataSetChanged();
        }

        public List<OrderProductBean> getSelectedItem() {
            ArrayList<OrderProductBean> orderProductBeans = new ArrayList<>();
            for (OrderProductBean datum : mData) {
                if(datum.isChecked){
                    orderProductBeans.add(datum);
                }
            }
            return orderProductBeans;
        }
    }
}
