/*
 * Treats its XML children as content and adds the loading, empty and error views from
 * view_status_layout after them. show makes exactly one of these states visible and hides the
 * others, with null meaning the content. The status views exist only after onFinishInflate, so the
 * show methods and setters must not run before inflation finishes.
 */
package com.valdania.smallkai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valdania.smallkai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows either its own XML content or one of the loading, empty and error views of
 * view_status_layout. The content shows until a show call says otherwise.
 */
public class StatusViewLayout extends FrameLayout {

    private final List<View> mContentViews = new ArrayList<>();
    private View mLoadingView;
    private EmptyBusinessView mEmptyView;
    private View mErrorView;
    private TextView mErrorMsg;
    private View mRetryButton;

    public StatusViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are captured before the status views are inflated, so only the XML children
        // count as content.
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
        inflate(getContext(), R.layout.view_status_layout, this);
        mLoadingView = findViewById(R.id.status_loading);
        mEmptyView = findViewById(R.id.status_empty);
        mErrorView = findViewById(R.id.status_error);
        mErrorMsg = findViewById(R.id.status_error_msg);
        mRetryButton = findViewById(R.id.status_retry);
        // The retry button starts hidden until a listener is set.
        setOnRetryListener(null);
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showContent() {
        show(null);
    }

    /**
     * An empty msg keeps the message already on the empty view.
     */
    public void showEmpty(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mEmptyView.setMsg(msg);
        }
        show(mEmptyView);
    }

    public void showError(String msg) {
        // A null or empty msg shows the fixed fallback text instead.
        mErrorMsg.setText(TextUtils.isEmpty(msg) ? "加载失败" : msg);
        show(mErrorView);
    }

    public EmptyBusinessView getEmptyView() {
        return mEmptyView;
    }

    public void setEmptyIcon(int resId) {
        mEmptyView.setIcon(resId);
    }

    /**
     * The error view's retry button; null hides it.
     */
    public void setOnRetryListener(View.OnClickListener l) {
        mRetryButton.setOnClickListener(l);
        mRetryButton.setVisibility(l == null ? GONE : VISIBLE);
    }

    private void show(View state) {
        // Views are compared by identity. Passing a view that is none of the three status views
        // hides all of them, and the content shows only for null.
        mLoadingView.setVisibility(state == mLoadingView ? VISIBLE : GONE);
        mEmptyView.setVisibility(state == mEmptyView ? VISIBLE : GONE);
        mErrorView.setVisibility(state == mErrorView ? VISIBLE : GONE);
        for (View content : mContentViews) {
            content.setVisibility(state == null ? VISIBLE : GONE);
        }
    }
}
