/*
 * Retrofit service interface in which each method sends one form-encoded POST and returns an
 * RxJava Observable of BaseResponse. Four calls add, delete, list and update address records for a
 * user id, and the list call types its payload as a list of AddressB. The last call fetches a list
 * of ListSotreBean for a u_bid.
 */
package com.valdania.smallkai.business.data.address;

import com.valdania.smallkai.business.data.address.bean.AddressB;
import com.valdania.smallkai.business.data.mine.bean.ListSotreBean;
import com.valdania.smallkai.tool.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddressApi {

    /**
     * Creates an address for a_uid. No id is sent, and a_default goes out as an int.
     */
    @FormUrlEncoded
    @POST("add/address_add")
    Observable<BaseResponse> address_add(@Field("a_uid") int a_uid,
                                         @Field("a_name") String a_name,
                                         @Field("a_phone") String a_phone,
                                         @Field("a_regid") int a_regid,
                                         @Field("a_area") String a_area,
                                         @Field("a_address") String a_address,
                                         @Field("a_default") int a_default


    );

    @FormUrlEncoded
    @POST("delete/address_delete")
    Observable<BaseResponse> address_delete(@Field("id") int id,@Field("a_uid") int a_uid);

    /**
     * page and pagesize are plain form fields, so the server does the paging.
     */
    @FormUrlEncoded
    @POST("list/address_list")
    Observable<BaseResponse<List<AddressB>>> address_list(@Field("a_uid") int a_uid, @Field("page") int page, @Field("pagesize") int pagesize);

    /**
     * Targets a record by id alone and sends the same fields as address_add, minus a_uid.
     */
    @FormUrlEncoded
    @POST("update/address_update")
    Observable<BaseResponse> address_update(@Field("id") int id,
                                            @Field("a_name") String a_name,
                                            @Field("a_phone") String a_phone,
                                            @Field("a_regid") int a_regid,
                                            @Field("a_area") String a_area,
                                            @Field("a_address") String a_address,
                                            @Field("a_default") int a_default
                                            );

    @FormUrlEncoded
    @POST("diy1031/get_defaultorderlist")
    Observable<BaseResponse<List<ListSotreBean>>> defaultorderlist(@Field("u_bid") int u_bid);


}
