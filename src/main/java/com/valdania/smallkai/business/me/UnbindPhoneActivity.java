/*
 * Screen for unbinding a phone number, with a title bar whose back icon finishes the activity, a
 * PhoneAuthCodeView and a submit button. start opens it with no extras, and the layout comes from
 * getLayoutResID. The submit handler only shows a toast with the same text as the title and does
 * not read the code view or send any request.
 */
package com.valdania.smallkai.business.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdania.smallkai.R;
import com.valdania.smallkai.core.realize.BKActivity;
import com.valdania.smallkai.widget.PhoneAuthCodeView;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;

public class UnbindPhoneActivity extends BKActivity {
    @BindView(R.id.titleBar_unBindPhone)
    TitleBar mTitleBarUnBindPhone;
    @BindView(R.id.view_phone_code)
    PhoneAuthCodeView mViewPhoneCode;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    public static void start(Context context) {
        Intent starter = new Intent(context, UnbindPhoneActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_unbind_phone;
    }


    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                ToastUtil.showToast("解绑手机号");
                break;
        }
    }

    @Override
    public void initView() {
        mTitleBarUnBindPhone.setTitleColor(Color.WHITE);
        mTitleBarUnBindPhone.setTitle("解绑手机号", Gravity.CENTER);
        mTitleBarUnBindPhone.setLeftImageResource(R.mipmap.ic_back);
        mTitleBarUnBindPhone.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
