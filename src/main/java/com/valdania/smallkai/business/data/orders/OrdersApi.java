/*
 * Declares the Retrofit endpoints for normal and after-sales orders. Each one is a form-encoded
 * POST whose arguments become form fields, and each returns an RxJava Observable of BaseResponse.
 * OrdersModel gets an implementation from RetrofitHelper and adds error handling and threading.
 * Most endpoints take fixed named fields; orderlist_listMap and exitorderlist_list take a
 * FieldMap, so the caller decides which filters are sent at all. Responses typed as a bare
 * BaseResponse leave the payload type open.
 */
package com.valdania.smallkai.business.data.orders;

import com.valdania.smallkai.tool.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrdersApi {
    //订单列表
    @FormUrlEncoded
    @POST("list/orderlist_list")
    Observable<BaseResponse<List<OrderDetailBean>>> orderlist_list(@Field("o_uid") int o_uid,
                                                                   @Field("o_status") String o_status,
                                                                   @Field("o_num") String o_num,
                                                                   @Field("adddate") String adddate,
                                                                   @Field("page") int pageIndex,
                                                                   @Field("pagesize") int pageSize);

    //订单列表
    @FormUrlEncoded
    @POST("diy1031/orderlist_list")
    Observable<BaseResponse<List<OrderDetailBean>>> orderlist_listMap(@FieldMap Map<String,String> params);

    //创建订单
    @FormUrlEncoded
    @POST("diy1031/createorder")
    Observable<BaseResponse<String>> createorder(
            @Field("uid") int uid,
            @Field("bid") int bid,
            @Field("aid") int aid,
            @Field("data") String data);

    //订单详情
    @FormUrlEncoded
    @POST("diy1031/orderlist_view")
    Observable<BaseResponse<List<OrderDetailBean>>> orderlist_view(@Field("id") String id,
                                                                   @Field("uid") String o_uid);
    //支付成功 修改订单流水号，并更新订单状态
    @FormUrlEncoded
    @POST("update/orderlist_updatepaynum")
    Observable<BaseResponse> orderlist_updatepaynum(@Field("id") int id,
                                                    @Field("o_paytype") String o_paytype,
                                                    @Field("o_paynum") String o_paynum);
    //支付宝支付
    @FormUrlEncoded
    @POST("diy1031/orderlist_alipaycharge")
    Observable<BaseResponse> orderlist_alipaycharge(@Field("id") int id,@Field("o_uid") int o_uid);
    //删除订单
    @FormUrlEncoded
    @POST("diy1031/orderlist_delete")
    Observable<BaseResponse> orderlist_delete(@Field("id") int id,@Field("o_uid") int o_uid);
    //更新订单状态
    @FormUrlEncoded
    @POST("diy1031/updateorderstatus")
    Observable<BaseResponse> updateorderstatus(@Field("id") int id,@Field("o_uid") String o_uid,@Field("picurl") String picurl,@Field("fun") String fun);

    // 累计订单
    @FormUrlEncoded
    @POST("report/ordrelist_totalcounts")
    Observable<BaseResponse> ordrelist_totalcounts(@Field("o_uid") int o_uid,
                                                   @Field("page") int page,
                                                   @Field("pagesize") int pagesize);

    // 订单商品列表
    @FormUrlEncoded
    @POST("list/order_product_list")
    Observable<BaseResponse> order_product_list(
            @Field("op_oid") int op_oid,
            @Field("page") int page,
            @Field("pagesize") int pagesize);

    /******************************售后订单*******************************/
    //创建售后订单
    @FormUrlEncoded
    @POST("diy1031/createexitorder")
    Observable<BaseResponse> createexitorder(
            @Field("oe_uid") int uid,
            @Field("id") String oid,
            @Field("oe_info") String info,
            @Field("oe_piclist") String piclist,
            @Field("pidlist") String pidlist);


    //添加订单记录
    @FormUrlEncoded
    @POST("add/order_record_add")
    Observable<BaseResponse> order_record_add(
            @Field("or_oid") int or_oid,
            @Field("or_name") String or_name,
            @Field("or_status") String or_status,
            @Field("or_info") String or_info);


    //售后订单列表
    @FormUrlEncoded
    @POST("diy1031/exitorderlist_list")
    Observable<BaseResponse<List<OrderDetailBean>>> exitorderlist_list(@FieldMap Map<String,String> params);

    //售后单订单详情
    @FormUrlEncoded
    @POST("diy1031/exitorderlist_view")
    Observable<BaseResponse<List<OrderDetailBean>>> exitorderlist_view(@Field("id") String id);

    /***********************************售后订单结束***************************/

    //订单流程列表
    @FormUrlEncoded
    @POST("list/order_record_list")
    Observable<BaseResponse> order_record_list(
            @Field("or_oid") int or_oid,
            @Field("page") int page,
            @Field("pagesize") int pagesize);
}
