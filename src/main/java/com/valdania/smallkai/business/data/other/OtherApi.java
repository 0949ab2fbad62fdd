/*
 * Retrofit declarations of two form-encoded POST endpoints that return paged lists of content
 * entries and of notices, each wrapped in a BaseResponse.
 */
package com.valdania.smallkai.business.data.other;

import com.valdania.smallkai.tool.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OtherApi {
    /**
     * c_loc selects which group of content entries is listed; OtherModel passes fixed keys here.
     */
    @POST("list/context_list")
    @FormUrlEncoded
    Observable<BaseResponse<List<CommonInfo>>> context_list(@Field("c_loc") String c_loc,
                                                             @Field("page") int page,
                                                             @Field("pagesize") int size);

    /**
     * adddate is sent as a form field even when empty, as OtherModel does.
     */
    @POST("diy1031/notices_list")
    @FormUrlEncoded
    Observable<BaseResponse<List<NoticeBean>>> notices_list(@Field("n_type") String n_type,
                                                            @Field("adddate") String adddate,
                                                            @Field("page") int page,
                                                            @Field("pagesize") int pagesize);


}
