/*
 * Provides a phone-number field, a code field and a button that requests a text-message code.
 * Clicking the button checks the number, disables the button, starts a 60-second countdown on its
 * label and sends the request through MineModel. Both streams are bound to this view's lifecycle
 * through RxLifecycleAndroid.
 */
package com.valdania.smallkai.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.tool.RegexUtils;
import com.valdania.smallkai.tool.net.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PhoneAuthCodeView extends Include {
  protected EditText mEditPhone;
  protected EditText mEditCode;
  protected Button mButtonGetCode;

  public PhoneAuthCodeView(@NonNull Context context) {
    super(context);
  }

  public PhoneAuthCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PhoneAuthCodeView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mEditPhone = findViewById(R.id.edit_phone);
    mEditCode = findViewById(R.id.edit_code);
    mButtonGetCode = findViewById(R.id.btn_getCode);
    // The button is only wired up in the attribute-taking constructors, which are the ones that
    // look up the child views.
    mButtonGetCode.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        String phone = getPhone();
        // A number that fails the exact mobile check shows a toast, and no request or countdown
        // starts.
        if (!RegexUtils.isMobileExact(phone)) {
          ToastUtil.showToast("请输入正确的手机号");
          return;
        } else {
          requestPhoneCode(phone);
        }
      }
    });
  }

  /**
   * A value that fails the mobile check is ignored, and the field keeps its current text.
   */
  public void setPhone(String phone) {
    if (RegexUtils.isMobileExact(phone)) {
      mEditPhone.setText(phone);
    }
  }

  public String getPhone() {
    return mEditPhone.getText().toString().trim();
  }

  public String getPhoneCode() {
    return mEditCode.getText().toString().trim();
  }

  private void requestPhoneCode(String phone) {
    // The button is disabled before the request is sent, so repeated taps cannot send another code
    // while the countdown runs.
    disableCodeButton();
    // A successful response is ignored here. On an error, its message is shown as a toast, but the
    // countdown keeps running.
    MineModel.sendsms(phone).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<BaseResponse>() {

      @Override public void accept(BaseResponse baseResponse) throws Exception {
      }
    }, (e) -> {
      ToastUtil.showToast(e.getMessage());
    });
  }

  public void disableCodeButton() {
    mButtonGetCode.setEnabled(false);
    // interval emits 0, 1, 2 and so on, one per second, and take(60) stops after the value 59. The
    // label therefore counts from 59 at the first tick down to 0, and observeOn delivers each tick
    // on the main thread.
    Observable.interval(1, TimeUnit.SECONDS).compose(RxLifecycleAndroid.bindView(this)).take(60)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            mButtonGetCode.setText(String.format("重新获取(%1$s)", "" + (59 - aLong)));
            // On the last tick (59) the label goes back to its default text and the button is
            // enabled again, about 60 seconds after the click.
            if (aLong == 59) {
              mButtonGetCode.setText("获取验证码");
              mButtonGetCode.setEnabled(true);
            }
          }
        });
  }
}
