/*
 * Takes a new password typed twice and submits it together with the phone number and verification
 * code carried in the fragment's arguments. newInstance stores those two values under the "phone"
 * and "code" keys, and tv_ok reads them back, so the fragment needs arguments built that way
 * before the button is pressed. onCreateView binds the views and keeps the Unbinder, which
 * onDestroyView releases. A successful update closes the fragment, posts ResetPassSucEvent and
 * shows a toast.
 */
package com.valdania.smallkai.business.login;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.login.LoginModle;
import com.valdania.smallkai.core.BaseFragment;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：重置密码
 */

public class ResetPasswordFragment extends BaseFragment {
    public static final String TAG = ResetPasswordFragment.class.getSimpleName();
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_password)
    EditText tvPassword;
    @BindView(R.id.tv_password2)
    EditText tvPassword2;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    Unbinder unbinder;

    @OnClick(R.id.tv_ok)
    void tv_ok() {
        // Both fields are read raw, without trimming, so a password made only of spaces passes the
        // empty check.
        String pass1 = tvPassword.getText().toString();
        String pass2 = tvPassword2.getText().toString();
        // The empty check runs first, so two blank fields report a missing password rather than a
        // mismatch.
        if (TextUtils.isEmpty(pass1) || TextUtils.isEmpty(pass2)) {
            ToastUtil.showToast("请输入密码");
        } else if (!pass1.equals(pass2)) {
            ToastUtil.showToast("两次密码不一致");
        } else {
            // Only pass1 is sent because the branch is reached only when both entries are equal;
            // phone and code come from the keys written in newInstance.
            LoginModle.updatePwd(getArguments().getString("phone"), pass1, getArguments().getString("code"))
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            // The fragment is dismissed before ResetPassSucEvent is posted, so
                            // subscribers see the event after this screen has been asked to close.
                            dismissSelf();
                            EventBus.getDefault().post(new ResetPassSucEvent());
                            ToastUtil.showToast("密码设置成功");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error toast shows the throwable's own message as it is.
                            ToastUtil.showToast(throwable.getMessage());
                        }
                    });
        }
    }


    public static ResetPasswordFragment newInstance(String phone, String code) {

        Bundle args = new Bundle();
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        args.putString("phone", phone);
        args.putString("code", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resetpassword, container, false);
        // The Unbinder is kept in a field because onDestroyView needs it to clear these bindings.
        unbinder = ButterKnife.bind(this, view);
        initTitle(view);
        return view;
    }

    private void initTitle(View root) {
        titleBar.setTitle("设置新密码", Gravity.CENTER);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references after the base class has torn down the view.
        unbinder.unbind();
    }
}
