/*
 * Inflates a layout holding a title bar and a content container, and styles the bar. It then calls
 * three empty hooks in order, which subclasses use to fill the bar, place a child fragment in the
 * container by id, or add views into it.
 */
package com.valdania.smallkai.widget.fragment;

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
 * Fragment twin of BaseTitleActivity: a white title bar with a back button that finishes the
 * activity, over a content container filled through the three hooks.
 */
public class BaseTitleFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_title, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBar titleBar = view.findViewById(R.id.titleBar);
        titleBar.setTitleColor(Color.WHITE);
        // A placeholder title; setUpTitleBar runs next and can replace it.
        titleBar.setTitle("标题", Gravity.CENTER);
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Same order as BaseTitleActivity: subclasses read their arguments in setUpTitleBar and
        // use them in setUpContentView.
        setUpTitleBar(titleBar);
        setUpContentFragment(R.id.container_content);
        setUpContentView(view.findViewById(R.id.container_content));
    }

    protected void setUpTitleBar(TitleBar titleBar) {
    }

    protected void setUpContentFragment(int containerId) {
    }

    protected void setUpContentView(ViewGroup container) {
    }

    /**
     * Helper for setUpContentView: inflates layoutId, appends it to the container and returns it.
     */
    protected View inflateContentView(int layoutId, ViewGroup container) {
        // Inflating with a null parent ignores the root's layout_ attributes, so the view gets the
        // container's default layout params when added.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        container.addView(view);
        return view;
    }
}
