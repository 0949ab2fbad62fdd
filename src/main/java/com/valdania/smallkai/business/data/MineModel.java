/*
 * Wraps the REST calls behind the mine screens, spread over AddressApi, MineApi, ProductApi and
 * LoginApi, as Observables that send only when subscribed. Each chain runs the response through
 * ApiErrorOperator, then does its work on a new thread and delivers on the main thread. Most calls
 * add the id of the user cached in GlobalCache. The phone and store lookups, sendsms,
 * defaultorderlist and getSiteInfo take their keys from the caller instead. Two methods do more
 * than pass the reply through: ordrelist_totalcounts reshapes it into a TotalCountModel, and
 * getSiteInfo stores its list in GlobalCache.
 */
package com.valdania.smallkai.business.data;

import android.text.TextUtils;

import com.valdania.smallkai.business.data.address.AddressApi;
import com.valdania.smallkai.business.data.address.bean.AddressB;
import com.valdania.smallkai.business.data.login.LoginApi;
import com.valdania.smallkai.business.data.mine.MineApi;
import com.valdania.smallkai.business.data.mine.bean.Commision;
import com.valdania.smallkai.business.data.mine.bean.ListSotreBean;
import com.valdania.smallkai.business.data.mine.bean.RecommendRemoteBean;
import com.valdania.smallkai.business.data.mine.bean.SiteInfoBean;
import com.valdania.smallkai.business.data.mine.bean.TotalCountDataBean;
import com.valdania.smallkai.business.data.mine.bean.Withdrawals;
import com.valdania.smallkai.business.data.mine.model.TotalCountModel;
import com.valdania.smallkai.business.data.product.ProductApi;
import com.valdania.smallkai.business.data.product.bean.CollectPro;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.net.ApiErrorOperator;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.tool.net.RetrofitHelper;
import com.valdania.smallkai.tool.transform.Transformers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests of the "mine" screens (addresses, commission, electricians, favourites, profile) for
 * the current user. Each subscription runs on a new thread, and the result is delivered on the
 * main thread.
 */
public class MineModel {

    /**
     * Lists are shown whole (no load-more), so one page holds them all.
     */
    private static final int PAGE_SIZE = 1000;

    /**
     * Read eagerly as each method below builds its request, so the user must be logged in at that
     * moment; an Observable built before a logout still carries the old id.
     */
    private static int uid() {
        return GlobalCache.getInstance().getUserData().id;
    }

    /**
     * Fetches the service for the given interface from RetrofitHelper on every call.
     */
    private static <T> T api(Class<T> api) {
        return RetrofitHelper.getInstance().getApiService(api);
    }

    public static Observable<BaseResponse<List<AddressB>>> address_list() {
        // Same request as addressList, but for the logged-in user.
        return addressList(uid());
    }

    /**
     * Addresses of the user a_uid.
     */
    public static Observable<BaseResponse<List<AddressB>>> addressList(int a_uid) {
        // Always page 1 of PAGE_SIZE rows, so only the first 1000 addresses come back.
        return api(AddressApi.class).address_list(a_uid, 1, PAGE_SIZE)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse> address_add(String a_name, String a_phone, int a_regid, String a_area, String a_address, int a_default) {
        // The user id goes first, followed by the address fields in AddressApi.address_add's
        // order; a_default is passed through as an int.
        return api(AddressApi.class).address_add(uid(), a_name, a_phone, a_regid, a_area, a_address, a_default)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse> address_update(int id, String a_name, String a_phone, int a_regid, String a_area, String a_address, int a_default) {
        // Names the address by id and sends no user id; every field is posted, empty or not.
        return api(AddressApi.class).address_update(id, a_name, a_phone, a_regid, a_area, a_address, a_default)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse> address_delete(int id) {
        // Address id first and user id second, the reverse of address_add.
        return api(AddressApi.class).address_delete(id, uid())
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse<List<ListSotreBean>>> defaultorderlist(int u_bid) {
        // Keyed by the caller's u_bid, not the cached user, so it works for any user id.
        return api(AddressApi.class).defaultorderlist(u_bid)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All of the user's commission rows (any date).
     */
    public static Observable<BaseResponse<List<Commision>>> commision_list() {
        // Fixed at page 1 with PAGE_SIZE rows, unlike withdrawals_list, which takes its page from
        // the caller.
        return api(MineApi.class).commision_list(uid(), "", 1, PAGE_SIZE)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse> opinion_add(String o_context, String o_piclist) {
        // o_piclist is sent exactly as the caller formats it; nothing here splits or checks it.
        return api(MineApi.class).opinion_add(uid(), o_context, o_piclist)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse<List<Withdrawals>>> withdrawals_list(int page) {
        // Sends the same empty second argument as commision_list, but the page comes from the
        // caller.
        return api(MineApi.class).withdrawals_list(uid(), "", page, PAGE_SIZE)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse> withdrawals_add(String w_money, String w_info) {
        // w_money stays a String, so the amount is sent as given; nothing here parses it or checks
        // its range.
        return api(MineApi.class).withdrawals_add(uid(), w_money, w_info)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The member totals, with the counts of orders in status 0 and 1 taken from data.ds.
     */
    public static Observable<TotalCountModel> ordrelist_totalcounts() {
        // map comes before subscribeOn, so the reshaping runs on the new thread and only the
        // finished TotalCountModel reaches the main thread.
        return api(MineApi.class).ordrelist_totalcounts(uid())
                .lift(new ApiErrorOperator<>())
                .map(r -> {
                    TotalCountModel m = new TotalCountModel();
                    // A null model leaves the four totals at TotalCountModel's defaults instead of
                    // failing.
                    if (r.model != null) {
                        m.sdgcounts = r.model.sdgcounts;
                        m.syyjmoney = r.model.syyjmoney;
                        m.wdyjmoney = r.model.wdyjmoney;
                        m.eliteuser = r.model.eliteuser;
                    }
                    if (r.data != null && r.data.ds != null) {
                        // Example: ds [{o_status 0, count 3}, {o_status 1, count 5}, {o_status 2,
                        // count 7}] gives status0orderCount 3 and status1orderCount 5. Status 2 is
                        // dropped, and if a status repeats, the last row wins.
                        for (TotalCountDataBean.DsBean ds : r.data.ds) {
                            if (ds.o_status == 0) {
                                m.status0orderCount = ds.count;
                            } else if (ds.o_status == 1) {
                                m.status1orderCount = ds.count;
                            }
                        }
                    }
                    return m;
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse> sendsms(String phone) {
        // Uses no cached user, so it can run before login.
        return api(MineApi.class).sendsms(phone)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse<List<ListSotreBean>>> usersListSotre() {
        return api(MineApi.class).usersListSotre(uid())
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse<List<RecommendRemoteBean>>> recommendList() {
        return api(MineApi.class).recommendList(uid())
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse> usersEliteAdd(int ue_touid) {
        // Links the logged-in user to ue_touid, with the current user id first.
        return api(MineApi.class).usersEliteAdd(uid(), ue_touid)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse<List<ListSotreBean>>> getUsersList(String u_phone) {
        // Searches by phone and sends no user id; getStoresList below does the same against its
        // own endpoint.
        return api(MineApi.class).getUsersList(u_phone)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse<List<ListSotreBean>>> getStoresList(String u_phone) {
        return api(MineApi.class).getStoresList(u_phone)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse<List<ListSotreBean>>> getNearstorelist(String lat, String lng) {
        // lat and lng are posted as strings, exactly as the caller formats them, after the user
        // id.
        return api(MineApi.class).getNearstorelist(uid(), lat, lng)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse> user_update_bankinfo(String u_s_type, String u_s_skr, String u_s_phone, String u_s_account) {
        // The four account fields are sent as given, after the user id.
        return api(MineApi.class).user_update_bankinfo(uid(), u_s_type, u_s_skr, u_s_phone, u_s_account)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fills GlobalCache's site info (on the main thread, where it is read). Errors are swallowed:
     * the caller subscribes without an error handler.
     */
    public static Observable<BaseResponse<List<SiteInfoBean>>> getSiteInfo(String groupname) {
        return api(MineApi.class).getSiteInfo(groupname)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(r -> {
                    // A reply with null data skips setSiteInfo, so the site info already in
                    // GlobalCache stays; MainActivity.onResume reads it from there.
                    if (r.data != null) {
                        GlobalCache.getInstance().setSiteInfo(r.data);
                    }
                })
                .compose(Transformers.neverError());
    }

    public static Observable<BaseResponse> favorite_add(int p_id) {
        // User id first, then product id.
        return api(ProductApi.class).favorite_add(uid(), p_id)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse> favorite_delete(int p_id) {
        // Product id first and user id second, the reverse of favorite_add.
        return api(ProductApi.class).favorite_delete(p_id, uid())
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * data is 1 when the product is a favourite.
     */
    public static Observable<BaseResponse<Integer>> favorite_exists(int p_id) {
        return api(ProductApi.class).favorite_exists(uid(), p_id)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse<List<CollectPro>>> favorite_list(int page) {
        // The page comes from the caller, with PAGE_SIZE rows per page.
        return api(ProductApi.class).favorite_list(uid(), page, PAGE_SIZE)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse> updatephone(String phone, String nzm) {
        // nzm is passed through untouched along with the new phone.
        return api(LoginApi.class).updatephone(uid(), phone, nzm)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse> users_update(String u_name, String u_nc, String u_face, String u_phone, String u_province, String u_city, String u_address, String u_storename) {
        // Posts all eight fields as given, empty ones included; users_updateMap sends only the
        // filled-in ones.
        return api(LoginApi.class).users_update(uid(), u_name, u_nc, u_face, u_phone, u_province, u_city, u_address, u_storename)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Updates only the fields given non-empty; the others are not posted.
     */
    public static Observable<BaseResponse> users_updateMap(String u_name, String u_nc, String u_face, String u_phone, String u_province, String u_city) {
        Map<String, String> params = new HashMap<>();
        // id is always posted, so the request names the user even when every other field is empty.
        params.put("id", uid() + "");
        // Example: u_name "abc", u_nc "" and the rest null give {id, u_name}; u_nc and the nulls
        // are dropped.
        putIfSet(params, "u_name", u_name);
        putIfSet(params, "u_nc", u_nc);
        putIfSet(params, "u_face", u_face);
        putIfSet(params, "u_phone", u_phone);
        putIfSet(params, "u_province", u_province);
        putIfSet(params, "u_city", u_city);
        return api(LoginApi.class).users_updateMap(params)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        // TextUtils.isEmpty is true for both null and "", so both are skipped; a blank " " is
        // still posted.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
