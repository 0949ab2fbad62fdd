/*
 * Static entry points that each build one list request through OtherApi, lift it through
 * ApiErrorOperator, run it on a new thread and deliver the reply on the Android main thread. Every
 * request asks for page 1 with 20 entries, so entries past the twentieth are not fetched. The
 * observables are cold: nothing is sent until a caller subscribes, and each subscription sends its
 * own request.
 */
package com.valdania.smallkai.business.data.other;

import com.valdania.smallkai.tool.net.ApiErrorOperator;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.tool.net.RetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OtherModel {
    /**
     * Requests content entries under the c_loc key A0001; help, productType and about differ from
     * this only in that key.
     */
    public static Observable<BaseResponse<List<CommonInfo>>> homeWheelPicture() {
        return RetrofitHelper.getInstance()
                .getApiService(OtherApi.class)
                .context_list("A0001", 1, 20)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse<List<CommonInfo>>> help() {
        return RetrofitHelper.getInstance()
                .getApiService(OtherApi.class)
                .context_list("help", 1, 20)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The doOnNext consumer leaves each response unchanged.
     */
    public static Observable<BaseResponse<List<CommonInfo>>> productType() {
        return RetrofitHelper.getInstance()
                .getApiService(OtherApi.class)
                .context_list("Atypelist", 1, 20)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseResponse<List<CommonInfo>>>() {
                    @Override
                    public void accept(BaseResponse<List<CommonInfo>> listBaseResponse) throws Exception {

                    }
                });
    }

    public static Observable<BaseResponse<List<CommonInfo>>> about() {
        return RetrofitHelper.getInstance()
                .getApiService(OtherApi.class)
                .context_list("About", 1, 20)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fixed to the company notice type with an empty adddate; notices_list does the same for any
     * type.
     */
    public static Observable<BaseResponse<List<NoticeBean>>> notice() {
        return RetrofitHelper.getInstance()
                .getApiService(OtherApi.class)
                .notices_list("company", "", 1, 20)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type is sent unchanged as n_type, still with page 1, 20 entries and an empty adddate.
     */
    public static Observable<BaseResponse<List<NoticeBean>>> notices_list(String type) {
        return RetrofitHelper.getInstance()
                .getApiService(OtherApi.class)
                .notices_list(type, "", 1, 20)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
