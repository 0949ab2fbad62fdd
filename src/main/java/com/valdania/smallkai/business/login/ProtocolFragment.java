/*
 * Shows a static screen inflated from fragment_protocol under a title bar whose back arrow closes
 * the fragment; it reads no arguments and keeps no state.
 */
package com.valdania.smallkai.business.login;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdania.smallkai.R;
import com.valdania.smallkai.core.BaseFragment;
import com.valdania.smallkai.widget.TitleBar;

/**
 * The registration agreement, shown over RegisterActivity; the back arrow closes it.
 */
public class ProtocolFragment extends BaseFragment {
    public static final String TAG = ProtocolFragment.class.getSimpleName();

    public static ProtocolFragment newInstance() {
        return new ProtocolFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_protocol, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBar titleBar = view.findViewById(R.id.titleBar);
        titleBar.setTitle("用户注册协议", Gravity.CENTER);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        // dismissSelf comes from BaseFragment; this listener is the only handler the class
        // installs.
        titleBar.setLeftClickListener(v -> dismissSelf());
    }
}
