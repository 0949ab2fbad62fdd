/*
 * A tap on the pay button picks a channel from the radio group, shows a progress dialog and
 * requests the charge for the order id taken from the intent. When the charge arrives, the dialog
 * is dismissed and PaymentService.pay receives the activity, the channel, the charge and
 * showResult as the callback. On failure, the dialog is dismissed and RequestFailUtil's message is
 * toasted. The request is bound to lifecycleSubject, so the activity's lifecycle decides when it
 * is dropped.
 */
package com.valdania.smallkai.business.pay;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.pay.PayModel;
import com.valdania.smallkai.tool.RequestFailUtil;
import com.valdania.smallkai.tool.net.ApiErrorOperator;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.BaseTitleActivity;
import com.valdania.smallkai.widget.progress.Progress;
import com.valdania.smallkai.widget.progress.ProgressManager;

import io.reactivex.Observable;

import stubs.pay.PaymentService;

/**
 * 收银台: shows the amount of an order, gets the Alipay or WeChat Pay charge for it from the
 * backend and hands that to the payment service. Shows the outcome and closes once paid.
 */
public class CashierDeskActivity extends BaseTitleActivity {
    /**
     * This is set in setUpContentView, so pay and charge depend on that having run first. It is
     * null when the starter passed no id.
     */
    private String orderId;
    private RadioGroup rgPayChannel;
    private TextView tvResult;

    /**
     * amount is only displayed behind "¥", and the charge request carries orderId alone.
     */
    public static void start(Context context, String orderId, String amount) {
        Intent starter = new Intent(context, CashierDeskActivity.class);
        starter.putExtra("orderId", orderId);
        starter.putExtra("amount", amount);
        context.startActivity(starter);
    }

    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle("收银台", Gravity.CENTER);
    }

    @Override
    protected void setUpContentView(ViewGroup container) {
        View view = inflateContentView(R.layout.activity_cashier_desk, container);
        orderId = getIntent().getStringExtra("orderId");
        ((TextView) view.findViewById(R.id.tv_amount)).setText("¥" + getIntent().getStringExtra("amount"));
        rgPayChannel = view.findViewById(R.id.rg_pay_channel);
        tvResult = view.findViewById(R.id.tv_result);
        view.findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
    }

    private void pay() {
        // Any selection other than rb_alipay, including no selection (-1), chooses WeChat Pay.
        boolean alipay = rgPayChannel.getCheckedRadioButtonId() == R.id.rb_alipay;
        String channel = alipay ? PaymentService.CHANNEL_ALIPAY : PaymentService.CHANNEL_WECHAT;
        Progress progress = ProgressManager.showProgress(getActivityWithinHost());
        // RxLifecycle ends the subscription at the activity's matching lifecycle event, so neither
        // callback runs on a finished activity.
        charge(alipay).compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(charge -> {
                    progress.dismiss();
                    PaymentService.pay(this, channel, charge, this::showResult);
                }, throwable -> {
                    progress.dismiss();
                    ToastUtil.showToast(RequestFailUtil.getErrMsg(throwable));
                });
    }

    /**
     * The charge as the payment service takes it: Alipay's order string, or WeChat's pay request
     * as JSON. The Alipay call returns the raw envelope, so it is parsed and checked here.
     */
    private Observable<String> charge(boolean alipay) {
        if (alipay) {
            // The anonymous TypeToken keeps the generic type, so Gson fills data as a String, not
            // as an untyped envelope.
            return PayModel.alipaycharge(orderId)
                    .map(body -> new Gson().<BaseResponse<String>>fromJson(body, new TypeToken<BaseResponse<String>>() {
                    }.getType()))
                    .lift(new ApiErrorOperator<>())
                    .map(response -> response.data);
        }
        // This model call already yields a parsed response. Its data object is turned back into
        // JSON, so both channels hand PaymentService a String.
        return PayModel.weixincharge(orderId)
                .lift(new ApiErrorOperator<>())
                .map(response -> new Gson().toJson(response.data));
    }

    private void showResult(boolean paid) {
        // Any false result gets the same text and leaves the screen open, so the user can pick a
        // channel and pay again.
        String text = paid ? "支付成功" : "支付未完成";
        tvResult.setText(text);
        tvResult.setVisibility(View.VISIBLE);
        ToastUtil.showToast(text);
        if (paid) {
            finish();
        }
    }
}
