/*
 * Shows one withdrawal record as a column of labelled rows. newInstance stores the Withdrawals
 * object as a Serializable under "w" in the arguments. setUpContentView reads it back, binds six
 * SetItemView rows and writes one field into each. The fragment must be created through
 * newInstance, because setUpContentView reads those arguments without a check. The title bar's
 * left button pops the activity's back stack.
 */
package com.valdania.smallkai.business.me.commission;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.mine.bean.Withdrawals;
import com.valdania.smallkai.widget.SetItemView;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.fragment.BaseTitleFragment;

public class TakeCashDetailFragment extends BaseTitleFragment {

    public final static String TAG = TakeCashDetailFragment.class.getSimpleName();

    @BindView(R.id.item_with)
    SetItemView itemWith;
    @BindView(R.id.item_status)
    SetItemView itemStatus;
    @BindView(R.id.item_type)
    SetItemView itemType;
    @BindView(R.id.item_time)
    SetItemView itemTime;
    @BindView(R.id.item_tansId)
    SetItemView itemTansId;
    @BindView(R.id.item_remark)
    SetItemView itemRemark;

    Unbinder unbinder;

    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle("提现详情", Gravity.CENTER);
        titleBar.setLeftClickListener(v -> {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        });
    }

    /**
     * The arguments Bundle survives the framework recreating the fragment, which a constructor
     * parameter would not, so the record travels there under the key "w".
     */
    public static TakeCashDetailFragment newInstance(Withdrawals w) {
        Bundle args = new Bundle();
        args.putSerializable("w", w);
        TakeCashDetailFragment fragment = new TakeCashDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpContentView(ViewGroup container) {
        Withdrawals w = (Withdrawals) getArguments().getSerializable("w");
        View view = inflateContentView(R.layout.fragment_take_cash_detail, container);
        unbinder = ButterKnife.bind(this, view);

        // The amount gets a leading minus; for example, w_money 50 shows "-50".
        itemWith.setSubTitle("-" + w.w_money);
        // A w_status of true shows "已完成"; false shows "处理中".
        itemStatus.setSubTitle(w.w_status ? "已完成" : "处理中");
        itemType.setSubTitle(w.u_s_type);
        itemTime.setSubTitle(w.adddate);
        // Concatenating with "" turns w_paynum into text whatever its type; a null value prints as
        // "null".
        itemTansId.setSubTitle("" + w.w_paynum);
        itemRemark.setSubTitle(w.w_info);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound rows, since the fragment object can outlive its view.
        unbinder.unbind();
    }


}
