/*
 * Retrofit declarations of the product catalogue endpoints: category and product lists, series
 * specs, product detail, hit counting and favorites. Every request is a form-encoded POST whose
 * reply is a BaseResponse; favorite_exists carries an Integer, while the update, add and delete
 * calls carry an untyped BaseResponse. ProductModel wraps the list and detail calls with
 * threading.
 */
package com.valdania.smallkai.business.data.product;

import com.valdania.smallkai.business.data.product.bean.CollectPro;
import com.valdania.smallkai.business.data.product.bean.Product;
import com.valdania.smallkai.business.data.product.bean.ProductDetail;
import com.valdania.smallkai.business.data.product.bean.ProductType;
import com.valdania.smallkai.business.data.product.bean.SpecProduct;
import com.valdania.smallkai.tool.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Field order differs between the favorite calls: favorite_add takes f_uid then f_pid, but
 * favorite_delete takes f_pid then f_uid, so positional arguments must follow each signature.
 * favorite_list pages by f_uid with page and pagesize.
 */
public interface ProductApi {
    /**
     * 商品分类列表
     */
    @POST("list/producttype_list")
    @FormUrlEncoded
    Observable<BaseResponse<List<ProductType>>> producttype_list(@FieldMap Map<String, String> p);

    /**
     * 商品列表
     */
    @POST("list/product_list")
    @FormUrlEncoded
    Observable<BaseResponse<List<Product>>> product_list(@Field("p_ptid") String pt_id,
                                                         @Field("p_name") String p_name,
                                                         @Field("p_home") int p_home,
                                                         @Field("p_elite") int p_elite,
                                                         @Field("page") int page,
                                                         @Field("pagesize") int pageSize);

    /**
     * 产品系列详细参数
     * s_pid(所属产品id)
     */
    @POST("list/speclist_list")
    @FormUrlEncoded
    Observable<BaseResponse<List<SpecProduct>>> speclist_list(@Field("s_pid") int s_pid,
                                                              @Field("page") int page,
                                                              @Field("pagesize") int pagesize);



    /**
     * Hits the same path as product_list but sends only the keys placed in the map, so absent
     * filters and paging are simply not sent. ProductModel puts only non-empty strings in the map,
     * and Retrofit rejects null keys or values in a FieldMap.
     */
    @POST("list/product_list")
    @FormUrlEncoded
    Observable<BaseResponse<List<Product>>> product_listMap(@FieldMap Map<String, String> p);

    /**
     * 更新商品访问量
     */
    @POST("update/product_updatehits")
    @FormUrlEncoded
    Observable<BaseResponse> product_updatehits(@Field("id") int p_id, @Field("p_hits") int p_hits);

    /**
     * 商品详细
     */
    @POST("model/product_model")
    @FormUrlEncoded
    Observable<BaseResponse<List<ProductDetail>>> product_model(@Field("id") int id);

    /**
     * 查询是否已收藏
     * @param f_uid 用户ID 当前登陆ID
     */
    @POST("exists/favorite_exists")
    @FormUrlEncoded
    Observable<BaseResponse<Integer>> favorite_exists(@Field("f_uid") int f_uid,@Field("f_pid") int f_pid);

    /**
     * 收藏
     */
    @POST("add/favorite_add")
    @FormUrlEncoded
    Observable<BaseResponse> favorite_add(@Field("f_uid") int f_uid, @Field("f_pid") int f_pid);


    /**
     * 移出收藏
     */
    @POST("delete/favorite_delete")
    @FormUrlEncoded
    Observable<BaseResponse> favorite_delete(@Field("f_pid") int f_pid, @Field("f_uid") int f_uid);

    /**
     * 收藏列表
     */
    @POST("list/favorite_list")
    @FormUrlEncoded
    Observable<BaseResponse<List<CollectPro>>> favorite_list(@Field("f_uid") int f_uid, @Field("page") int page, @Field("pagesize") int pagesize);
}
