/*
 * Validates a phone number and SMS code read from PhoneAuthCodeView and, when both pass, opens
 * ResetPasswordFragment with them. The fragment listens on the default EventBus from onCreateView
 * until onDestroyView, and a ResetPassSucEvent arriving in that window closes it through
 * dismissSelf().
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

import com.valdania.smallkai.R;
import com.valdania.smallkai.core.BaseFragment;
import com.valdania.smallkai.core.FragmentController;
import com.valdania.smallkai.tool.RegexUtils;
import com.valdania.smallkai.widget.PhoneAuthCodeView;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 忘记密码: phone and SMS code (PhoneAuthCodeView sends the code), then ResetPasswordFragment sets
 * the new password. Added over LoginActivity; closes itself once the new password is set.
 */
public class ForgetPasswordFragment extends BaseFragment {
    public static final String TAG = ForgetPasswordFragment.class.getSimpleName();

    private PhoneAuthCodeView phoneAuthCode;

    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        // Registered on each view creation and undone in onDestroyView; EventBus rejects
        // registering the same subscriber twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBar titleBar = view.findViewById(R.id.titleBar);
        titleBar.setTitle("忘记密码", Gravity.CENTER);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(v -> dismissSelf());
        // Cached for next(), which reads both inputs from it on every tap.
        phoneAuthCode = view.findViewById(R.id.phone_auth_code);
        view.findViewById(R.id.tv_next).setOnClickListener(v -> next());
    }

    private void next() {
        String phone = phoneAuthCode.getPhone();
        String code = phoneAuthCode.getPhoneCode();
        // Phone is checked first: for input like 123 the phone toast shows and the code is not
        // examined. The code only has to be non-empty; TextUtils.isEmpty treats null and an empty
        // string alike.
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtil.showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
        } else {
            // The phone and code pass to ResetPasswordFragment.newInstance; this fragment does
            // nothing more until onResetPassSuc fires.
            FragmentController.addFragment(getFragmentManager(),
                    ResetPasswordFragment.newInstance(phone, code), ResetPasswordFragment.TAG);
        }
    }

    /**
     * Posted by ResetPasswordFragment after the new password was saved.
     */
    @Subscribe
    public void onResetPassSuc(ResetPassSucEvent event) {
        // No thread mode is given, so EventBus calls this on the thread that posted the event.
        dismissSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
