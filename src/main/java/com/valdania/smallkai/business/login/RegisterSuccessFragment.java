/*
 * Fragment shown after a successful registration; its only action is finishing the host activity,
 * from the back label or the back key. onCreateView inflates fragment_re_success and binds it with
 * ButterKnife, keeping the Unbinder that onDestroyView releases.
 */
package com.valdania.smallkai.business.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdania.smallkai.R;
import com.valdania.smallkai.core.BaseFragment;

public class RegisterSuccessFragment extends BaseFragment {

    public static final String TAG = RegisterSuccessFragment.class.getSimpleName();

    @BindView(R.id.tv_back)
    TextView tvBack;

    Unbinder unbinder;

    public static RegisterSuccessFragment newInstance() {

        RegisterSuccessFragment fragment = new RegisterSuccessFragment();

        // The arguments Bundle stays empty, because the fragment takes no parameters.
        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_re_success, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.tv_back)
    void tv_back() {
        getActivityWithinHost().finish();
    }

    @Override
    public boolean onKeyBack() {
        getActivityWithinHost().finish();
        // The host activity is finished first, and the base class's result for the key is still
        // returned.
        return super.onKeyBack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
