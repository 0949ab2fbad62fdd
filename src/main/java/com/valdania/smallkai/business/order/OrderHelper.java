/*
 * Holds static lookup tables that turn an order's numeric status into display text, colors and
 * button labels, and picks a detail display for each status. init fills four SparseArrays keyed by
 * status, each with -1 for the all tab. It must run before any getter, since the tables start out
 * null. The cached user data picks the table: one for business users, two for other users split by
 * o_bid, or the refund table when o_list_type is 1. Cart lookups scan CarRepository's shared
 * shopBeans list.
 */
package com.valdania.smallkai.business.order;

import android.graphics.Color;
import android.util.SparseArray;

import com.valdania.smallkai.business.data.car.CarRepository;
import com.valdania.smallkai.business.data.car.ShopBean;
import com.valdania.smallkai.business.data.orders.OrderDetailBean;
import com.valdania.smallkai.business.data.product.bean.Product;
import com.valdania.smallkai.business.order.detail.IOrderDetailDisplay;
import com.valdania.smallkai.core.GlobalCache;

import java.util.ArrayList;
import java.util.List;

public class OrderHelper {
    /**
     * One row of a status table: the status title and description, a description color, and a
     * button label with its own color.
     */
    public static class OrderState {
        public int stateBtnColor;
        public int stateDesColor;
        /**
         * May hold several labels separated by commas, as the pending-payment entries do.
         */
        public String stateBtnDes;

        public String stateTitle;
        public String stateDes;

        public OrderState(String stateTitle, String stateDes, String stateBtnDes, int stateDesColor) {
            // Reuses the description color for the button.
            this(stateTitle, stateDes, stateBtnDes, stateDesColor, stateDesColor);
        }

        public OrderState(String stateTitle, String stateDes, String stateBtnDes, int stateDesColor, int stateBtnColor) {
            this.stateTitle = stateTitle;
            this.stateDes = stateDes;
            this.stateDesColor = stateDesColor;
            this.stateBtnColor = stateBtnColor;
            this.stateBtnDes = stateBtnDes;
        }
    }

    /**
     * Filled by init with statuses -1 through 5 for non-business users whose order o_bid is not
     * above 0.
     */
    private static SparseArray<OrderState> mUser0OrderState;
    /**
     * Holds the same statuses for non-business users viewing orders with o_bid above 0; these
     * entries carry no action buttons.
     */
    private static SparseArray<OrderState> mUser1OrderState;
    /**
     * Table for business users, used regardless of o_bid.
     */
    private static SparseArray<OrderState> mBusinessOrderState;

    //订单状态

    private static SparseArray<OrderState> orderStateMap;
    /**
     * Refund statuses -1 through 3, reached through o_list_type 1 or getRefundOrderState.
     */
    private static SparseArray<OrderState> refundOrderStateMap;

    public static void init() {


        mUser0OrderState = new SparseArray<>();
        //全部
        mUser0OrderState.put(-1, new OrderState("全部", "", "", Color.parseColor("#000000"), Color.parseColor("#000000")));


        //待付款
        mUser0OrderState.put(0, new OrderState("待付款", "待付款", "付款,取消", Color.parseColor("#e90011"), Color.parseColor("#e90011")));

        //待发货
        mUser0OrderState.put(1, new OrderState("待发货", "待发货", "", Color.parseColor("#ff6600")));

        //商家待收货
        mUser0OrderState.put(2, new OrderState("商家待收货", "待收货","确认收货", Color.parseColor("#000000")));

        //水电工待收货
        mUser0OrderState.put(3, new OrderState("水电工待收货", "待收货","确认收货", Color.parseColor("#999999")));

        //待返利
        mUser0OrderState.put(4, new OrderState("待返利", "待返利", "申请售后",Color.parseColor("#039fea")));

        //已完成
        mUser0OrderState.put(5, new OrderState("已完成", "已完成", "申请售后",Color.parseColor("#039fea")));

        //o_bid大于0的订单

        mUser1OrderState = new SparseArray<>();
        //全部
        mUser1OrderState.put(-1, new OrderState("全部", "", "", Color.parseColor("#000000")));


        //待付款
        mUser1OrderState.put(0, new OrderState("待付款", "等待商家付款", "取消", Color.parseColor("#e90011")));

        //待发货
        mUser1OrderState.put(1, new OrderState("待发货", "待发货", "", Color.parseColor("#ff6600")));

        //商家待收货
        mUser1OrderState.put(2, new OrderState("商家待收货", "等待商家收货", "", Color.parseColor("#000000")));

        //水电工待收货
        mUser1OrderState.put(3, new OrderState("水电工待收货", "待收货", "", Color.parseColor("#999999")));

        //待返利
        mUser1OrderState.put(4, new OrderState("待返利", "待返利", "", Color.parseColor("#039fea")));

        //已完成
        mUser1OrderState.put(5, new OrderState("已完成", "已完成", "", Color.parseColor("#039fea")));


        //商家

        mBusinessOrderState = new SparseArray<>();
        //全部
        mBusinessOrderState.put(-1, new OrderState("全部", "", "", Color.parseColor("#000000")));


        //待付款
        mBusinessOrderState.put(0, new OrderState("待付款", "待付款", "付款,取消", Color.parseColor("#e90011")));

        //待发货
        mBusinessOrderState.put(1, new OrderState("待发货", "待发货", "", Color.parseColor("#ff6600")));

        //商家待收货
        mBusinessOrderState.put(2, new OrderState("商家待收货", "待收货", "确认收货", Color.parseColor("#000000")));

        //水电工待收货
        mBusinessOrderState.put(3, new OrderState("水电工待收货", "待收货", "确认收货", Color.parseColor("#999999")));

        //待返利
        mBusinessOrderState.put(4, new OrderState("待返利", "待返利", "申请售后", Color.parseColor("#039fea")));

        //已完成
        mBusinessOrderState.put(5, new OrderState("已完成", "已完成", "申请售后", Color.parseColor("#039fea")));


        refundOrderStateMap = new SparseArray<>();

        refundOrderStateMap.put(-1, new OrderState("全部", "", "",  Color.parseColor("#000000"), Color.parseColor("#000000")));

        //退款中
        refundOrderStateMap.put(0, new OrderState("退款中", "退款中", "", Color.parseColor("#e90011")));
        //已退款
        refundOrderStateMap.put(1, new OrderState("已退款", "已退款", "", Color.parseColor("#ff6600")));
        //已作废
        refundOrderStateMap.put(2, new OrderState("已作废", "已作废", "", Color.parseColor("#000000")));
        //已完成
        refundOrderStateMap.put(3, new OrderState("已完成", "已完成", "", Color.parseColor("#999999")));


    }

    public static List<Integer> getOrderTypes() {

        SparseArray<OrderState> orderStateMap;
        // Non-business users always get the keys of the o_bid-0 table; the o_bid-above-0 table has
        // the same keys, so the list comes out the same either way.
        if(GlobalCache.getInstance().getUserData().isBusiness()){
            orderStateMap=mBusinessOrderState;
        }else{
            orderStateMap=mUser0OrderState;
        }

        List<Integer> integer = new ArrayList<>();
        // SparseArray keeps its keys in ascending order, so this yields -1, 0, 1, 2, 3, 4, 5 with
        // the all tab first.
        for (int i = 0; i < orderStateMap.size(); i++) {
            integer.add(orderStateMap.keyAt(i));
        }
        return integer;
    }

    public static List<Integer> getRefundOrderTypes() {
        List<Integer> integer = new ArrayList<>();
        // Yields -1, 0, 1, 2, 3 in that order.
        for (int i = 0; i < refundOrderStateMap.size(); i++) {
            integer.add(refundOrderStateMap.keyAt(i));
        }
        return integer;
    }

    public static OrderState getOrderState(int status, int o_list_type, int o_bid) {

        // A status with no entry in the chosen table returns null, so callers must handle it;
        // status 9, for example, has no entry in any table.
        if (o_list_type == 1) {
            return refundOrderStateMap.get(status);
        } else {
            return getOrderStateNew(status, o_bid);
        }
    }

    /**
     * 按当前用户身份和订单的o_bid取订单状态
     *
     * @param status 订单状态
     * @param o_bid    大于0时使用mUser1OrderState
     */
    public static OrderState getOrderStateNew(int status, int o_bid) {
        // Business status is checked first, so o_bid matters only for other users. For example, a
        // non-business user with status 0 and o_bid 7 gets the mUser1OrderState entry, whose
        // single button label replaces the comma-separated pair returned for o_bid 0.
        if(GlobalCache.getInstance().getUserData().isBusiness()){
           return  mBusinessOrderState.get(status);
        }else{
            return o_bid > 0 ? mUser1OrderState.get(status) : mUser0OrderState.get(status);
        }

    }


    public static OrderState getRefundOrderState(int status) {

        return refundOrderStateMap.get(status);
    }


    public static IOrderDetailDisplay getOrderDisplay(OrderDetailBean order) {
        // Statuses outside 0 to 5 keep this default display.
        IOrderDetailDisplay defaultDisplay = new IOrderDetailDisplay.DefaultDisplay(order);

        // Branches on the cached u_bid rather than on isBusiness. A value of 0 selects the BStep
        // classes and any other value the CStep classes. Each step number is one above the status,
        // so status 2 gives BStep3 or CStep3.
        if(GlobalCache.getInstance().getUserData().u_bid == 0){
            switch (order.o_status) {
                case 0:
                    defaultDisplay = new IOrderDetailDisplay.BStep1(order);
                    break;
                case 1:
                    defaultDisplay = new IOrderDetailDisplay.BStep2(order);
                    break;
                case 2:
                    defaultDisplay = new IOrderDetailDisplay.BStep3(order);
                    break;
                case 3:
                    defaultDisplay = new IOrderDetailDisplay.BStep4(order);
                    break;
                case 4:
                    defaultDisplay = new IOrderDetailDisplay.BStep5(order);
                    break;
                case 5:
                    defaultDisplay = new IOrderDetailDisplay.BStep6(order);
                    break;
            }
        }else{
            switch (order.o_status) {
                case 0:
                    defaultDisplay = new IOrderDetailDisplay.CStep1(order);
                    break;
                case 1:
                    defaultDisplay = new IOrderDetailDisplay.CStep2(order);
                    break;
                case 2:
                    defaultDisplay = new IOrderDetailDisplay.CStep3(order);
                    break;
                case 3:
                    defaultDisplay = new IOrderDetailDisplay.CStep4(order);
                    break;
                case 4:
                    defaultDisplay = new IOrderDetailDisplay.CStep5(order);
                    break;
                case 5:
                    defaultDisplay = new IOrderDetailDisplay.CStep6(order);
                    break;
            }
        }




        return defaultDisplay;
    }

    public static ShopBean findCartItem(Product product){
        // Scans the shared cart list in order and returns the first item with a matching id, or
        // null when none matches.
        List<ShopBean> shopBeans = CarRepository.getInstance().shopBeans;
        for (ShopBean shopBean : shopBeans) {
            // Integer.valueOf parses the product id on every pass and throws NumberFormatException
            // if it is null or not a decimal integer.
            if(shopBean.sl_pid== Integer.valueOf((product.id))){
                return shopBean;
            }
        }
        return null;
    }
    public static ShopBean findCartItem(String productId){
        // Same scan as above, keyed by a raw id string; the same parsing rule applies.
        List<ShopBean> shopBeans = CarRepository.getInstance().shopBeans;
        for (ShopBean shopBean : shopBeans) {
            if(shopBean.sl_pid== Integer.valueOf((productId))){
                return shopBean;
            }
        }
        return null;
    }
}
