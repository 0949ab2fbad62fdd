/*
 * Wraps the charge requests of PayApi, filling o_uid from the user cached in GlobalCache and
 * delivering results on the Android main thread.
 */
package com.valdania.smallkai.business.data.pay;

import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.tool.net.RetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class PayModel {
    public static Observable<String> alipaycharge(String id) {
        // The user id is read when this method is called, not at subscription, so GlobalCache must
        // already hold a user by then.
        return RetrofitHelper.getInstance().getApiService(PayApi.class)
                .alipaycharge(id, GlobalCache.getInstance().getUserData().id)
                .map(new Function<ResponseBody, String>() {

                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        // string() reads the whole body into memory, and a body can be consumed
                        // only once.
                        return responseBody.string();
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse<PayWeixinBean>> weixincharge(String id) {
        // The user id is likewise read at call time; no ApiErrorOperator lift is applied to this
        // reply.
        return RetrofitHelper.getInstance().getApiService(PayApi.class)
                .weixincharge(id, GlobalCache.getInstance().getUserData().id)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }
}
