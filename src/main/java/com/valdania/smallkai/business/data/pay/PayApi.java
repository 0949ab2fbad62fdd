/*
 * Retrofit declarations of the two form-encoded charge requests, each taking an order id and a
 * user id.
 */
package com.valdania.smallkai.business.data.pay;

import com.valdania.smallkai.tool.net.BaseResponse;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayApi {

    /**
     * Returns the raw body rather than a BaseResponse, so the caller reads it as text.
     */
    @POST("diy1031/orderlist_alipaycharge")
    @FormUrlEncoded
    Observable<ResponseBody> alipaycharge(@Field("id") String id, @Field("o_uid") int o_uid);

    @POST("diy1031/orderlist_weixincharge")
    @FormUrlEncoded
    Observable<BaseResponse<PayWeixinBean>> weixincharge(@Field("id") String id, @Field("o_uid") int o_uid);
}
