/*
 * Registration screen that collects ten fields, requests an SMS code, picks province and city, and
 * submits the sign-up together with the device location. onCreate binds the views with
 * ButterKnife, and onClick dispatches each button: the code button validates the phone and starts
 * a 60-second countdown, the area rows open CityPicker, and the register button runs register.
 * Once the server accepts the registration, register calls login with the same phone and password,
 * and the activity finishes only when that login succeeds.
 */
package com.valdania.smallkai.business.login;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.login.LoginModle;
import com.valdania.smallkai.business.data.login.bean.UserData;
import com.valdania.smallkai.business.me.address.CityPicker;
import com.valdania.smallkai.core.FragmentController;
import com.valdania.smallkai.core.realize.BKActivity;
import com.valdania.smallkai.tool.GPS;
import com.valdania.smallkai.tool.RegexUtils;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.progress.Progress;
import com.valdania.smallkai.widget.progress.ProgressManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BKActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.activity_register;
    }

    @BindView(R.id.tv_name)
    EditText tv_name;

    @BindView(R.id.tv_phone)
    EditText tvPhone;

    @BindView(R.id.tv_code)
    EditText tv_code;

    @BindView(R.id.tv_password)
    EditText tv_password;

    @BindView(R.id.tv_password2)
    EditText tv_password2;

    @BindView(R.id.tv_province)
    TextView tvProvince;

    @BindView(R.id.tv_city)
    TextView tvCity;

    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;

    /**
     * Shop name input; register sends its text as u_shop_name.
     */
    @BindView(R.id.tv_inputname)
    TextView tv_shopName;

    @BindView(R.id.tv_please_code)
    EditText tv_please_code;

    @BindView(R.id.tv_getcode)
    TextView tv_getcode;

    @Override
    public void initView() {
    }

    @OnClick({R.id.tv_xy, R.id.tv_getcode, R.id.tv_register, R.id.rl_province, R.id.rl_city, R.id.ll_gotologin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                register();
                break;

            // Both rows open the same picker, and its result always fills province and city
            // together.
            case R.id.rl_province:
            case R.id.rl_city:
                // bindActivity ends the picker subscription with the activity lifecycle, so a late
                // result does not reach the views after the screen is gone.
                CityPicker.getInstance().showWith(this)
                        .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject)).subscribe(addressBean -> {
                    tvProvince.setText(addressBean.province);
                    tvCity.setText(addressBean.city);
                }, throwable -> {
                    ToastUtil.showToast(throwable.getMessage());
                });
                break;

            case R.id.tv_getcode:
                // The phone is trimmed and must pass RegexUtils.isMobileExact before a code is
                // requested; otherwise only a toast is shown.
                String u_phone = tvPhone.getText().toString().trim();
                if (RegexUtils.isMobileExact(u_phone)) {
                    // The countdown starts before the request is sent and is not cancelled when
                    // sending fails, so the button stays disabled for the full 60 seconds either
                    // way.
                    disableCodeButton();
                    // A successful send needs no change on screen, so the success consumer is
                    // empty.
                    MineModel.sendsms(u_phone).subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {

                        }
                    }, throwable -> {
                        ToastUtil.showToast(throwable.getMessage());
                    });
                } else {
                    ToastUtil.showToast("请输入手机号");
                }
                break;
            case R.id.tv_xy:
                FragmentController.addFragment(getSupportFragmentManager(),
                        ProtocolFragment.newInstance(), ProtocolFragment.TAG);

                break;

            case R.id.ll_gotologin:
                startActivity(new Intent(getContextWithinHost(), LoginActivity.class));
                break;
        }
    }

    private void register() {
        // All values are read untrimmed, unlike the code request, which trims the phone.
        String u_name = tv_name.getText().toString();
        String u_phone = tvPhone.getText().toString();
        String u_code = tv_code.getText().toString();
        String password = tv_password.getText().toString();
        String password2 = tv_password2.getText().toString();
        String u_province = tvProvince.getText().toString();
        String u_city = tvCity.getText().toString();
        String u_recommended_code = tv_please_code.getText().toString();
        String u_shop_name = tv_shopName.getText().toString();
        String u_detail_address = tvDetailAddress.getText().toString();

        // Every field is required, the recommended code included; TextUtils.isEmpty rejects only
        // zero-length text.
        if (TextUtils.isEmpty(u_name) || TextUtils.isEmpty(u_phone) || TextUtils.isEmpty(u_code)
                || TextUtils.isEmpty(password) || TextUtils.isEmpty(password2) || TextUtils.isEmpty(u_province)
                || TextUtils.isEmpty(u_city) || TextUtils.isEmpty(u_recommended_code) || TextUtils.isEmpty(u_shop_name)
                || TextUtils.isEmpty(u_detail_address)) {
            ToastUtil.showToast("请输入相关用户信息！");
            return;
        }

        // The comparison is exact and case-sensitive, e.g. "abc" and "abc " do not match.
        if (!password.equals(password2)) {
            ToastUtil.showToast("两次密码不一致");
            return;
        }

        Progress progress = ProgressManager.showProgress(getActivityWithinHost());

        // getLocation may give null, which is handled below by sending empty coordinates.
        GPS gps = GPS.newInstance();
        Location location = gps.getLocation();
        // Coordinates are sent as decimal strings through concatenation, e.g. 31.2304 becomes
        // "31.2304"; without a known location both are sent empty.
        LoginModle.register(u_name, u_phone, password, u_province, u_city, u_code, u_recommended_code,
                u_detail_address, u_shop_name,
                location == null ? "" : location.getLatitude() + "", location == null ? "" : location.getLongitude() + "")
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // On success the dialog closes before the follow-up login, which runs
                        // without a progress dialog of its own.
                        progress.dismiss();
                        ToastUtil.showToast("注册成功");
                        // Reuses the submitted phone and password to call users_login.
                        login(u_phone, password);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progress.dismiss();
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    private void login(String u_phone, String u_password) {
        // A successful login finishes this activity; a failed one shows the error message and
        // keeps the screen open, even though the registration already succeeded.
        LoginModle.users_login(u_phone, u_password)
                .subscribe(new Consumer<BaseResponse<List<UserData>>>() {
                    @Override
                    public void accept(BaseResponse<List<UserData>> listBaseResponse) throws Exception {
                        ToastUtil.showToast("注册成功");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void initData() {

    }

    // Disables the code button and counts down 60 seconds before re-enabling it
    public void disableCodeButton() {
        tv_getcode.setEnabled(false);
        // interval emits 0, 1, 2 and so on one second apart, starting after the first second;
        // take(60) stops after the value 59, and bindActivity ends it earlier if the activity
        // lifecycle ends.
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .take(60)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Shows the seconds left as 59 - aLong: the first tick (0) shows 59, and
                        // the last (59) shows 0 just before the next lines restore the label.
                        tv_getcode.setText(String.format("重新获取(%1$s)", (59 - aLong) + ""));
                        // The last of the 60 values re-enables the button; take(60) ensures that
                        // no later tick overwrites the restored label.
                        if (aLong == 59) {
                            tv_getcode.setText("获取验证码");
                            tv_getcode.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injects the @BindView fields and @OnClick handlers after the base onCreate has run.
        ButterKnife.bind(this);
    }
}
