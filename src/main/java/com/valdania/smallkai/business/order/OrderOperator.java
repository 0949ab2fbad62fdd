/*
 * Turns user actions on an order into navigation or model calls, using the Context given at
 * construction. Reordering opens WriteOrderActivity with the order's products, and payment opens
 * the cashier desk. Accepting goods and deleting an order return the model's observable for the
 * caller to subscribe to.
 */
package com.valdania.smallkai.business.order;

import android.content.Context;

import com.valdania.smallkai.business.data.orders.OrderDetailBean;
import com.valdania.smallkai.business.data.orders.OrdersModel;
import com.valdania.smallkai.business.order.aftersale.SaleOrderActivity;
import com.valdania.smallkai.business.pay.CashierDeskActivity;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.net.BaseResponse;

import io.reactivex.Observable;

public class OrderOperator {
    Context context;

    public OrderOperator(Context context) {
        this.context = context;
    }

    /**
     * 再次下单
     */
    public void submitOrder(OrderDetailBean orders) {
        WriteOrderActivity.start(context, OrdersModel.getCreateShopBeans(orders.productlist));
    }

    /**
     * 去付款
     */
    public void payOrder(OrderDetailBean orders) {
        // Business users are charged o_proxymoney, other users o_money.
        CashierDeskActivity.start(context, orders.id, GlobalCache.getInstance().getUserData().isBusiness()?orders.o_proxymoney:orders.o_money);
    }

    /**
     * 订单取消
     */
    public void cancelOrder(OrderDetailBean orders) {

    }

    /**
     * 确认收货
     */
    public Observable<BaseResponse> acceptGood(OrderDetailBean orders, String bCode) {
        // Integer.valueOf throws NumberFormatException if the order id is not a decimal integer.
        return OrdersModel.updateorderstatus(Integer.valueOf(orders.id), "", bCode);
    }

    /**
     * 删除订单
     */
    public Observable<BaseResponse> deleteOrder(int orderId) {
        return OrdersModel.orderlist_delete(orderId);
    }



    /**
     * 联系客服
     */
    public void contactService(OrderDetailBean orders) {
    }

    /**
     * 申请售后
     */
    public void applyAfterSale(OrderDetailBean orders) {
        SaleOrderActivity.start(context, orders);
    }

}
