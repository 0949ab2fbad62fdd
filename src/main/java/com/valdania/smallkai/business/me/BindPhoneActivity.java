/*
 * Lets the signed-in user bind a new phone number. On submit, the phone and code from
 * PhoneAuthCodeView are validated and sent through MineModel.updatephone. On success the new
 * number is written into the cached UserData and UserInfoUpdateEvent is posted so other screens
 * can refresh. mUserData is read from GlobalCache in initView, so that step must run before any
 * submit.
 */
package com.valdania.smallkai.business.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.login.bean.UserData;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.core.realize.BKActivity;
import com.valdania.smallkai.tool.RegexUtils;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.PhoneAuthCodeView;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定新手机
 */

public class BindPhoneActivity extends BKActivity {


    @BindView(R.id.titleBar_bindPhone)
    TitleBar mTitleBarBindPhone;
    @BindView(R.id.view_phone_code)
    PhoneAuthCodeView mViewPhoneCode;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * A reference to the cached user, changed in place on success and then written back to
     * GlobalCache.
     */
    protected UserData mUserData;

    public static void start(Context context) {
        Intent starter = new Intent(context, BindPhoneActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        mUserData = GlobalCache.getInstance().getUserData();
        mTitleBarBindPhone.setTitleColor(Color.WHITE);
        mTitleBarBindPhone.setTitle("绑定新手机号", Gravity.CENTER);
        mTitleBarBindPhone.setLeftImageResource(R.mipmap.ic_back);
        mTitleBarBindPhone.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        String phone = mViewPhoneCode.getPhone();
        String phoneCode = mViewPhoneCode.getPhoneCode();

        // The phone must pass the exact mobile-number check and the code must be non-empty; a
        // failure of either gives the same single toast.
        if (RegexUtils.isMobileExact(phone) && !TextUtils.isEmpty(phoneCode)) {
            //尝试去绑定手机号码
            MineModel.updatephone(phone, phoneCode)
                    .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            //修改手机号码成功
                            mUserData.u_phone = phone;
                            // The cache is updated before the event is posted, so listeners that
                            // re-read GlobalCache see the new number.
                            GlobalCache.getInstance().setUserData(mUserData);
                            //更新UI
                            EventBus.getDefault().post(new UserInfoUpdateEvent());
                            // The activity stays open after success; only the title-bar back
                            // button closes it.
                            ToastUtil.showToast("绑定成功");
                        }
                    }, throwable -> ToastUtil.showToast(throwable.getMessage()));
        } else {
            ToastUtil.showToast("手机号或验证码有误");
        }
    }
}
