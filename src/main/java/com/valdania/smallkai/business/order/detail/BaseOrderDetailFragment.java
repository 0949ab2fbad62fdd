/*
 * Shows the details of one order. The order id and list type come from the fragment arguments.
 * Once the view is built, a loading placeholder appears and the order is fetched through
 * OrdersModel. The first result is stored in mOrder, OrderHelper picks a display strategy for it,
 * and each screen section is drawn by that strategy. Button and delivery-row clicks go through
 * OrderOperator; the cancel and confirm-receipt requests show a progress dialog and close the host
 * activity on success.
 */
package com.valdania.smallkai.business.order.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.orders.OrderDetailBean;
import com.valdania.smallkai.business.data.orders.OrdersModel;
import com.valdania.smallkai.business.order.OrderHelper;
import com.valdania.smallkai.business.order.OrderOperator;
import com.valdania.smallkai.core.BaseFragment;
import com.valdania.smallkai.widget.StatusViewLayout;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.progress.ProgressManager;

import java.io.Serializable;

/**
 * Implements IOrderDetailDisplay only by forwarding each method to mOrderDisplay, so the layout of
 * every section depends on the strategy chosen for the loaded order.
 */
public class BaseOrderDetailFragment extends BaseFragment implements IOrderDetailDisplay {
    public static final String TAG = BaseOrderDetailFragment.class.getSimpleName();
    @BindView(R.id.titleBar_orderDetail)
    TitleBar mTitleBarOrderDetail;
    @BindView(R.id.sv_status)
    SuperTextView mSvStatus;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.ll_delivery)
    LinearLayout mLlDelivery;
    @BindView(R.id.ll_sub_orders)
    LinearLayout mLlSubOrders;
    @BindView(R.id.ll_order_prices)
    LinearLayout mLlOrderPrices;
    @BindView(R.id.ll_bottom_button)
    LinearLayout mLlBottomButton;
    @BindView(R.id.btn_cancel_order)
    Button mBtnCancel;
    @BindView(R.id.btn_get_goods)
    Button mBtnGetGoods;
    @BindView(R.id.btn_after_sale)
    Button mBtnAfterSale;
    @BindView(R.id.btn_contact)
    Button mBtnContact;
    /**
     * Set only in the load callback, after mOrder, so the setUp methods have no strategy until the
     * first response arrives.
     */
    protected IOrderDetailDisplay mOrderDisplay;
    public String orderId;
    Unbinder unbinder;
    protected StatusViewLayout mStatusView;
    protected OrderOperator mOrderOperator;
    /**
     * Sent with orderId to OrdersModel.orderlist_view when the order is fetched.
     */
    public int o_list_type;

    /**
     * The bundle keys here must match the ones read back in onCreateView, so create the fragment
     * through this method.
     */
    public static BaseOrderDetailFragment newInstance(String orderId, int o_list_type) {
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        args.putInt("o_list_type", o_list_type);
        BaseOrderDetailFragment fragment = new BaseOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    protected OrderDetailBean mOrder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read on every view creation, which is why the fragment needs the bundle
        // from newInstance.
        orderId = getArguments().getString("orderId");
        o_list_type = getArguments().getInt("o_list_type");
        View view = inflater.inflate(R.layout.fragment_order_detail, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so that mStatusView exists before the request can report content or
        // an error.
        initView(view);
        initData();
    }

    private void initData() {
        // The lifecycle transformer ends the stream with the fragment, so late responses don't
        // reach views that are already torn down.
        OrdersModel.orderlist_view(orderId, o_list_type)
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(response -> {
                    // Only the first element of response.data is used as the order.
                    mOrder = response.data.get(0);
                    mOrderDisplay = OrderHelper.getOrderDisplay(mOrder);
                    refreshViews();
                }, throwable -> mStatusView.showError(throwable.getMessage()));
    }

    protected void initView(View view) {
        setUpTitleBar(view);
        mStatusView = view.findViewById(R.id.status_view);
        // The placeholder stays until refreshViews switches to the content or the request fails
        // and shows the error text.
        mStatusView.showEmpty("加载中...");

    }

    /**
     * Sections are drawn top to bottom: status, address, delivery, products, prices, then the
     * bottom buttons. Each one goes through the forwarding methods below.
     */
    private void refreshViews() {
        mStatusView.showContent();
        setUpSvStatus(mSvStatus);
        setUpAddressView(mLlAddress);
        setUpDeliveryView(mLlDelivery);
        setUpProductList(mLlSubOrders);
        setUpOrderPrices(mLlOrderPrices);
        setUpBottomButton(mLlBottomButton);
    }

    @Override
    public void setUpBottomButton(LinearLayout llBottomButton) {
        mOrderDisplay.setUpBottomButton(llBottomButton);
    }

    @Override
    public void setUpOrderPrices(LinearLayout llOrderPrices) {
        mOrderDisplay.setUpOrderPrices(llOrderPrices);
    }

    @Override
    public void setUpProductList(LinearLayout llSubOrders) {
        mOrderDisplay.setUpProductList(llSubOrders);
    }

    @Override
    public void setUpDeliveryView(LinearLayout llDelivery) {
        mOrderDisplay.setUpDeliveryView(llDelivery);
    }

    @Override
    public void setUpAddressView(LinearLayout llAddress) {
        mOrderDisplay.setUpAddressView(llAddress);
    }

    @Override
    public void setUpSvStatus(SuperTextView view) {
        mOrderDisplay.setUpSvStatus(view);
    }

    protected void setUpTitleBar(View view) {
        // The operator is created here because setUpTitleBar runs from initView, before any click
        // can reach onViewClicked.
        mOrderOperator = new OrderOperator(getContext());
        mTitleBarOrderDetail.setTitleColor(Color.WHITE);
        mTitleBarOrderDetail.setTitle("订单详情", Gravity.CENTER);
        mTitleBarOrderDetail.setLeftImageResource(R.mipmap.ic_back);
        // The back arrow closes the host activity rather than popping this fragment.
        mTitleBarOrderDetail.setLeftClickListener(v -> getActivity().finish());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler serves all listed ids. The delivery row is included so tapping it opens the
     * logistics screen.
     */
    @OnClick({R.id.btn_submit_order, R.id.ll_delivery, R.id.btn_cancel_order, R.id.btn_pay, R.id.btn_contact, R.id.btn_get_goods, R.id.btn_after_sale})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_order:
                mOrderOperator.submitOrder(mOrder);
                break;
            case R.id.ll_delivery:
                startActivity(new Intent(getContext(), LogisticsInfoActivity.class)
                        .putExtra("info", (Serializable) mOrder.logistics));
                break;
            case R.id.btn_cancel_order:
                // The order id is a string and is parsed to int here; a non-numeric id throws
                // NumberFormatException before any request is made.
                mOrderOperator.deleteOrder(Integer.parseInt(mOrder.id))
                        .doOnSubscribe(disposable -> ProgressManager.showProgress(this))
                        .doFinally(() -> ProgressManager.closeProgress(this))
                        .subscribe(response -> {
                            ToastUtil.showToast("确认成功");
                            // The user may have left the screen before the answer came.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                break;
            case R.id.btn_pay:
                mOrderOperator.payOrder(mOrder);
                break;
            case R.id.btn_contact:
                mOrderOperator.contactService(mOrder);
                break;
            case R.id.btn_get_goods:
                // The default is "storereceiving". Only o_status 3 switches it to "receiving", so
                // for example status 2 or 5 both send "storereceiving".
                String state = "storereceiving";
                if (2 == mOrder.o_status) {//到店
                    state = "storereceiving";
                }
                if (3 == mOrder.o_status) {//到家
                    state = "receiving";
                }
                // On success a toast is shown and, if the fragment is still attached, the activity
                // closes; on error the message is shown as a toast.
                mOrderOperator.acceptGood(mOrder, state)
                        .doOnSubscribe(disposable -> ProgressManager.showProgress(this))
                        .doFinally(() -> ProgressManager.closeProgress(this))
                        .subscribe(response -> {
                            ToastUtil.showToast("确认成功");
                            // The user may have left the screen before the answer came.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                break;
            case R.id.btn_after_sale:
                // After-sale handling is left entirely to OrderOperator with the loaded order.
                mOrderOperator.applyAfterSale(mOrder);
                break;
        }
    }

}
