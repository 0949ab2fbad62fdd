/*
 * Form for a bank card's holder name, account and bank, shown under a title bar whose left button
 * pops the fragment back stack. ButterKnife binds the fields in setUpContentView and releases them
 * in onDestroyView, so the fields are usable only between those calls. The submit button trims
 * each input and checks the fields in order.
 */
package com.valdania.smallkai.business.me.commission;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.BaseTitleFragment;

public class AddBankCardFragment extends BaseTitleFragment {

    public final static String TAG = AddBankCardFragment.class.getSimpleName();

    /**
     * Set in setUpContentView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_account)
    EditText mEditAccount;
    @BindView(R.id.edit_bank)
    EditText mEditBank;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle("添加银行卡信息", Gravity.CENTER);
        // popBackStackImmediate only leaves this fragment if it was added with addToBackStack;
        // otherwise it returns false and nothing changes.
        titleBar.setLeftClickListener(v -> {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        });
    }

    @Override
    protected void setUpContentView(ViewGroup container) {
        View view = inflateContentView(R.layout.fragment_add_bank_card, container);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, since the fragment object can outlive its view.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        String name = mEditName.getText().toString().trim();
        String account = mEditAccount.getText().toString().trim();
        String bank = mEditBank.getText().toString().trim();
        // Checking stops at the first empty field, so at most one toast appears, in the order
        // name, account, bank. Because of trim, input made only of spaces counts as empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("用户名不能为空");
        } else if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast("账户不能为空");
        } else if (TextUtils.isEmpty(bank)) {
            ToastUtil.showToast("开户行不能为空");
        }
    }
}
