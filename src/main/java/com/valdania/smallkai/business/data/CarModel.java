/*
 * Builds the cart's REST calls through RetrofitHelper and returns them as Observables; nothing is
 * sent until a caller subscribes. Every chain runs the response through ApiErrorOperator before
 * the thread switches. All calls except shoplist_addall and shoplist_updatecounts add the cached
 * user's id.
 */
package com.valdania.smallkai.business.data;

import com.valdania.smallkai.business.data.car.CarApi;
import com.valdania.smallkai.business.data.car.ShopBean;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.net.ApiErrorOperator;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.tool.net.RetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Cart requests for the current user (sl_uid). Each subscription runs on a new thread, and the
 * result is delivered on the main thread.
 */
public class CarModel {

    /**
     * The cart is shown whole, so one page holds it all.
     */
    private static final int PAGE_SIZE = 1000;

    /**
     * Read when a method below is called, not at subscription, so the user must be logged in then;
     * an Observable built before a logout still carries the old id.
     */
    private static int uid() {
        return GlobalCache.getInstance().getUserData().id;
    }

    /**
     * Looks up the CarApi service again on every call.
     */
    private static CarApi api() {
        return RetrofitHelper.getInstance().getApiService(CarApi.class);
    }

    /**
     * The page number comes from the caller; with PAGE_SIZE at 1000, a second page is reached only
     * after 1000 rows.
     */
    public static Observable<BaseResponse<List<ShopBean>>> shoplist_list(int page) {
        return api().shoplist_list(uid(), page, PAGE_SIZE)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse> shoplist_add(String sl_pid, int sl_counts) {
        return api().shoplist_add(uid(), sl_pid, sl_counts)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * jsonData: a JSON list of cart rows, each with its own sl_uid.
     */
    public static Observable<BaseResponse> shoplist_addall(String jsonData) {
        return api().shoplist_addall(jsonData)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * ids: comma-separated cart row ids.
     */
    public static Observable<BaseResponse> shoplist_delete(String ids) {
        // Arguments go in CarApi's order, ids first and uid second, the reverse of shoplist_add,
        // where uid comes first.
        return api().shoplist_delete(ids, uid())
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse> shoplist_updatecounts(String id, int sl_counts) {
        // No user id is sent here: the cart row is named by its own id.
        return api().shoplist_updatecounts(id, sl_counts)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
