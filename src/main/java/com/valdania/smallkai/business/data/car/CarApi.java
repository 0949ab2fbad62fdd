/*
 * Retrofit service for cart rows, covering add, bulk add, delete, list, bulk update and count
 * update, each a form-encoded POST returning an Observable of BaseResponse.
 */
package com.valdania.smallkai.business.data.car;

import com.valdania.smallkai.tool.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CarApi {

    @FormUrlEncoded
    @POST("add/shoplist_add")
    Observable<BaseResponse> shoplist_add(@Field("sl_uid") int sl_uid,
                                          @Field("sl_pid") String sl_pid,
                                          @Field("sl_counts") int sl_counts);

    /**
     * Bulk calls carry all rows in a single string field, whose format the caller decides.
     */
    @FormUrlEncoded
    @POST("addall/shoplist_addall")
    Observable<BaseResponse> shoplist_addall(@Field("data") String data);

    @FormUrlEncoded
    @POST("delete/shoplist_delete")
    Observable<BaseResponse> shoplist_delete(@Field("id") String id,
                                             @Field("sl_uid") int sl_uid);

    /**
     * Only this call types its payload, as a list of ShopBean rows.
     */
    @FormUrlEncoded
    @POST("list/shoplist_list")
    Observable<BaseResponse<List<ShopBean>>> shoplist_list(@Field("sl_uid") int sl_uid,
                                                           @Field("page") int page,
                                                           @Field("pagesize") int pagesize);

    @FormUrlEncoded
    @POST("updateall/shoplist_updateall")
    Observable<BaseResponse> shoplist_updateall(@Field("data") String data);

    /**
     * Sends a row id and a count. CarRepository passes the existing count plus the added amount to
     * a call of the same name.
     */
    @FormUrlEncoded
    @POST("update/shoplist_updatecounts")
    Observable<BaseResponse> shoplist_updatecounts(@Field("id") String id,
                                                   @Field("sl_counts") int sl_counts);
}
