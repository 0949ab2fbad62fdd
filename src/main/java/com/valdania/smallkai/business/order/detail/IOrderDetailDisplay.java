/*
 * Fills the sections of an order-detail screen (status header, bottom buttons, price and time
 * summary, product rows, delivery and address) from one OrderDetailBean. DefaultDisplay holds the
 * shared filling logic and keeps the views it finds in protected fields. Twelve step classes,
 * CStep1–6 and BStep1–6, each call the matching base method first and then change visibility,
 * labels and the progress step. Each override reads fields that only its base method assigns, so
 * the super call has to stay first. setUpSvStatus and setUpAddressView keep no state, while the
 * other four methods store views for later use.
 */
package com.valdania.smallkai.business.order.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.address.bean.AddressB;
import com.valdania.smallkai.business.data.orders.OrderDetailBean;
import com.valdania.smallkai.business.data.orders.OrderProductBean;
import com.valdania.smallkai.business.data.orders.OrderrecordBean;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.DateUtil;
import com.valdania.smallkai.widget.FlowViewHorizontal;

/**
 * None of the methods return a value. Their whole result is the set of changes they make to the
 * container view passed in, which the caller has already inflated.
 */
public interface IOrderDetailDisplay {
    /**
     * 根据订单状态显示内容
     *
     * @param svStatus 显示状态
     */
    void setUpSvStatus(SuperTextView svStatus);

    /**
     * 底部按钮
     *
     * @param llBottomButton 底部按钮容器
     */
    void setUpBottomButton(LinearLayout llBottomButton);

    /**
     * 订单金额
     *
     * @param llOrderPrices 订单金额容器
     */
    void setUpOrderPrices(LinearLayout llOrderPrices);

    /**
     * 商品列表
     *
     * @param llSubOrders 商品列表容器
     */
    void setUpProductList(LinearLayout llSubOrders);

    /**
     * 物流信息
     *
     * @param llDelivery 物流信息容器
     */
    void setUpDeliveryView(LinearLayout llDelivery);

    /**
     * 地址信息
     *
     * @param llAddress 地址信息容器
     */
    void setUpAddressView(LinearLayout llAddress);

    /**
     * Base implementation shared by every step class. It finds child views by id inside each
     * container, writes order data into them and hides the progress bar and the delivery block. A
     * subclass shows these again when its step needs them.
     */
    class DefaultDisplay implements IOrderDetailDisplay {
        /**
         * Each title array has six entries, one per step. Subclasses pass one of these arrays to
         * setProgress together with a step number from 1 to 6.
         */
        protected String[] btitles = {"待付款", "待发货", "商家待收货", "水电工待收货", "待返利", "已完成"};
        protected String[] c0titles = {"待付款", "待发货", "待收货", "待收货", "待返利", "已完成"};
        protected String[] c1titles = {"等待商家付款", "待发货", "等待商家收货", "待收货", "待返利", "已完成"};
        /**
         * Package-private, so the step subclasses in this interface read it directly. It is set
         * once in the constructor, so each display instance belongs to one order.
         */
        OrderDetailBean mOrders;
        //订单金额
        protected FlowViewHorizontal mFhStatusBar;
        /**
         * These price-section views are null until setUpOrderPrices runs. Any subclass code that
         * touches them must come after the super call.
         */
        protected SuperTextView svTotalCount;
        protected SuperTextView svTotalGoodPrice;
        protected SuperTextView svTotalOrderPrice;
        protected SuperTextView svNeedPay;
        protected SuperTextView svCommissionPrice;
        protected SuperTextView svDeliveryPrice;
        protected LinearLayout llOrderTimes;
        /**
         * Holds btitles, c0titles or c1titles, chosen in setUpOrderPrices. Only the CStep classes
         * read it; the BStep classes pass btitles directly.
         */
        protected String[] currentTitle;
        //底部按钮
        protected Button mBtnSubmitOrder;
        /**
         * The buttons are assigned only by setUpBottomButton and are null before that call.
         */
        protected Button mBtnPay;
        protected Button mBtnCancelOrder;
        protected Button mBtnAfterSale;
        protected Button mBtnContact;
        protected Button mBtnGetGoods;
        //物流信息
        protected TextView mDeliveryMsg1;
        /**
         * The delivery text views are found by setUpDeliveryView but only written by subclasses
         * that show the delivery block.
         */
        protected TextView mDeliveryMsg2;

        /**
         * Only stores the bean and builds no views, so nothing appears on screen until the caller
         * invokes the setUp methods with their containers.
         */
        public DefaultDisplay(OrderDetailBean allOrderBean) {
            this.mOrders = allOrderBean;
        }

        @Override
        public void setUpBottomButton(LinearLayout llBottomButton) {
            // Only looks the buttons up and never changes their visibility. Each button keeps the
            // state it already has unless a subclass changes it afterwards.
            mBtnSubmitOrder = llBottomButton.findViewById(R.id.btn_submit_order);
            mBtnPay = llBottomButton.findViewById(R.id.btn_pay);
            mBtnCancelOrder = llBottomButton.findViewById(R.id.btn_cancel_order);
            mBtnAfterSale = llBottomButton.findViewById(R.id.btn_after_sale);
            mBtnContact = llBottomButton.findViewById(R.id.btn_contact);
            mBtnGetGoods = llBottomButton.findViewById(R.id.btn_get_goods);
        }

        @Override
        public void setUpOrderPrices(LinearLayout llOrderPrices) {
            // The business flag comes from the globally cached user, not from the order. The same
            // order can therefore show different titles and amounts to different users.
            boolean isBusiness = GlobalCache.getInstance().getUserData().isBusiness();
            // Nested conditional: business users always get btitles. For other users, o_bid equal
            // to 0 selects c0titles and any other value selects c1titles; for example, a
            // non-business user with o_bid 3 gets c1titles.
            currentTitle = isBusiness ? btitles : mOrders.o_bid == 0 ? c0titles : c1titles;
            mFhStatusBar = llOrderPrices.findViewById(R.id.fh_status_bar);
            svTotalCount = llOrderPrices.findViewById(R.id.sv_total_count);
            svTotalGoodPrice = llOrderPrices.findViewById(R.id.sv_good_total_price);
            svNeedPay = llOrderPrices.findViewById(R.id.sv_need_pay);
            svCommissionPrice = llOrderPrices.findViewById(R.id.sv_commission_price);
            svTotalOrderPrice = llOrderPrices.findViewById(R.id.sv_order_total_price);
            svDeliveryPrice = llOrderPrices.findViewById(R.id.sv_delivery_price);
            // The progress bar is hidden here so the base never shows it. Each step subclass
            // re-shows it and sets its own step.
            mFhStatusBar.setVisibility(View.GONE);
            svTotalCount.setRightString(String.format("%s个", mOrders.o_counts));
            // The goods total and the order total are both formatted from o_money, so they always
            // show the same amount. "%s" turns a null field into the text "null".
            svTotalGoodPrice.setRightString(String.format("¥%s", mOrders.o_money));
            svTotalOrderPrice.setRightString(String.format("¥%s", mOrders.o_money));
            svCommissionPrice.setRightString(String.format("¥%s", mOrders.o_commission));
            // Business users are shown o_proxymoney as the amount to pay, and everyone else is
            // shown o_money.
            svNeedPay.setRightString(String.format("¥%s", isBusiness ? mOrders.o_proxymoney : mOrders.o_money));
            llOrderTimes = llOrderPrices.findViewById(R.id.ll_order_times);
            // The time rows are cleared first, so calling this method again on the same container
            // replaces the rows instead of adding a second copy.
            llOrderTimes.removeAllViews();
            // The item is inflated with a null parent, so the layout_* attributes on its root are
            // dropped and the container's default layout params apply when it is added.
            TextView tvOrderNumber = (TextView) LayoutInflater.from(llOrderPrices.getContext()).inflate(R.layout.item_order_time, null);
            tvOrderNumber.setText(String.format("订单编号：%s", mOrders.o_num));
            llOrderTimes.addView(tvOrderNumber);
            // The order number row always comes first. After it comes one "info：date" row per
            // orderrecord entry, in list order, so an empty list leaves only the order number row.
            for (int i = 0; i < mOrders.orderrecord.size(); i++) {
                OrderrecordBean orderrecordBean = mOrders.orderrecord.get(i);
                TextView tvTime = (TextView) LayoutInflater.from(llOrderPrices.getContext()).inflate(R.layout.item_order_time, null);
                tvTime.setText(String.format("%s：%s", orderrecordBean.or_info, orderrecordBean.adddate));
                llOrderTimes.addView(tvTime);
            }
        }

        @Override
        public void setUpProductList(LinearLayout llSubOrders) {
            // The container is cleared before rows are inflated, so a repeated call rebuilds the
            // list from scratch.
            llSubOrders.removeAllViews();
            Context context = llSubOrders.getContext();
            // Each product becomes one inflated row, and an empty productlist leaves the container
            // empty.
            for (int i = 0; i < mOrders.productlist.size(); i++) {
                OrderProductBean product = mOrders.productlist.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_my_order_sub, null);
                ImageView ivProduct = view.findViewById(R.id.iv_product);
                TextView tvPName = view.findViewById(R.id.tv_p_name);
                TextView tvPNum = view.findViewById(R.id.tv_num);
                TextView tvPPrice = view.findViewById(R.id.tv_p_price);
                // Glide loads p_piclist into the row image and shows ic_user_avater if loading
                // fails. DiskCacheStrategy.ALL keeps both the source and the transformed image on
                // disk.
                Glide.with(context).load(product.p_piclist).error(R.mipmap.ic_user_avater).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivProduct);
                tvPName.setText(product.p_name);
                // The count and price are first concatenated into strings and then formatted, so a
                // count of 2 shows as "x2" and a price of 15.5 as "¥15.5".
                tvPNum.setText(String.format("x%s", product.op_counts + ""));
                tvPPrice.setText(String.format("¥%s", product.op_prices + ""));
                // MATCH_PARENT width and WRAP_CONTENT height, so each row spans the container.
                llSubOrders.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        @Override
        public void setUpDeliveryView(LinearLayout llDelivery) {
            // The base hides the delivery block. Subclasses that call super and then set it
            // VISIBLE are the only ones that show delivery details.
            llDelivery.setVisibility(View.GONE);
            mDeliveryMsg1 = llDelivery.findViewById(R.id.tv_delivery_msg1);
            mDeliveryMsg2 = llDelivery.findViewById(R.id.tv_delivery_msg2);
        }

        @Override
        public void setUpAddressView(LinearLayout llAddress) {
            // Only the first entry of the address list is shown, so at least one entry must be
            // present for this method to work.
            AddressB addressB = mOrders.address.get(0);
            TextView tvUserName = llAddress.findViewById(R.id.tv_user_name);
            TextView tvUserPhone = llAddress.findViewById(R.id.tv_user_phone);
            TextView tvAddress = llAddress.findViewById(R.id.tv_address);
            tvUserName.setText(addressB.a_name);
            tvUserPhone.setText(addressB.a_phone);
            // A null area becomes an empty string so the address line does not start with "null".
            // A non-null area is joined to a_address with no separator.
            String area = "";
            if (addressB.a_area != null) {
                area = addressB.a_area;
            }
            tvAddress.setText(area + addressB.a_address);
        }

        @Override
        public void setUpSvStatus(SuperTextView svStatus) {
            // Only the icon is set here and the status text is left unchanged. BStep3 to BStep6
            // call this for the icon and then set their own top line.
            svStatus.setLeftIcon(R.mipmap.ic_sand_glass);
        }
    }

    /**
     * First step for the c title sets. The header text, the title array and the pay button all
     * depend on whether o_bid is 0.
     */
    class CStep1 extends DefaultDisplay {
        public CStep1(OrderDetailBean allOrderBean) {
            super(allOrderBean);
        }

        @Override
        public void setUpSvStatus(SuperTextView view) {
            view.setLeftIcon(R.mipmap.ic_order_gray);
            // With o_bid 0 the top line reads "待付款", otherwise "等待商家付款", which matches index 0 of
            // c0titles and c1titles.
            view.setLeftTopString(mOrders.o_bid == 0 ? "待付款" : "等待商家付款");
            // The second line is whatever DateUtil.getRestTime returns for the order's enddate.
            view.setLeftBottomString(DateUtil.getRestTime(mOrders.enddate));
        }

        @Override
        public void setUpOrderPrices(LinearLayout llOrderPrices) {
            super.setUpOrderPrices(llOrderPrices);
            mFhStatusBar.setVisibility(View.VISIBLE);
            // Passes currentTitle, so the bar shows c0titles or c1titles as chosen in the base
            // method.
            mFhStatusBar.setProgress(1, currentTitle);
            svDeliveryPrice.setVisibility(View.GONE);
            // Relabels the amount row; the amount itself was already written by the base method.
            svNeedPay.setLeftString("待付款");
        }

        @Override
        public void setUpBottomButton(LinearLayout llBottomButton) {
            super.setUpBottomButton(llBottomButton);
            mBtnCancelOrder.setVisibility(View.VISIBLE);
            // The cancel button is always shown in this step. The pay button is shown only when
            // o_bid is 0 and is set GONE otherwise.
            mBtnPay.setVisibility(mOrders.o_bid == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Second step. Only the header and the progress bar differ from the base, and no buttons are
     * shown by this class.
     */
    class CStep2 extends DefaultDisplay {
        public CStep2(OrderDetailBean allOrderBean) {
            super(allOrderBean);
        }

        @Override
        public void setUpSvStatus(SuperTextView view) {
            view.setLeftIcon(R.mipmap.ic_order_gray);
            view.setLeftTopString("待发货");
            // Unlike CStep1 and BStep2, the bottom line here is fixed text and does not come from
            // enddate.
            view.setLeftBottomString("剩余1天0小时0分自动关闭");
        }

        @Override
        public void setUpOrderPrices(LinearLayout llOrderPrices) {
            super.setUpOrderPrices(llOrderPrices);
            mFhStatusBar.setVisibility(View.VISIBLE);
            mFhStatusBar.setProgress(2, currentTitle);
        }

        @Override
        public void setUpBottomButton(LinearLayout llBottomButton) {
            // The override adds nothing, so the buttons keep whatever visibility they had after
            // the base lookup.
            super.setUpBottomButton(llBottomButton);
        }
    }

    /**
     * Third step. It shows delivery details with labels and offers the get-goods button when o_bid
     * is 0.
     */
    class CStep3 extends DefaultDisplay {
        public CStep3(OrderDetailBean allOrderBean) {
            super(allOrderBean);
        }

        @Override
        public void setUpSvStatus(SuperTextView view) {
            view.setLeftIcon(R.mipmap.ic_sand_glass);
            // With o_bid 0 the top line reads "待收货", otherwise "等待商家发货".
            view.setLeftTopString(mOrders.o_bid == 0 ? "待收货" : "等待商家发货");
        }

        @Override
        public void setUpOrderPrices(LinearLayout llOrderPrices) {
            super.setUpOrderPrices(llOrderPrices);
            mFhStatusBar.setVisibility(View.VISIBLE);
            mFhStatusBar.setProgress(3, currentTitle);
        }

        @Override
        public void setUpBottomButton(LinearLayout llBottomButton) {
            super.setUpBottomButton(llBottomButton);
            // The get-goods button is set VISIBLE when o_bid is 0 and GONE otherwise, so it is
            // always set explicitly in this step.
            mBtnGetGoods.setVisibility(mOrders.o_bid == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setUpDeliveryView(LinearLayout llDelivery) {
            // The super call finds the two text views and hides the block. The next line shows the
            // block again before the texts are filled.
            super.setUpDeliveryView(llDelivery);
            llDelivery.setVisibility(View.VISIBLE);
            mDeliveryMsg1.setText("配送方式：" + mOrders.o_sendtype);
            mDeliveryMsg2.setText("配送单号：" + mOrders.o_sendnum);
        }
    }

    /**
     * Fourth step. It matches CStep3 except for a fixed header text and progress step 4.
     */
    class CStep4 extends DefaultDisplay {
        public CStep4(OrderDetailBean allOrderBean) {
            super(allOrderBean);
        }

        @Override
        public void setUpSvStatus(SuperTextView view) {
            view.setLeftIcon(R.mipmap.ic_sand_glass);
            view.setLeftTopString("待收货");
        }

        @Override
        public void setUpOrderPrices(LinearLayout llOrderPrices) {
            super.setUpOrderPrices(llOrderPrices);
            mFhStatusBar.setVisibility(View.VISIBLE);
            mFhStatusBar.setProgress(4, currentTitle);
        }

        @Override
        public void setUpBottomButton(LinearLayout llBottomButton) {
            super.setUpBottomButton(llBottomButton);
            mBtnGetGoods.setVisibility(mOrders.o_bid == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setUpDeliveryView(LinearLayout llDelivery) {
            super.setUpDeliveryView(llDelivery);
            llDelivery.setVisibility(View.VISIBLE);
            // The raw o_sendtype and o_sendnum values are written without the label prefixes that
            // the other steps add.
            mDeliveryMsg1.setText(mOrders.o_sendtype);
            mDeliveryMsg2.setText(mOrders.o_sendnum);
        }
    }

    /**
     * Fifth step. Delivery details stay visible, the delivery-price row is hidden, and the
     * after-sale button depends on o_bid.
     */
    class CStep5 extends DefaultDisplay {
        public CStep5(OrderDetailBean allOrderBean) {
            super(allOrderBean);
        }

        @Override
        public void setUpSvStatus(SuperTextView view) {
            view.setLeftIcon(R.mipmap.ic_sand_glass);
            view.setLeftTopString("待返利");
        }

        @Override
        public void setUpOrderPrices(LinearLayout llOrderPrices) {
            super.setUpOrderPrices(llOrderPrices);
            mFhStatusBar.setVisibility(View.VISIBLE);
            mFhStatusBar.setProgress(5, currentTitle);
            svDeliveryPrice.setVisibility(View.GONE);
        }

        @Override
        public void setUpBottomButton(LinearLayout llBottomButton) {
            super.setUpBottomButton(llBottomButton);
            // The after-sale button is VISIBLE only when o_bid is 0 and GONE otherwise.
            mBtnAfterSale.setVisibility(mOrders.o_bid == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setUpDeliveryView(LinearLayout llDelivery) {
            super.setUpDeliveryView(llDelivery);
            llDelivery.setVisibility(View.VISIBLE);
            mDeliveryMsg1.setText("配送方式：" + mOrders.o_sendtype);
            mDeliveryMsg2.setText("配送单号：" + mOrders.o_sendnum);
        }
    }

    /**
     * Last step, progress step 6. Its content is the same as CStep5, with a different header and
     * progress step.
     */
    class CStep6 extends DefaultDisplay {
        public CStep6(OrderDetailBean allOrderBean) {
            super(allOrderBean);
        }

        @Override
        public void setUpSvStatus(SuperTextView view) {
            view.setLeftIcon(R.mipmap.ic_sand_glass);
            view.setLeftTopString("已完成");
        }

        @Override
        public void setUpOrderPrices(LinearLayout llOrderPrices) {
            super.setUpOrderPrices(llOrderPrices);
            mFhStatusBar.setVisibility(View.VISIBLE);
            mFhStatusBar.setProgress(6, currentTitle);
            svDeliveryPrice.setVisibility(View.GONE);
        }

        @Override
        public void setUpBottomButton(LinearLayout llBottomButton) {
            super.setUpBottomButton(llBottomButton);
            mBtnAfterSale.setVisibility(mOrders.o_bid == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setUpDeliveryView(LinearLayout llDelivery) {
            super.setUpDeliveryView(llDelivery);
            llDelivery.setVisibility(View.VISIBLE);
            mDeliveryMsg1.setText("配送方式：" + mOrders.o_sendtype);
            mDeliveryMsg2.setText("配送单号：" + mOrders.o_sendnum);
        }
    }


    /**
     * First step for the b title set. Pay and cancel are shown without any o_bid check.
     */
    class BStep1 extends DefaultDisplay {
        public BStep1(OrderDetailBean allOrderBean) {
            super(allOrderBean);
        }

        @Override
        public void setUpSvStatus(SuperTextView view) {
            view.setLeftIcon(R.mipmap.ic_order_gray);
            view.setLeftTopString("待付款");
            view.setLeftBottomString(DateUtil.getRestTime(mOrders.enddate));
        }

        @Override
        public void setUpOrderPrices(LinearLayout llOrderPrices) {
            super.setUpOrderPrices(llOrderPrices);
            mFhStatusBar.setVisibility(View.VISIBLE);
            // Passes btitles directly rather than currentTitle, so this bar does not depend on the
            // business flag read in the base method.
            mFhStatusBar.setProgress(1, btitles);
            svNeedPay.setLeftString("待付款");
            svDeliveryPrice.setVisibility(View.GONE);
        }

        @Override
        public void setUpBottomButton(LinearLayout llBottomButton) {
            super.setUpBottomButton(llBottomButton);
            // Both buttons are only ever made VISIBLE here and never hidden.
            mBtnPay.setVisibility(View.VISIBLE);
            mBtnCancelOrder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Second step for the b title set. The header text and the progress step are its only changes
     * to the base.
     */
    class BStep2 extends DefaultDisplay {
        public BStep2(OrderDetailBean allOrderBean) {
            super(allOrderBean);
        }

        @Override
        public void setUpSvStatus(SuperTextView view) {
            view.setLeftIcon(R.mipmap.ic_order_gray);
            view.setLeftTopString("待发货");
            // The countdown comes from enddate, as in BStep1, while the matching CStep2 shows
            // fixed text.
            view.setLeftBottomString(DateUtil.getRestTime(mOrders.enddate));
        }

        @Override
        public void setUpOrderPrices(LinearLayout llOrderPrices) {
            super.setUpOrderPrices(llOrderPrices);
            mFhStatusBar.setVisibility(View.VISIBLE);
            mFhStatusBar.setProgress(2, btitles);
        }

        @Override
        public void setUpBottomButton(LinearLayout llBottomButton) {
            super.setUpBottomButton(llBottomButton);
        }
    }

    /**
     * Third step. It leaves the delivery block hidden and shows the get-goods button without any
     * condition.
     */
    class BStep3 extends DefaultDisplay {
        public BStep3(OrderDetailBean allOrderBean) {
            super(allOrderBean);
        }

        @Override
        public void setUpSvStatus(SuperTextView view) {
            // The super call supplies the sand-glass icon, and only the top line is changed here.
            super.setUpSvStatus(view);
            view.setLeftTopString("待收货");
        }

        @Override
        public void setUpOrderPrices(LinearLayout llOrderPrices) {
            super.setUpOrderPrices(llOrderPrices);
            mFhStatusBar.setVisibility(View.VISIBLE);
            mFhStatusBar.setProgress(3, btitles);
            svDeliveryPrice.setVisibility(View.GONE);
        }

        @Override
        public void setUpBottomButton(LinearLayout llBottomButton) {
            super.setUpBottomButton(llBottomButton);
            mBtnGetGoods.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fourth step. It shows delivery details, the get-goods button and the "已付款" label on the
     * amount row.
     */
    class BStep4 extends DefaultDisplay {
        public BStep4(OrderDetailBean allOrderBean) {
            super(allOrderBean);
        }

        @Override
        public void setUpSvStatus(SuperTextView view) {
            super.setUpSvStatus(view);
            view.setLeftTopString("待收货");
        }

        @Override
        public void setUpBottomButton(LinearLayout llBottomButton) {
            super.setUpBottomButton(llBottomButton);
            mBtnGetGoods.setVisibility(View.VISIBLE);
        }

        @Override
        public void setUpOrderPrices(LinearLayout llOrderPrices) {
            super.setUpOrderPrices(llOrderPrices);
            mFhStatusBar.setVisibility(View.VISIBLE);
            mFhStatusBar.setProgress(4, btitles);
            // BStep4, BStep5 and BStep6 all relabel the amount row as already paid, while BStep1
            // labels it as still to pay.
            svNeedPay.setLeftString("已付款");
        }

        @Override
        public void setUpDeliveryView(LinearLayout llDelivery) {
            super.setUpDeliveryView(llDelivery);
            llDelivery.setVisibility(View.VISIBLE);
            mDeliveryMsg1.setText("配送方式：" + mOrders.o_sendtype);
            mDeliveryMsg2.setText("配送单号：" + mOrders.o_sendnum);
        }
    }

    /**
     * Fifth step. It shows the after-sale button and delivery details and keeps the paid label.
     */
    class BStep5 extends DefaultDisplay {
        public BStep5(OrderDetailBean allOrderBean) {
            super(allOrderBean);
        }

        @Override
        public void setUpSvStatus(SuperTextView view) {
            super.setUpSvStatus(view);
            view.setLeftTopString("待返利");
        }

        @Override
        public void setUpBottomButton(LinearLayout llBottomButton) {
            super.setUpBottomButton(llBottomButton);
            mBtnAfterSale.setVisibility(View.VISIBLE);
        }

        @Override
        public void setUpOrderPrices(LinearLayout llOrderPrices) {
            super.setUpOrderPrices(llOrderPrices);
            mFhStatusBar.setVisibility(View.VISIBLE);
            mFhStatusBar.setProgress(5, btitles);
            svNeedPay.setLeftString("已付款");
        }

        @Override
        public void setUpDeliveryView(LinearLayout llDelivery) {
            super.setUpDeliveryView(llDelivery);
            llDelivery.setVisibility(View.VISIBLE);
            mDeliveryMsg1.setText("配送方式：" + mOrders.o_sendtype);
            mDeliveryMsg2.setText("配送单号：" + mOrders.o_sendnum);
        }
    }

    /**
     * Final step at progress step 6. Its content is otherwise the same as BStep5.
     */
    class BStep6 extends DefaultDisplay {
        public BStep6(OrderDetailBean allOrderBean) {
            super(allOrderBean);
        }

        @Override
        public void setUpSvStatus(SuperTextView view) {
            super.setUpSvStatus(view);
            view.setLeftTopString("已完成");
        }

        @Override
        public void setUpBottomButton(LinearLayout llBottomButton) {
            super.setUpBottomButton(llBottomButton);
            mBtnAfterSale.setVisibility(View.VISIBLE);
        }

        @Override
        public void setUpOrderPrices(LinearLayout llOrderPrices) {
            super.setUpOrderPrices(llOrderPrices);
            mFhStatusBar.setVisibility(View.VISIBLE);
            // Step 6 is the last entry of btitles, the sixth of its six titles.
            mFhStatusBar.setProgress(6, btitles);
            svNeedPay.setLeftString("已付款");
        }

        @Override
        public void setUpDeliveryView(LinearLayout llDelivery) {
            super.setUpDeliveryView(llDelivery);
            llDelivery.setVisibility(View.VISIBLE);
            mDeliveryMsg1.setText("配送方式：" + mOrders.o_sendtype);
            mDeliveryMsg2.setText("配送单号：" + mOrders.o_sendnum);
        }
    }
}
