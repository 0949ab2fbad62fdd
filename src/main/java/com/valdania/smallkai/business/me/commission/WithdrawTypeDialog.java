/*
 * Dialog for choosing between Alipay and WeChat: two text views act as a mutually exclusive
 * toggle, and save posts WithdrawTypeSelectEvent, then closes. The event carries no data, so its
 * receiver decides the channel from CommisonRepository, not from which view is selected here.
 * Tapping the root view outside the controls dismisses without posting.
 */
package com.valdania.smallkai.business.me.commission;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.progress.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class WithdrawTypeDialog extends BaseDialogFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_wepay)
    TextView tvWepay;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_withdraw_type, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Clicks on the child views are handled by their own listeners, so only taps on the bare
        // root reach this dismiss.
        view.setOnClickListener(v -> dismiss());
        // Alipay starts selected each time the view is created.
        tvAlipay.setSelected(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_save, R.id.tv_alipay, R.id.tv_wepay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Posting before dismiss runs the default-thread-mode subscribers, such as
                // TakeCashToCardFragment.onWithdrawSelect, synchronously while the dialog still
                // exists.
                EventBus.getDefault().post(new WithdrawTypeSelectEvent());
                dismiss();
                break;
            case R.id.tv_alipay:
                // Each tap sets one flag and clears the other, so exactly one option is selected.
                tvAlipay.setSelected(true);
                tvWepay.setSelected(false);
                break;
            case R.id.tv_wepay:
                tvAlipay.setSelected(false);
                tvWepay.setSelected(true);
                break;
        }
    }
}
