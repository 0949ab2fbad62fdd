/*
 * Wraps OrdersApi calls into Observables ready to subscribe to, and converts cart, product,
 * favourite and order beans for checkout. Each network method gets the service from RetrofitHelper
 * and lifts ApiErrorOperator over the response. It runs the request on a new thread and delivers
 * results on the Android main thread, so subscribers may touch views directly. Most calls read the
 * signed-in user's id from GlobalCache when the Observable is built, not when it is subscribed.
 * getCreateOrderDatas turns ShopBeans into the CreateOrderData list that createorder sends as
 * JSON.
 */
package com.valdania.smallkai.business.data.orders;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valdania.smallkai.business.data.car.ShopBean;
import com.valdania.smallkai.business.data.product.bean.CollectPro;
import com.valdania.smallkai.business.data.product.bean.ProductDetail;
import com.valdania.smallkai.business.order.OrderHelper;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.net.ApiErrorOperator;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.tool.net.RetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no fields; every method is static and each network call builds a new request Observable.
 */
public class OrdersModel {
    // 累计订单
    public static Observable<BaseResponse> ordrelist_totalcounts() {
        // Sends a fixed page 0 and pagesize 20; no parameter asks for another page.
        return RetrofitHelper.getInstance()
                .getApiService(OrdersApi.class)
                .ordrelist_totalcounts(GlobalCache.getInstance().getUserData().id, 0, 20)
                .lift(new ApiErrorOperator<BaseResponse>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes uid from the caller instead of reading GlobalCache like the other calls.
     */
    public static Observable<BaseResponse<String>> createorder(int uid,
                                                               int bid, int aid,
                                                               List<CreateOrderData> createOrderDatas) {
        // Gson writes each CreateOrderData's public fields under their own names, plus any
        // non-transient fields of BusinessBean, for example
        // [{"op_pid":7,"op_counts":2,"op_units":"","op_prices":3.50}]. Renaming a field changes
        // the payload, and a null op_prices is left out, since Gson skips nulls by default.
        Gson gson = new Gson();

        return RetrofitHelper.getInstance()
                .getApiService(OrdersApi.class)
                .createorder(uid, bid, aid, gson.toJson(createOrderDatas))
                .lift(new ApiErrorOperator<BaseResponse<String>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //根据结算订单 组装生成订单接口所需要的参数
    public static List<CreateOrderData> getCreateOrderDatas(List<ShopBean> createShopBeans) {
        // Keeps input order with one entry per ShopBean, even for repeated sl_pid values;
        // quantities are not checked, and an empty input gives an empty list, sent as [].
        List<CreateOrderData> createOrderDatas = new ArrayList<>();
        for (ShopBean shopBean : createShopBeans) {
            createOrderDatas.add(new CreateOrderData(shopBean.sl_pid, shopBean.sl_counts, shopBean.p_prices));
        }
        return createOrderDatas;
    }

    //根据订单数据productlist 转换成待结算的ShopBean
    public static ArrayList<ShopBean> getCreateShopBeans(List<OrderProductBean> productlist) {

        final ArrayList<ShopBean> createShopBeans = new ArrayList<>();
        for (OrderProductBean productBean : productlist) {
            final ShopBean createShopBean = new ShopBean();
            // The id becomes the product id as text, not the order line id; for example, op_pid 12
            // gives id "12".
            createShopBean.id = productBean.op_pid + "";
            createShopBean.sl_pid = productBean.op_pid;

            // For after-sales products, op_counts holds the returned quantity only after
            // exitorderlist_list's mapping step has copied oep_counts into it.
            createShopBean.sl_counts = productBean.op_counts;
            // BigDecimal.valueOf goes through Double.toString, so 3.5 stays 3.5 instead of the
            // long exact binary expansion that new BigDecimal(double) would give.
            createShopBean.p_prices = BigDecimal.valueOf(productBean.op_prices);
            createShopBean.p_boxcount = productBean.p_boxcount;
            createShopBean.p_trunkcount = productBean.p_trunkcount;
            createShopBean.p_piclist = productBean.p_piclist;
            // p_ptid is copied only by this converter, while p_name and pt_name are left unset
            // here, unlike the other two.
            createShopBean.p_ptid = productBean.p_ptid;
            createShopBeans.add(createShopBean);
        }
        return createShopBeans;
    }

    /**
     * Builds one ShopBean per ProductDetail, in input order, using selectcount as the quantity
     * unchanged, so a count of 0 passes straight through.
     */
    public static ArrayList<ShopBean> ProductDetail2ShopBeans(List<ProductDetail> productDetails) {

        final ArrayList<ShopBean> createShopBeans = new ArrayList<>();
        for (ProductDetail productDetail : productDetails) {
            final ShopBean createShopBean = new ShopBean();
            createShopBean.id = productDetail.id + "";
            createShopBean.sl_pid = Integer.valueOf(productDetail.id);

            createShopBean.sl_counts = productDetail.selectcount;
            createShopBean.p_prices = new BigDecimal(productDetail.p_prices);
            createShopBean.p_boxcount = productDetail.p_boxcount;
            createShopBean.p_trunkcount = productDetail.p_trunkcount;
            createShopBean.p_piclist = productDetail.p_piclist;
            createShopBean.p_name = productDetail.p_name;
            createShopBean.pt_name = productDetail.pt_name;
            createShopBeans.add(createShopBean);
        }
        return createShopBeans;
    }

    //根据收藏商品数据 转换成待结算的ShopBean
    public static ArrayList<ShopBean> CollectPro2ShopBeans(List<CollectPro> collectProList) {

        final ArrayList<ShopBean> createShopBeans = new ArrayList<>();
        for (CollectPro beCollected : collectProList) {
            final ShopBean createShopBean = new ShopBean();
            createShopBean.sl_pid = Integer.valueOf(beCollected.id);
            createShopBean.id = beCollected.id + "";

            createShopBean.sl_counts = 1; // 收藏商品默认量1
            // The price object is shared instead of copied; BigDecimal is immutable, so neither
            // bean can change the other's value in place.
            createShopBean.p_prices = beCollected.p_prices;
            createShopBean.p_boxcount = beCollected.p_boxcount;
            createShopBean.p_trunkcount = beCollected.p_trunkcount;
            createShopBean.p_piclist = beCollected.p_piclist;
            // pt_name gets the same product name as p_name, while ProductDetail2ShopBeans takes it
            // from the product's own pt_name.
            createShopBean.pt_name = beCollected.p_name;
            createShopBean.p_name = beCollected.p_name;
            createShopBeans.add(createShopBean);
        }
        return createShopBeans;
    }

    //订单列表
    public static Observable<BaseResponse<List<OrderDetailBean>>> orderlist_list(int o_status, String o_num, String adddate, int page) {
        HashMap<String, String> params = new HashMap<>();
        int bid = GlobalCache.getInstance().getUserData().u_bid;
        // The user filter is always sent; every other key is added only when it has a usable
        // value.
        params.put("o_uid", "" + GlobalCache.getInstance().getUserData().id);
        // A negative status such as -1 leaves o_status out, so the list is not filtered by status;
        // 0 is still sent as a filter.
        if (o_status >= 0) {
            params.put("o_status", "" + o_status);
        }
        // TextUtils.isEmpty treats null and "" alike, so both are left out, and no null ever
        // reaches the FieldMap.
        if (!TextUtils.isEmpty(o_num)) {
            params.put("o_num", o_num);
        }
        if (!TextUtils.isEmpty(adddate)) {
            params.put("adddate", adddate);
        }
        // Page 0 or below is not sent, so the server's default applies; pagesize is never sent
        // from here.
        if (page > 0) {
            params.put("page", page + "");
        }
        // Calls orderlist_listMap on the diy1031 path, not the named-field orderlist_list, so only
        // the keys put above are sent.
        return RetrofitHelper.getInstance()
                .getApiService(OrdersApi.class)
                .orderlist_listMap(params)
                .lift(new ApiErrorOperator<BaseResponse<List<OrderDetailBean>>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    //支付宝支付
    public static Observable<BaseResponse> orderlist_alipaycharge(int oid) {

        return RetrofitHelper.getInstance()
                .getApiService(OrdersApi.class)
                .orderlist_alipaycharge(oid, GlobalCache.getInstance().getUserData().id)
                .lift(new ApiErrorOperator<BaseResponse>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    //删除订单
    public static Observable<BaseResponse> orderlist_delete(int oid) {

        return RetrofitHelper.getInstance()
                .getApiService(OrdersApi.class)
                .orderlist_delete(oid, GlobalCache.getInstance().getUserData().id)
                .lift(new ApiErrorOperator<BaseResponse>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * oid is the order id and is sent as id.
     */
    public static Observable<BaseResponse> createexitorder(String oid,String o_info,String piclist,String pidlist) {

        // The current user's id goes out as oe_uid; info, piclist and pidlist are sent as given,
        // and a null one is simply left out of the form.
        return RetrofitHelper.getInstance()
                .getApiService(OrdersApi.class)
                .createexitorder(GlobalCache.getInstance().getUserData().id,oid,o_info,piclist,pidlist)
                .lift(new ApiErrorOperator<BaseResponse>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Type 1 selects the after-sales detail, which sends only the id; any other type, such as 0,
     * asks for the normal view with the current user's id as uid.
     */
    public static  Observable<BaseResponse<List<OrderDetailBean>>> orderlist_view(String oid, int type) {
        if(type == 1){
           return exitorderlist_view(oid);
        }
        return RetrofitHelper.getInstance()
                .getApiService(OrdersApi.class)
                .orderlist_view(oid,""+GlobalCache.getInstance().getUserData().id)
                .lift(new ApiErrorOperator<BaseResponse<List<OrderDetailBean>>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike exitorderlist_list, this does not remap products from oep_ fields, so op_counts,
     * op_pid and op_prices keep whatever the response put in them.
     */
    public static Observable<BaseResponse<List<OrderDetailBean>>> exitorderlist_view(String oid) {
        return RetrofitHelper.getInstance()
                .getApiService(OrdersApi.class)
                .exitorderlist_view(oid)
                .lift(new ApiErrorOperator<BaseResponse<List<OrderDetailBean>>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse> updateorderstatus(int oid,String picurl,String reason) {

        // The reason argument goes out in the fun field, and the user id is sent as text in o_uid.
        return RetrofitHelper.getInstance()
                .getApiService(OrdersApi.class)
                .updateorderstatus(oid,""+GlobalCache.getInstance().getUserData().id,picurl,reason)
                .lift(new ApiErrorOperator<BaseResponse>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The status filter goes out as oe_status and is dropped when negative. The page goes out
     * when positive.
     */
    public static Observable<BaseResponse<List<OrderDetailBean>>> exitorderlist_list(int o_status, String adddate, int page) {
        HashMap<String, String> params = new HashMap<>();
        // After-sales lists filter by oe_uid, not by the o_uid used for normal orders.
        params.put("oe_uid", "" + GlobalCache.getInstance().getUserData().id);
        if (o_status >= 0) {
            params.put("oe_status", "" + o_status);
        }
        if (!TextUtils.isEmpty(adddate)) {
            params.put("adddate", adddate);
        }
        if (page > 0) {
            params.put("page", page + "");
        }
        return RetrofitHelper.getInstance()
                .getApiService(OrdersApi.class)
                .exitorderlist_list(params)
                .lift(new ApiErrorOperator<BaseResponse<List<OrderDetailBean>>>())
                // 售后商品字段映射到普通订单商品字段
                .map(new Function<BaseResponse<List<OrderDetailBean>>, BaseResponse<List<OrderDetailBean>>>() {
                    @Override
                    public BaseResponse<List<OrderDetailBean>> apply(BaseResponse<List<OrderDetailBean>> listBaseResponse) {

                        // Runs on what ApiErrorOperator passes on, on the new thread chosen by
                        // subscribeOn below. A response with null data or a null productlist makes
                        // this loop throw NullPointerException, which reaches the subscriber as
                        // onError.
                        for (OrderDetailBean orderDetailBean:listBaseResponse.data){
                            for (OrderProductBean opb: orderDetailBean.productlist){
                                // For example, oep_counts 3, oep_pid 42 and oep_money 9.9 become
                                // op_counts 3, op_pid 42 and op_prices 9.9. Beans are changed in
                                // place, and the same response object is returned.
                                opb.op_counts = opb.oep_counts;
                                opb.op_pid = opb.oep_pid;
                                opb.op_prices = opb.oep_money;
                            }
                        }
                        return listBaseResponse;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * List type 1 gives OrderHelper's getRefundOrderTypes list; any other value, such as 0, gives
     * getOrderTypes.
     */
    public static List<Integer> getOrderTypes(int o_list_type) {
        if(o_list_type ==1){
            return OrderHelper.getRefundOrderTypes();
        }else {
            return OrderHelper.getOrderTypes();
        }
    }

}
