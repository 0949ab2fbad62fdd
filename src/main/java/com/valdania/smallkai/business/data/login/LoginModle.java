/*
 * Static wrappers around LoginApi. Each gets the service from RetrofitHelper, lifts
 * ApiErrorOperator onto the response and subscribes on a new thread; all except accesstoken and
 * getQiNiuToken deliver on the Android main thread. Two calls write session state before
 * subscribers see the result. accesstoken stores the token in the request header, GlobalCache and
 * SPUtils, and users_login stores the first user in GlobalCache and the password in SPUtils.
 * Nothing runs until the returned Observable is subscribed.
 */
package com.valdania.smallkai.business.data.login;

import android.content.Context;
import android.text.TextUtils;

import com.valdania.smallkai.business.data.login.bean.ApkVersionUpdateData;
import com.valdania.smallkai.business.data.login.bean.LoginModelBean;
import com.valdania.smallkai.business.data.login.bean.UserData;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.SPUtils;
import com.valdania.smallkai.tool.net.ApiErrorOperator;
import com.valdania.smallkai.tool.net.BaseModelResponse;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.tool.net.RetrofitHelper;
import com.valdania.smallkai.tool.transform.Transformers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * Description：登录model
 */

public class LoginModle {

    /**
     * 请求获取token
     */
    public static Observable<TokenResponse> accesstoken() {
        // There is no observeOn here, so the doOnNext writes and the subscriber both run on the
        // new thread. The neverError transformer is applied last.
        return RetrofitHelper
                .getInstance()
                .getApiService(LoginApi.class)
                .accesstoken("YOUR_APP_ID", "YOUR_APP_KEY")
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Consumer<TokenResponse>() {
                    @Override
                    public void accept(TokenResponse baseResponse) throws Exception {
                        // The token is written to three places in this order: the authorization
                        // header for later requests, the in-memory GlobalCache, and SPUtils under
                        // key_token.
                        RetrofitHelper.getInstance().setHeader("authorization", baseResponse.token);
                        GlobalCache.getInstance().token = baseResponse.token;
                        SPUtils.getInstance().put("key_token", baseResponse.token);
                    }
                }).compose(Transformers.neverError());
    }

    /**
     * 注册
     *
     * @param u_name
     * @param u_phone
     * @param u_password
     * @param u_province
     * @param u_city
     * @param nzm
     * @param u_openid
     * @param u_address
     * @param u_storename
     * @param u_latitude
     * @param u_longitude
     */
    public static Observable<BaseResponse> register(String u_name, String u_phone, String u_password, String u_province, String u_city, String nzm, String u_openid,
                                                    String u_address, String u_storename, String u_latitude, String u_longitude) {
        // u_source is not a parameter; it is always the literal given here.
        return RetrofitHelper
                .getInstance()
                .getApiService(LoginApi.class)
                .register(u_name, u_phone, u_password, u_province, u_city, nzm, u_openid, "Andorid", u_address, u_storename, u_latitude, u_longitude)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 请求登录
     */
    public static Observable<BaseResponse<List<UserData>>> users_login(String u_phone, String u_password) {

        // The server answer carries users in data and LoginModelBean entries in model. map folds
        // it into a plain BaseResponse so callers see one shape.
        return RetrofitHelper
                .getInstance()
                .getApiService(LoginApi.class)
                .users_login(u_phone, u_password)
                .lift(new ApiErrorOperator<>())
                .map(new Function<BaseModelResponse<List<UserData>, List<LoginModelBean>>, BaseResponse<List<UserData>>>() {
                    @Override
                    public BaseResponse<List<UserData>> apply(BaseModelResponse<List<UserData>, List<LoginModelBean>> listListBaseModelResponse) throws Exception {
                        // Copies the first model entry's u_name into the first user's u_recommend,
                        // and a null or empty model leaves it unset. An empty data list makes
                        // get(0) throw, which RxJava turns into onError.
                        if (listListBaseModelResponse.model != null && listListBaseModelResponse.model.size() > 0) {
                            listListBaseModelResponse.data.get(0).u_recommend = listListBaseModelResponse.model.get(0).u_name;
                        }

                        // The raw BaseResponse keeps only data, code and msg, dropping the model
                        // list.
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.data = listListBaseModelResponse.data;
                        baseResponse.code = listListBaseModelResponse.code;
                        baseResponse.msg = listListBaseModelResponse.msg;
                        return baseResponse;
                    }
                }).doOnNext(new Consumer<BaseResponse<List<UserData>>>() {
                    // doOnNext sits before observeOn, so GlobalCache and SPUtils are written on
                    // the background thread before the main thread gets the result.
                    @Override
                    public void accept(BaseResponse<List<UserData>> baseResponse) throws Exception {

                        if (baseResponse != null) {

                            GlobalCache.getInstance().setUserData(baseResponse.data.get(0));

                            /**
                             * 保存登录密码， 验证购物车商品时使用
                             */
                            SPUtils.getInstance().put("key_password", u_password);

                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取七牛云token
     *
     * @param key
     */
    public static Observable<String> getQiNiuToken(String key) {
        // Unwraps data to the bare token string. With no observeOn, subscribers receive it on the
        // new thread.
        return RetrofitHelper
                .getInstance()
                .getApiService(LoginApi.class)
                .getQiNiuToken(key)
                .lift(new ApiErrorOperator<>())
                .map(stringBaseResponse -> stringBaseResponse.data)
                .subscribeOn(Schedulers.newThread());
    }

    public static Observable<BaseResponse> updatePwd(String u_phone, String pass, String code) {
        return RetrofitHelper
                .getInstance()
                .getApiService(LoginApi.class)
                .updatePwd(u_phone, pass, code)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Always sends the cached user's id, and adds each image field only when TextUtils.isEmpty is
     * false, so null and "" are both omitted. Passing only a front value sends {id, u_smz_zm}.
     */
    public static Observable<BaseResponse> users_updateMap(String u_smz_zm, String u_smz_fm) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", GlobalCache.getInstance().getUserData().id + "");
        if (!TextUtils.isEmpty(u_smz_zm)) {
            params.put("u_smz_zm", u_smz_zm);
        }
        if (!TextUtils.isEmpty(u_smz_fm)) {
            params.put("u_smz_fm", u_smz_fm);
        }
        return RetrofitHelper
                .getInstance()
                .getApiService(LoginApi.class)
                .users_updateMap(params)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Always asks grouplist for the siteinfo group.
     */
    public static Observable<BaseResponse<List<ApkVersionUpdateData>>> apk_update(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupname", "siteinfo");
        return RetrofitHelper
                .getInstance()
                .getApiService(LoginApi.class)
                .apk_update(params)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
