/*
 * Login screen that prefills the phone and password, checks that both are entered and calls
 * LoginModle.users_login. onStart fills the fields from GlobalCache and SPUtils each time the
 * screen becomes visible, so text typed earlier is overwritten on return. The register and
 * forgot-password buttons start RegisterActivity or add ForgetPasswordFragment, and the back key
 * calls WelcomeActivity.exitApp instead of normal back navigation.
 */
package com.valdania.smallkai.business.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdania.smallkai.R;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.business.data.login.LoginModle;
import com.valdania.smallkai.core.FragmentController;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.core.realize.BKActivity;
import com.valdania.smallkai.tool.SPUtils;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.progress.Progress;
import com.valdania.smallkai.widget.progress.ProgressManager;

import io.reactivex.observers.DisposableObserver;

public class LoginActivity extends BKActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Both stored values are trimmed; the phone stays empty when GlobalCache holds no user
        // data.
        String pwd = SPUtils.getInstance().getString("key_password").trim();
        String phone = "";
        if (GlobalCache.getInstance().getUserData() != null)
            phone = GlobalCache.getInstance().getUserData().u_phone.trim();

        tv_phone.setText(phone);
        et_password.setText(pwd);
    }

    @Override
    public void initData() {
    }

    @BindView(R.id.iv_dev)
    ImageView ivDev;

    @BindView(R.id.tv_phone)
    EditText tv_phone;

    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.tv_login)
    TextView tv_login;

    @BindView(R.id.tv_register)
    TextView tv_register;

    @BindView(R.id.tv_forget)
    TextView tv_forget;

    @OnClick({R.id.tv_login, R.id.tv_register, R.id.tv_forget, R.id.iv_dev})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Values are sent untrimmed, and TextUtils.isEmpty rejects only zero-length text,
                // so an entry made of spaces passes these checks.
                String phone = tv_phone.getText().toString();
                String password = et_password.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast("请输入密码");
                    return;
                }

                // The progress dialog is dismissed in onError or onComplete, whichever of the two
                // ends the request.
                Progress progress = ProgressManager.showProgress(getActivityWithinHost());

                LoginModle.users_login(phone, password)
                        .subscribe(new DisposableObserver<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                // On success the main screen is started; this activity does not
                                // finish itself here.
                                MainActivity.start(getActivityWithinHost());
                            }

                            @Override
                            public void onError(Throwable e) {
                                progress.dismiss();
                                // Every failure shows the same fixed message, whatever the error
                                // was.
                                ToastUtil.showToast("您输入的帐号不存在或密码错误!");
                            }

                            @Override
                            public void onComplete() {
                                progress.dismiss();
                            }
                        });

                break;
            case R.id.tv_register:
                startActivity(new Intent(getContextWithinHost(), RegisterActivity.class));
                break;
            case R.id.tv_forget:
                // The forgot-password screen is added as a fragment over this activity under its
                // TAG rather than started as a new activity.
                FragmentController.addFragment(getSupportFragmentManager(),
                        ForgetPasswordFragment.newInstance(), ForgetPasswordFragment.TAG);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with WelcomeActivity.exitApp; super.onBackPressed is
        // not called.
        WelcomeActivity.exitApp(this);
    }

}
