/*
 * Shows the account page: a user header, order and commission counters, and menu rows that open
 * other screens. On each onResume it rereads the user from GlobalCache, redraws the header through
 * userInfoUpdate, and starts two requests bound to the fragment lifecycle whose results fill the
 * counters. The fragment registers with EventBus for as long as its view exists, so a
 * UserInfoUpdateEvent posted elsewhere, such as by ProfileModifyActivity after a save, redraws the
 * header. mUserData is first assigned in onResume, and both the click handler and userInfoUpdate
 * read it.
 */
package com.valdania.smallkai.business.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.binaryfork.spanny.Spanny;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.login.bean.UserData;
import com.valdania.smallkai.business.data.mine.bean.SiteInfoBean;
import com.valdania.smallkai.business.me.address.AddressListActivity;
import com.valdania.smallkai.business.me.collection.MyCollectionActivity;
import com.valdania.smallkai.business.me.commission.CommissionActivity;
import com.valdania.smallkai.business.me.electrician.ElectricianActivity;
import com.valdania.smallkai.business.me.help.HelpActivity;
import com.valdania.smallkai.business.me.recommend.RecommendActivity;
import com.valdania.smallkai.business.message.MessageActivity;
import com.valdania.smallkai.business.order.list.OrdersActivity;
import com.valdania.smallkai.core.BaseFragment;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.widget.SetItemView;
import com.valdania.smallkai.widget.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeMineFragment extends BaseFragment {

    @BindView(R.id.tv_user_info)
    TextView mTvUserInfo;
    @BindView(R.id.item_user_profile)
    SetItemView mItemUserProfile;
    @BindView(R.id.btn_set)
    ImageView mBtnSet;
    @BindView(R.id.btn_message)
    ImageView mBtnMessage;
    @BindView(R.id.iv_user_avater)
    ImageView mIvUserAvater;
    @BindView(R.id.tv_syyjcount)
    TextView mTvSyyjcount;
    @BindView(R.id.tv_wdyjcount)
    TextView mTvWdyjcount;
    @BindView(R.id.ll_rest_commission)
    LinearLayout mLlRestCommission;
    @BindView(R.id.tv_my_commission)
    TextView mTvMyCommission;
    @BindView(R.id.ll_my_commission)
    LinearLayout mLLMyCommission;
    @BindView(R.id.tv_my_recommend_man)
    TextView mTvMyRecommendMan;
    @BindView(R.id.item_my_order)
    SetItemView mItemMyOrder;
    @BindView(R.id.tv_wait_pay)
    TextView mTvWaitPay;
    @BindView(R.id.tv_wait_deliver)
    TextView mTvWaitDeliver;
    @BindView(R.id.tv_wait_get)
    TextView mTvWaitGet;
    @BindView(R.id.tv_refund)
    TextView mTvRefund;
    @BindView(R.id.item_my_collect)
    SetItemView mItemMyCollect;
    @BindView(R.id.item_user_worker)
    SetItemView itemUserWorker;
    @BindView(R.id.item_address)
    SetItemView mItemAddress;
    @BindView(R.id.item_recommend)
    SetItemView mItemRecommend;
    @BindView(R.id.item_contract)
    SetItemView mItemContract;
    /**
     * Holds the ButterKnife binding made in onCreateView; it is released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_my_recommend)
    LinearLayout mLlMyRecommend;
    @BindView(R.id.item_help)
    SetItemView mItemHelp;
    @BindView(R.id.ll_below_user)
    LinearLayout llBelowUser;
    @BindView(R.id.tv_eliteuser_count)
    TextView mTvEliteuserCount;

    /**
     * Reassigned from GlobalCache on every onResume, so the header and the click rules always use
     * the latest cached user.
     */
    protected UserData mUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // The @BindView fields are valid from here until unbinder.unbind() in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the register call in onViewCreated, so each view instance registers once and
        // unregisters once.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves every listed view id, and the switch picks the screen to open.
     */
    @OnClick({R.id.btn_set, R.id.btn_message, R.id.ll_rest_commission, R.id.iv_user_avater, R.id.ll_my_recommend,
            R.id.item_my_order, R.id.item_user_profile, R.id.item_my_collect, R.id.item_user_worker, R.id.item_address,
            R.id.item_recommend, R.id.item_contract, R.id.item_help, R.id.ll_my_commission, R.id.tv_wait_pay,
            R.id.tv_wait_deliver, R.id.tv_wait_get, R.id.tv_refund})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The profile row and the avatar lead to the same screen.
            case R.id.item_user_profile:
            case R.id.iv_user_avater:
                UserProfileActivity.start(getContext());
                break;
            case R.id.btn_set:
                SettingActivity.start(getContext());
                break;
            case R.id.btn_message:
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            case R.id.ll_my_recommend://我的推荐
                RecommendActivity.start(getContext(), RecommendActivity.LIST_RE);
                break;
            case R.id.ll_my_commission://我的佣金
                CommissionActivity.start(getContext());
                break;
            case R.id.item_my_order:
                OrdersActivity.start(getContext());
                break;
            case R.id.tv_wait_pay:
                // The int argument tells OrdersActivity which list to show: pending payment passes
                // 0 and pending delivery passes 1.
                OrdersActivity.start(getContext(), 0);
                break;
            case R.id.tv_wait_deliver:
                OrdersActivity.start(getContext(), 1);
                break;
            case R.id.tv_wait_get:
                // The tab depends on the account type: a business user opens with 2, any other
                // user with 3.
                OrdersActivity.start(getContext(), mUserData.isBusiness() ? 2 : 3);
                break;
            case R.id.tv_refund:
                // Refunds use the three-argument overload, passing -1 and then 1.
                OrdersActivity.start(getContext(), -1, 1);
                break;
            case R.id.item_user_worker:
                ElectricianActivity.start(getContext());
                break;
            case R.id.item_address:
                AddressListActivity.start(getContext());
                break;
            case R.id.item_recommend:
                // Recommending requires a filled-in u_name. When it is empty, a toast asks the
                // user to complete the profile and the screen is not opened.
                if (TextUtils.isEmpty(mUserData.u_name)) {
                    ToastUtil.showToast("请先完善个人信息");
                    return;
                }
                RecommendActivity.start(getContext());
                break;
            case R.id.item_my_collect:
                MyCollectionActivity.start(getContext());
                break;
            case R.id.item_contract:
                // The site info map is keyed by name. If it has no "tel" entry, the tap does
                // nothing.
                SiteInfoBean siteInfoBean = GlobalCache.getInstance().getSiteInfo().get("tel");
                if (siteInfoBean != null) {
                    callPhone(siteInfoBean.value);
                }
                break;
            case R.id.item_help:
                HelpActivity.start(getContext());
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Registered here, not in onCreateView, so the subscription matches the view lifetime that
        // onDestroyView ends.
        EventBus.getDefault().register(this);
        // The contact row shows the site phone number as its subtitle only when the cache has one.
        SiteInfoBean siteInfoBean = GlobalCache.getInstance().getSiteInfo().get("tel");
        if (null != siteInfoBean) {
            mItemContract.setSubTitle(siteInfoBean.value);
        }
    }


    /**
     * Runs on EventBus posts and is also called directly from onResume. The event carries no data,
     * and everything is read from mUserData.
     */
    @Subscribe
    public void userInfoUpdate(UserInfoUpdateEvent event) {
        mTvUserInfo.setText(mUserData.u_name + "  " + mUserData.u_phone);

        // Business users see a fixed shop label; other users see the u_recommend value after a
        // prefix.
        mTvMyRecommendMan.setText(mUserData.isBusiness() ? "商铺" : ("我的商家：" + mUserData.u_recommend));
        // A null u_face is replaced by "" so that trim() below cannot throw.
        String u_face = mUserData.u_face == null ? "" : mUserData.u_face;
        // The worker row shows only when u_bid is 0 and is removed from layout otherwise.
        itemUserWorker.setVisibility(mUserData.u_bid == 0 ? View.VISIBLE : View.GONE);
        // The image is loaded as a bitmap, cached on disk at all stages, and center-cropped; if
        // loading fails, the default avatar mipmap is shown.
        Glide.with(this).load(u_face.trim())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .error(R.mipmap.ic_user_avater)
                .into(new BitmapImageViewTarget(mIvUserAvater) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mIvUserAvater.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Binding to lifecycleSubject drops the result once the fragment is gone. The subtitle becomes
     * the list size only for a non-empty list, so three entries show "3" and an empty list keeps
     * the old subtitle. Errors are ignored.
     */
    private void usersListSotre() {
        MineModel.usersListSotre()
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(listBaseResponse -> {
                    if (listBaseResponse.data.size() > 0) {
                        itemUserWorker.setSubTitle(listBaseResponse.data.size() + "");
                    }
                }, throwable -> {});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the user again on every resume lets edits made on other screens appear when the
        // user returns.
        mUserData = GlobalCache.getInstance().getUserData();
        userInfoUpdate(new UserInfoUpdateEvent());
        // The section below the user header is hidden for business users and shown for everyone
        // else.
        llBelowUser.setVisibility(mUserData.isBusiness() ? View.GONE : View.VISIBLE);
        loadTotalCount();
        usersListSotre();
    }

    private void loadTotalCount() {
        // Fills the counters from one response. Both amounts are cast to int before formatting,
        // which drops the fraction: 12.9 becomes "¥12". Errors are ignored, so the previous values
        // stay.
        MineModel.ordrelist_totalcounts()
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(m -> {
                    mTvEliteuserCount.setText(m.sdgcounts + "");
                    mTvWdyjcount.setText(String.format("¥%s", (int) m.wdyjmoney));
                    mTvSyyjcount.setText(String.format("¥%s", (int) m.syyjmoney));

                    // A count is shown only when it is above 0; a count of 0 leaves the bare label.
                    if (m.status0orderCount > 0) {
                        // The count is appended after the label with its own colour span, so "待付款
                        // " followed by 5 shows the 5 in the highlight colour.
                        mTvWaitPay.setText(new Spanny("待付款 ").append(m.status0orderCount + "", new ForegroundColorSpan(Color.parseColor("#ff6600"))));
                    } else {
                        mTvWaitPay.setText("待付款");
                    }

                    if (m.status1orderCount > 0) {
                        mTvWaitDeliver.setText(new Spanny("待发货 ").append(m.status1orderCount + "", new ForegroundColorSpan(Color.parseColor("#ff6600"))));
                    } else {
                        mTvWaitDeliver.setText("待发货");
                    }
                }, throwable -> {});
    }

    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in from a tel: URI; the user still
        // has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

}
