/*
 * Retrofit service for account calls: login by phone or openid, registration, profile, phone and
 * password updates, token requests, upload tokens and a settings group fetch. Every method is a
 * form-encoded POST returning an RxJava Observable. Most wrap their payload in BaseResponse, while
 * login uses BaseModelResponse, which carries a model list beside the data. accesstoken returns
 * TokenResponse so the token string can be read directly. LoginModle wraps several of these calls
 * with threading and session side effects.
 */
package com.valdania.smallkai.business.data.login;

import com.valdania.smallkai.business.data.login.bean.ApkVersionUpdateData;
import com.valdania.smallkai.business.data.login.bean.LoginModelBean;
import com.valdania.smallkai.business.data.login.bean.UserData;
import com.valdania.smallkai.tool.net.BaseModelResponse;
import com.valdania.smallkai.tool.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("model/users_login")
    Observable<BaseModelResponse<List<UserData>, List<LoginModelBean>>> users_login(
            @Field("u_phone") String u_phone,
            @Field("u_password") String u_password);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("diy1031/business_register")
    Observable<BaseResponse> register(@Field("u_name") String u_name,
                                      @Field("u_phone") String u_phone,
                                      @Field("u_password") String u_password,
                                      @Field("u_province") String u_province,
                                      @Field("u_city") String u_city,
                                      @Field("nzm") String nzm,
                                      @Field("u_openid") String u_openid,
                                      @Field("u_source") String u_source,
                                      @Field("u_address") String u_address,
                                      @Field("u_storename") String u_storename,
                                      @Field("u_latitude") String u_latitude,
                                      @Field("u_longitude") String u_longitude);

    /**
     * 编辑用户信息
     */
    @FormUrlEncoded
    @POST("update/users_update")
    Observable<BaseResponse> users_update(@Field("id") int id,
                                          @Field("u_name") String u_name,
                                          @Field("u_nc") String u_nc,
                                          @Field("u_face") String u_face,
                                          @Field("u_phone") String u_phone,
                                          @Field("u_province") String u_province,
                                          @Field("u_city") String u_city,
                                          @Field("u_address") String u_address,
                                          @Field("u_storename") String u_storename);

    /**
     * Posts to the same endpoint as users_update but takes any key set, so only keys present in
     * the map are sent. LoginModle uses it to send id plus optional u_smz_zm and u_smz_fm.
     */
    @FormUrlEncoded
    @POST("update/users_update")
    Observable<BaseResponse> users_updateMap(@FieldMap Map<String, String> data);

    /**
     * 修改手机号
     *
     * @param id
     * @param phone
     * @param nzm   新手机号收到的验证码
     */
    @FormUrlEncoded
    @POST("update/users_update_phone")
    Observable<BaseResponse> updatephone(@Field("id") int id,
                                         @Field("u_phone") String phone,
                                         @Field("nzm") String nzm
    );

    /**
     * updatePwd 通过手机号修改会员帐号密码
     *
     * @param u_phone
     * @param u_password
     * @param nzm
     */
    @FormUrlEncoded
    @POST("update/user_update_pwd")
    Observable<BaseResponse> updatePwd(@Field("u_phone") String u_phone,
                                       @Field("u_password") String u_password,
                                       @Field("nzm") String nzm
    );

    /**
     * Exchanges appid and appkey for a token, which LoginModle.accesstoken installs as the
     * authorization header.
     */
    @FormUrlEncoded
    @POST("accesstoken")
    Observable<TokenResponse> accesstoken(@Field("appid") String appid,
                                          @Field("appkey") String appkey
    );


    /**
     * weixinregister 微信信息完善
     *
     * @param u_bid      整型 || 是
     * @param u_name     字符串
     * @param u_nc       字符串 || 否
     * @param u_face     字符串 || 否
     * @param u_province 字符串 || 否
     * @param u_city     字符串 || 否
     * @param u_openid   字符串 || 是
     * @param u_source   字符串
     */
    @FormUrlEncoded
    @POST("add/users_weixin_register")
    Observable<BaseResponse> weixinregister(
            @Field("u_bid") int u_bid,
            @Field("u_name") String u_name,
            @Field("u_nc") String u_nc,
            @Field("u_face") String u_face,
            @Field("u_province") String u_province,
            @Field("u_city") String u_city,
            @Field("u_openid") String u_openid,
            @Field("u_source") String u_source

    );


    /**
     * 微信 openid 登录
     *
     * @param u_openid
     */
    @FormUrlEncoded
    @POST("model/users_login_weixin")
    Observable<BaseResponse> loginByOpenid(@Field("u_openid") String u_openid);

    /**
     * checkphone 检查微信是否已绑定手机号
     *
     * @param u_phone  字符串 || 否
     * @param u_openid 字符串 || 否
     */
    @FormUrlEncoded
    @POST("model/users_checkphone")
    Observable<BaseResponse> checkPhone(@Field("u_phone") String u_phone, @Field("u_openid") String u_openid);

    /**
     * 获取七牛云上传token
     *
     * @param key
     */
    @FormUrlEncoded
    @POST("qiniu/gettoken")
    Observable<BaseResponse<String>> getQiNiuToken(@Field("key") String key);

    /**
     * Sends an arbitrary parameter map to grouplist and types the payload as a list of
     * ApkVersionUpdateData; LoginModle passes groupname siteinfo.
     */
    @FormUrlEncoded
    @POST("grouplist")
    Observable<BaseResponse<List<ApkVersionUpdateData>>> apk_update(@FieldMap Map<String, String> params);
}
