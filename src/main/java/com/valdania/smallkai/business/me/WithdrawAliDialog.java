/*
 * Dialog for choosing where earnings are withdrawn, Alipay or WeChat, with a single pair of fields
 * for the account and real name. Both stored account models are read from CommisonRepository once,
 * when the view is created. The tab whose model has type "1" opens selected, and clicking a tab
 * refills the fields from that tab's model. Saving stores the chosen method with type "1" and any
 * stored other method with type "0", posts WithdrawTypeSelectEvent and dismisses. Taps on the root
 * view close the dialog; taps on the content layout do nothing.
 */
package com.valdania.smallkai.business.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.mine.CommisonRepository;
import com.valdania.smallkai.business.data.mine.model.AliPayTypeModle;
import com.valdania.smallkai.business.data.mine.model.WeChatPayTypeModle;
import com.valdania.smallkai.business.me.commission.WithdrawTypeSelectEvent;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.progress.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 收益提现
 */
public class WithdrawAliDialog extends BaseDialogFragment {

    /**
     * Lets the user pick Alipay or WeChat and enter an account and real name. weChatSelected records the
     * choice.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.dialog_withdraw_alipay, container, false);
        // The Unbinder is kept so onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, inflate);

        inflate.setOnClickListener(v -> dismiss());

        commisonRepository = CommisonRepository.getInstance();

        // Swallow clicks on the content so only taps outside it dismiss the dialog
        mContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Read once; either may be null when nothing is stored. The tab listeners and save use
        // these fields and do not ask the repository again.
        alipayModel = commisonRepository.getAlipayModel();
        wechatpayModel = commisonRepository.getWeChatPayTypeModle();

        tvAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stored account for this tab the fields are cleared and show prompting
                // hints; otherwise they take the stored name and account.
                if (alipayModel == null) {
                    edtAlipayName.setText("");
                    edtAlipayAccount.setText("");
                    edtAlipayAccount.setHint("请填写你的账号");
                    edtAlipayName.setHint("请填写你的真实姓名");
                }else {
                    edtAlipayName.setText(alipayModel.name);
                    edtAlipayAccount.setText(alipayModel.account);
                }
                // The selected tab gets white text on the primary color and the other tab the
                // reverse; the WeChat listener does the same with the roles swapped.
                tvAli.setTextColor(getResources().getColor(R.color.white));
                tvAli.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvWeChat.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvWeChat.setBackgroundColor(getResources().getColor(R.color.white));
                weChatSelected = false;
            }
        });

        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wechatpayModel == null) {
                    edtAlipayName.setText("");
                    edtAlipayAccount.setText("");
                    edtAlipayAccount.setHint("请填写你的账号");
                    edtAlipayName.setHint("请填写你的真实姓名");
                }else {
                    edtAlipayName.setText(wechatpayModel.name);
                    edtAlipayAccount.setText(wechatpayModel.account);
                }
                tvWeChat.setTextColor(getResources().getColor(R.color.white));
                tvWeChat.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvAli.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvAli.setBackgroundColor(getResources().getColor(R.color.white));

                weChatSelected = true;
            }
        });


        // The opening tab is the method whose type is "1", with Alipay checked first. If neither,
        // the fields stay empty and weChatSelected stays false, meaning Alipay.
        if (alipayModel != null && "1".equals(alipayModel.type)) {
            edtAlipayAccount.setText(alipayModel.account);
            edtAlipayName.setText(alipayModel.name);
            tvAli.setTextColor(getResources().getColor(R.color.white));
            tvAli.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tvWeChat.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvWeChat.setBackgroundColor(getResources().getColor(R.color.white));

            weChatSelected = false;
        } else if (wechatpayModel != null && "1".equals(wechatpayModel.type)) {
            edtAlipayAccount.setText(wechatpayModel.account);
            edtAlipayName.setText(wechatpayModel.name);
            tvWeChat.setTextColor(getResources().getColor(R.color.white));
            tvWeChat.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tvAli.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvAli.setBackgroundColor(getResources().getColor(R.color.white));
            weChatSelected = true;
        }


        return inflate;
    }

    /**
     * The arguments bundle is empty; the dialog takes all its data from the repository.
     */
    public static WithdrawAliDialog newInstance() {

        Bundle args = new Bundle();
        WithdrawAliDialog fragment = new WithdrawAliDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.edt_alipay_account)
    EditText edtAlipayAccount;
    @BindView(R.id.edt_alipay_name)
    EditText edtAlipayName;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_ali)
    TextView tvAli;
    @BindView(R.id.tv_we_chat)
    TextView tvWeChat;
    @BindView(R.id.container_layout)
    ConstraintLayout mContainerLayout;
    /**
     * Set in onCreateView; unbinding it a second time throws, as the binding class shows.
     */
    Unbinder unbinder;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Default false means Alipay when neither stored model has type "1".
     */
    private boolean weChatSelected = false; //true 微信提现
    @OnClick(R.id.btn_save)
    public void onViewClicked() {

        String name = edtAlipayName.getText().toString().trim();
        String account = edtAlipayAccount.getText().toString().trim();

        if (weChatSelected) {
            // Both branches require a non-empty trimmed name and account before anything is
            // stored.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account)) {
                ToastUtil.showToast("请完善支付信息");
                return;
            }
            // Example: Alipay is stored with type "1", the user switches to WeChat and saves.
            // Alipay is stored again with its old account and name but type "0", and WeChat is
            // stored with type "1", so the next opening selects WeChat.
            if (alipayModel != null)
                commisonRepository.setAliPayTypeModle(new AliPayTypeModle(alipayModel.account, alipayModel.name, "支付宝", "0"));
            commisonRepository.setWeChatPayTypeModle(new WeChatPayTypeModle(account, name, "微信", "1"));
        } else {
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account)) {
                ToastUtil.showToast("请完善支付信息");
                return;
            }
            // A stored WeChat account is kept with type "0", and the entered details become the
            // Alipay account with type "1".
            if (wechatpayModel != null)
                commisonRepository.setWeChatPayTypeModle(new WeChatPayTypeModle(wechatpayModel.account, wechatpayModel.name, "微信", "0"));
            commisonRepository.setAliPayTypeModle(new AliPayTypeModle(account, name, "支付宝", "1"));
        }

        // Listeners are told only after both models are stored.
        EventBus.getDefault().post(new WithdrawTypeSelectEvent());
        dismiss();
    }

    /**
     * Repository instance and the two account snapshots, all set in onCreateView.
     */
    protected CommisonRepository commisonRepository;
    protected AliPayTypeModle alipayModel;
    protected WeChatPayTypeModle wechatpayModel;

}
