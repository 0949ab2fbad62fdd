/*
 * Shows the signed-in user's profile rows from the user data held in GlobalCache: avatar,
 * nickname, name and phone, plus shop name and address for business accounts. Tapping a row opens
 * the matching edit screen. The avatar row opens a Matisse picker instead; the picked file is
 * uploaded, the upload result is sent as the new face in a profile update, and on success the
 * cached user data is changed and a UserInfoUpdateEvent is posted. The activity is registered on
 * EventBus from initView until onDestroy, so that event, like any posted while it is alive,
 * redraws the rows from mUserData.
 */
package com.valdania.smallkai.business.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.login.bean.UserData;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.core.realize.BKActivity;
import com.valdania.smallkai.tool.PictureUtils;
import com.valdania.smallkai.tool.QiNiuUploadUtil;
import com.valdania.smallkai.widget.SetItemView;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.progress.Progress;
import com.valdania.smallkai.widget.progress.ProgressManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户 个人信息界面
 */
public class UserProfileActivity extends BKActivity {

    @BindView(R.id.titleBar_set)
    TitleBar mTitleBarSet;
    @BindView(R.id.iv_user_avater)
    ImageView mIvUserAvater;
    @BindView(R.id.item_user_avater)
    RelativeLayout mItemUserAvater;
    @BindView(R.id.item_user_nickname)
    SetItemView mItemUserNickname;
    @BindView(R.id.item_user_name)
    SetItemView mItemUserName;
    @BindView(R.id.item_user_phone)
    SetItemView mItemUserPhone;
    @BindView(R.id.item_shop_name)
    SetItemView mItemShopName;
    @BindView(R.id.item_shop_address)
    SetItemView mItemShopAddress;

    /**
     * Read from GlobalCache in initView before the first userInfoUpdate; the rows, click handlers
     * and upload callback all use it.
     */
    protected UserData mUserData;

    /**
     * Last avatar address used; it is replaced by mUserData.u_face only when that is non-null, and
     * by the upload result before the profile update is sent.
     */
    public String u_face = "";

    public static void start(Context context) {
        Intent starter = new Intent(context, UserProfileActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for posted UserInfoUpdateEvents and once directly from initView; the event carries no
     * data and only signals that mUserData should be shown again.
     */
    @Subscribe
    public void userInfoUpdate(UserInfoUpdateEvent userInfoUpdateEvent) {
        mItemUserNickname.setSubTitle(mUserData.u_nc);
        mItemUserName.setSubTitle(mUserData.u_name);
        mItemUserPhone.setSubTitle(mUserData.u_phone);
        mItemShopName.setSubTitle(mUserData.u_storename);
        // Province, city and address are joined with no separator.
        mItemShopAddress.setSubTitle(mUserData.u_province + mUserData.u_city + mUserData.u_address);
        loadFace();
    }

    private void loadFace() {

        // A null u_face keeps the previous value, so trim() below is not called on null from this
        // source.
        if (mUserData.u_face != null) {
            u_face = mUserData.u_face;
        }
        // centerCrop crops the bitmap to the view's shape before setResource draws it as a circle;
        // DiskCacheStrategy.ALL keeps both the downloaded and the transformed image on disk.
        Glide.with(this).load(u_face.trim()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(new BitmapImageViewTarget(mIvUserAvater) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                mIvUserAvater.setImageDrawable(circularBitmapDrawable);
            }
        });
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_profile;
    }

    @Override
    public void initView() {
        // Registered before the first redraw so that updates posted later reach this screen until
        // onDestroy.
        EventBus.getDefault().register(this);

        mUserData = GlobalCache.getInstance().getUserData();

        mTitleBarSet.setTitleColor(Color.WHITE);
        mTitleBarSet.setTitle("个人资料", Gravity.CENTER);
        mTitleBarSet.setLeftImageResource(R.mipmap.ic_back);
        mTitleBarSet.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shop rows are shown only for business users; these checks read the cached user data
        // again rather than mUserData.
        mItemShopAddress.setVisibility(GlobalCache.getInstance().getUserData().isBusiness() ? View.VISIBLE : View.GONE);
        mItemShopName.setVisibility(GlobalCache.getInstance().getUserData().isBusiness() ? View.VISIBLE : View.GONE);

        // Fills the rows at start by calling the subscriber method directly.
        userInfoUpdate(new UserInfoUpdateEvent());
    }


    @OnClick({R.id.item_user_avater, R.id.item_user_nickname, R.id.item_user_name, R.id.item_user_phone, R.id.item_shop_name, R.id.item_shop_address})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.item_user_avater:
                // forResult must get REQUEST_CODE_CHOOSE, or onActivityResult
                // ignores the pick. maxSelectable(1) lets onActivityResult read only index 0.
                Matisse.from(this)
                        .choose(MimeType.allOf())
                        .theme(R.style.Matisse_Dracula)
                        .countable(false)
                        .maxSelectable(1)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE);
                break;
            case R.id.item_user_nickname:
                // Each edit screen receives a key for the field and its current value; the shop
                // address row passes an empty value.
                ProfileModifyActivity.start(this, ProfileModifyActivity.U_NICK_NAME, mUserData.u_nc);
                break;
            case R.id.item_user_name:
                ProfileModifyActivity.start(this, ProfileModifyActivity.U_NAME, mUserData.u_name);
                break;
            case R.id.item_user_phone:
                if (!TextUtils.isEmpty(mUserData.u_phone))
                    BindPhoneActivity.start(this);
                else UnbindPhoneActivity.start(this);
                break;
            case R.id.item_shop_name:
                ProfileModifyActivity.start(this, ProfileModifyActivity.U_SHOP_NAME, mUserData.u_storename);
                break;
            case R.id.item_shop_address:
                ProfileModifyActivity.start(this, ProfileModifyActivity.U_SHOP_ADDRESS, "");
                break;
            default:
                break;
        }

    }

    private static final int REQUEST_CODE_CHOOSE = 23;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A different request code or a cancelled pick leaves the profile unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode ==RESULT_OK) {
            Uri uri = Matisse.obtainResult(data).get(0);
            // Turns the picked content Uri into a file path for the uploader.
            String realPath = PictureUtils.getPathFromUri(this, uri);

            // Shown before the upload starts and dismissed in both the success and the error
            // callback.
            final Progress progress = ProgressManager.showProgress(getActivityWithinHost(), "保存中...");
            QiNiuUploadUtil.uploadFile(realPath, "user.png")
                    .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                    .flatMap(s -> {
                        // The profile update starts only after the upload emits s; s becomes the
                        // new face, the phone is resent from mUserData and the other four slots
                        // are empty strings.
                        u_face = s;
                        return MineModel.users_updateMap("", "", s, mUserData.u_phone, "", "");
                    })
                    .subscribe(response -> {
                        progress.dismiss();
                        // The model changes only after the update succeeds, and is then written
                        // back to GlobalCache.
                        mUserData.u_face = u_face;
                        GlobalCache.getInstance().setUserData(mUserData);
                        // This activity is registered, so the event reaches userInfoUpdate, which
                        // redraws the rows and loads the new avatar.
                        EventBus.getDefault().post(new UserInfoUpdateEvent());
                    }, throwable -> {
                        progress.dismiss();
                        // Reached when either the upload or the profile update fails.
                        ToastUtil.showToast(throwable.getMessage());
                    });
        }
    }
}
