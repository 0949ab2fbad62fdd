/*
 * Base for paged list fragments. It wires the adapter, pull-to-refresh, load-more and retry to
 * loadData(page) and turns each page result into adapter and status changes. loadData fetches a
 * page and reports back through onDataSuccessReceived or showError. mCurrentPage tracks the last
 * page received, so loadMore asks for the page after it and refreshData starts over from
 * getInitPageIndex.
 */
package com.valdania.smallkai.widget.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdania.smallkai.R;
import com.valdania.smallkai.core.BaseFragment;
import com.valdania.smallkai.widget.StatusViewLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list screen. Its layout (fragment_list_common by default; a subclass may inflate its own into
 * mContentView) holds a StatusViewLayout status_view, a SwipeRefreshLayout swipe_refresh and a
 * RecyclerView recyclerView. Pages start at getInitPageIndex(); a page at or below it replaces the
 * list, a later one is appended.
 */
public abstract class AbListFragment extends BaseFragment implements IList {

    public static final String TAG = AbListFragment.class.getSimpleName();

    protected View mContentView;
    protected StatusViewLayout mStatusLayout;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeLayout;

    /**
     * If controlLoadData is never called, refresh is enabled, there is no "no more" row, and the
     * first page loads automatically.
     */
    private boolean mEnableRefresh = true;
    private boolean mShowLoadMoreEnd;
    private boolean mAutoLoad = true;
    /**
     * The page of the last successful result. It is reset to getInitPageIndex whenever the views
     * are created.
     */
    private int mCurrentPage;

    /**
     * Called from onAttach, before the views exist. Every list asks for its next page when it is
     * scrolled to its end, while hasMoreData() says there is one; showLoadMoreEnd keeps a "no more"
     * row at the end once paging stops, otherwise that row goes. With autoLoad the first page is
     * loaded after customConfig(); otherwise the subclass starts loading itself.
     */
    public void controlLoadData(boolean enableRefresh, boolean showLoadMoreEnd, boolean autoLoad) {
        mEnableRefresh = enableRefresh;
        mShowLoadMoreEnd = showLoadMoreEnd;
        mAutoLoad = autoLoad;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_list_common, container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatusLayout = view.findViewById(R.id.status_view);
        mSwipeLayout = view.findViewById(R.id.swipe_refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The reset is needed because the view can be rebuilt while the fragment instance lives
        // on.
        mCurrentPage = getInitPageIndex();

        mAdapter = getAdapter();
        setUpLayout(recyclerView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                AbListFragment.this.onItemClick(adapter, v, position);
            }
        });
        // The adapter ties its load-more trigger to this RecyclerView.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        // Only the swipe gesture is turned off; refreshData can still be called directly.
        mSwipeLayout.setEnabled(mEnableRefresh);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mStatusLayout.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view first, because showError left the error view
                // covering the list.
                showLoading();
                refreshData();
            }
        });

        // customConfig runs after all the wiring, so it may change any of it, and before the first
        // load, so it can still prepare what that load needs.
        customConfig();
        if (mAutoLoad) {
            showProgress();
            loadData(getInitPageIndex());
        }
    }

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * Runs once the views and mAdapter exist, before the automatic first load.
     */
    protected void customConfig() {
    }

    protected void setUpLayout(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    protected int getInitPageIndex() {
        return 1;
    }

    /**
     * Lists whose loadData asks for one page of many override this; by default the first page is
     * the whole list.
     */
    protected boolean hasMoreData() {
        return false;
    }

    /**
     * Shown by the empty view; an empty message keeps the text the empty view already has.
     */
    protected String getEmptyMsg() {
        return "";
    }

    /**
     * Called before the automatic first load.
     */
    protected void showProgress() {
    }

    public void onDataSuccessReceived(int pageIndex, List data) {
        // A result that arrives before onViewCreated has built the adapter is dropped.
        if (mAdapter == null) {
            return;
        }
        if (data == null) {
            data = new ArrayList();
        }
        // Example: with the default initial index 1, page 1 (or 0) replaces the list, while page 2
        // is appended to the rows already shown.
        if (pageIndex <= getInitPageIndex()) {
            mAdapter.setNewData(data);
        } else {
            // Appends in place to the adapter's own list and redraws everything, so the rows
            // already shown stay.
            mAdapter.getData().addAll(data);
            mAdapter.notifyDataSetChanged();
        }
        // This is set even for an empty page, so the next loadMore asks for the page after it.
        mCurrentPage = pageIndex;
        mSwipeLayout.setRefreshing(false);
        // The empty check looks at the whole list, so an empty later page keeps the earlier rows
        // visible.
        if (mAdapter.getData().isEmpty()) {
            showEmpty(getEmptyMsg());
        } else {
            showContent();
        }
        if (hasMoreData()) {
            mAdapter.loadMoreComplete();
        } else {
            // loadMoreEnd hides the end row when its argument is true, hence the negation.
            mAdapter.loadMoreEnd(!mShowLoadMoreEnd);
        }
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshData() {
        loadData(getInitPageIndex());
    }

    @Override
    public void loadMore() {
        // Example: after page 3 arrives, loadMore requests page 4. A failed load leaves
        // mCurrentPage unchanged, so the same page is requested again.
        loadData(mCurrentPage + 1);
    }

    @Override
    public void showLoading() {
        mStatusLayout.showLoading();
    }

    @Override
    public void showContent() {
        mStatusLayout.showContent();
    }

    @Override
    public void showEmpty(String emptyMsg) {
        mStatusLayout.showEmpty(emptyMsg);
    }

    @Override
    public void showError(String errorMsg) {
        // Also stops the refresh spinner, so a failed pull-down does not keep spinning.
        mSwipeLayout.setRefreshing(false);
        mStatusLayout.showError(errorMsg);
    }
}
