/*
 * Declares the Retrofit endpoints for the account area: commission and withdrawal history,
 * withdrawal requests, feedback, member totals, SMS codes, store and user lists, member links,
 * payout account updates and site info. Every method is a form-encoded POST whose @Field names
 * become body parameters. Each returns an RxJava Observable, so the request is only sent once that
 * Observable is subscribed. The two history calls page with page and pagesize and filter by
 * adddate.
 */
package com.valdania.smallkai.business.data.mine;

import com.valdania.smallkai.business.data.mine.bean.Commision;
import com.valdania.smallkai.business.data.mine.bean.ListSotreBean;
import com.valdania.smallkai.business.data.mine.bean.RecommendRemoteBean;
import com.valdania.smallkai.business.data.mine.bean.SiteInfoBean;
import com.valdania.smallkai.business.data.mine.bean.TotalCountDataBean;
import com.valdania.smallkai.business.data.mine.bean.TotalCountModelBean;
import com.valdania.smallkai.business.data.mine.bean.Withdrawals;
import com.valdania.smallkai.tool.net.BaseModelResponse;
import com.valdania.smallkai.tool.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Eight methods return BaseResponse wrapping a list of beans, and five return a bare BaseResponse
 * with no declared payload type. ordrelist_totalcounts alone returns BaseModelResponse, with
 * TotalCountDataBean and TotalCountModelBean as its two payload types. Money, latitude, longitude
 * and piclist travel as Strings, so callers must format them before the call.
 */
public interface MineApi {

    /**
     * 收益排行榜
     * c_uid	0	用户ID
     * adddate	0	日期
     * page	1
     * pagesize	10
     */
    @FormUrlEncoded
    @POST("list/commision_list")
    Observable<BaseResponse<List<Commision>>> commision_list(@Field("c_uid") int c_uid, @Field("adddate") String adddate, @Field("page") int page, @Field("pagesize") int pagesize);

    /**
     * 意见反馈
     * o_uid	0	用户ID
     * o_context	0	意见反馈内容
     * o_piclist		图片
     */
    @FormUrlEncoded
    @POST("add/opinion_add")
    Observable<BaseResponse> opinion_add(@Field("o_uid") int o_uid, @Field("o_context") String o_context, @Field("o_piclist") String o_piclist);

    /**
     * 提现记录
     * w_uid	0	用户ID
     * adddate	0	日期
     * page	1
     * pagesize	10
     */
    @FormUrlEncoded
    @POST("list/withdrawals_list")
    Observable<BaseResponse<List<Withdrawals>>> withdrawals_list(@Field("w_uid") int w_uid, @Field("adddate") String adddate, @Field("page") int page, @Field("pagesize") int pagesize);

    /**
     * 提现申请
     * w_uid	0	用户ID
     * w_money	0	提现金额
     * w_info	0	账户信息
     */
    @FormUrlEncoded
    @POST("diy1031/withdrawalsaddnew")
    Observable<BaseResponse> withdrawals_add(@Field("w_uid") int w_uid, @Field("w_money") String w_money,@Field("w_info") String w_info);

    /**
     * 会员后台
     * o_uid	0	用户ID
     */
    @FormUrlEncoded
    @POST("diy1031/ordrelist_totalcounts")
    Observable<BaseModelResponse<TotalCountDataBean,TotalCountModelBean>> ordrelist_totalcounts(@Field("o_uid") int o_uid);

    /**
     * 发送验证码
     * phone	0	手机号
     */
    @FormUrlEncoded
    @POST("aliyun/sendsms")
    Observable<BaseResponse> sendsms(@Field("phone") String phone);

    /**
     * diy1031/users_list_sotre 我的门店列表(根据不同的用户ID参数返回不同的结果)
     * id	用户ID
     */
    @FormUrlEncoded
    @POST("diy1031/users_list_sotre")
    Observable<BaseResponse<List<ListSotreBean>>> usersListSotre(@Field("id") int id);
    /**
     * Posts to the same path with the same id field as usersListSotre, but Gson parses the reply
     * list into RecommendRemoteBean, whose commissionmoney is a double rather than a String.
     * RecommendModel maps replies of this shape into RecommendBean.
     */
    @FormUrlEncoded
    @POST("diy1031/users_list_sotre")
    Observable<BaseResponse<List<RecommendRemoteBean>>> recommendList(@Field("id") int id);


    /**
     * 会员互动
     * ue_fromuid	0	用户ID
     * ue_touid	0	推荐人id
     */
    @FormUrlEncoded
    @POST("add/users_elite_add")
    Observable<BaseResponse> usersEliteAdd(@Field("ue_fromuid") int ue_fromuid, @Field("ue_touid") int ue_touid);


    /**
     * 附近的人 获取附近的人列表
     * u_phone      0	用户手机号码
     */
    @FormUrlEncoded
    @POST("list/get_users_list")
    Observable<BaseResponse<List<ListSotreBean>>> getUsersList(@Field("u_phone") String u_phone);

    /**
     * 其它服装店
     * u_phone      0	用户手机号码
     */
    @FormUrlEncoded
    @POST("list/get_stores_list")
    Observable<BaseResponse<List<ListSotreBean>>> getStoresList(@Field("u_phone") String u_phone);

    /**
     * 附近的门店
     * uid	0	用户ID
     * u_latitude      0	纬度
     * u_longitude      0	经度
     */
    @FormUrlEncoded
    @POST("diy1031/get_nearstorelist")
    Observable<BaseResponse<List<ListSotreBean>>> getNearstorelist(@Field("uid") int uid, @Field("u_latitude") String u_latitude,@Field("u_longitude") String u_longitude);


    /**
     * 更新银行卡数据
     * id	0	用户ID
     * u_s_type      0	提现方式(Alipay)
     * u_s_skr      0	收款人
     * u_s_phone      0	收款账号
     * u_s_account      0	开户行
     */
    @FormUrlEncoded
    @POST("update/user_update_bankinfo")
    Observable<BaseResponse> user_update_bankinfo(@Field("id") int id, @Field("u_s_type") String u_s_type
        , @Field("u_s_skr") String u_s_skr, @Field("u_s_phone") String u_s_phone, @Field("u_s_account") String u_s_account);


    /**
     * 获取信息
     */
    @FormUrlEncoded
    @POST("grouplist")
    Observable<BaseResponse<List<SiteInfoBean>>> getSiteInfo(@Field("groupname") String groupname);

}
