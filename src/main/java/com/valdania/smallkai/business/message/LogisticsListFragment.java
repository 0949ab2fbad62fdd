/*
 * Shows a list of trade logistics updates on top of AbListFragment, which supplies mStatusLayout,
 * mContentView and the paging callbacks. loadData makes no request and always hands an empty list
 * to onDataSuccessReceived, so the screen never receives rows. The empty view is set up in
 * customConfig. A row tap would open NoticeDetail with no payload.
 */
package com.valdania.smallkai.business.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.EmptyBusinessView;
import com.valdania.smallkai.widget.fragment.AbListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易动态
 */

public class LogisticsListFragment extends AbListFragment{

    public static final String TAG = LogisticsListFragment.class.getSimpleName();

    public static LogisticsListFragment newInstance() {

        Bundle args = new Bundle();

        LogisticsListFragment fragment = new LogisticsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs in onAttach, before onCreateView, so the base class has these three load flags
        // before it builds any view.
        controlLoadData(false,false,false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_list_common, container, false);
        return mContentView;
    }

    @Override
    protected void customConfig() {
        // Passes null as the status layout's retry listener; the empty view's own button, set
        // below, finishes the host activity instead.
        mStatusLayout.setOnRetryListener(null);
        EmptyBusinessView emptyView=(EmptyBusinessView)mStatusLayout.getEmptyView();
        emptyView.setTitle("暂无交易物流动态");
        emptyView.setMsg("  我们提供专业，高品质的智能开关，赶紧去看看吧！ ");
        emptyView.setActionMsg("返回消息中心");
        emptyView.setOnActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Starts the first page load after the status layout is configured; loadData answers it at
        // once with an empty page.
        loadData(getInitPageIndex());


    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes a null CommonInfo, which NoticeDetail accepts by leaving the title text and the
        // content fields unset.
        NoticeDetail.start(getContext(),null);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new LogisticsListAdapter(new ArrayList<String>());
    }

    @Override
    public void loadData(int pageIndex) {
        // No request is made: every pageIndex is answered directly with a new empty list.
        onDataSuccessReceived(pageIndex,new ArrayList<String>());
    }

    public static class LogisticsListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public LogisticsListAdapter(@Nullable List<String> data) {
            super(R.layout.item_logistics_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Every row gets the same fixed title; the item string is not read.
            helper.setText(R.id.tv_title,"关于某某系列产品涨价的通知？");
        }
    }


}
