/*
 * Lists system notices. customConfig sets up the empty view and triggers the first loadData.
 * loadData requests the system notice list from OtherModel and converts each NoticeBean into a
 * CommonInfo. It then hands the result, with the requested page index, to the base class, or shows
 * an error message on failure. Rows keep the CommonInfo objects, so a tap passes the tapped one on
 * to NoticeDetail.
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
import com.valdania.smallkai.business.data.other.CommonInfo;
import com.valdania.smallkai.business.data.other.NoticeBean;
import com.valdania.smallkai.business.data.other.OtherModel;
import com.valdania.smallkai.tool.RequestFailUtil;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.EmptyBusinessView;
import com.valdania.smallkai.widget.fragment.AbListFragment;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */

public class NoticeListFragment extends AbListFragment {

    public static final String TAG = NoticeListFragment.class.getSimpleName();

    public static NoticeListFragment newInstance() {

        Bundle args = new Bundle();

        NoticeListFragment fragment = new NoticeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set during onAttach so the base class has these flags before any view is created.
        controlLoadData(false, false, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_notice_list, container, false);
        return mContentView;
    }

    @Override
    protected void customConfig() {
        // No retry handler on the status layout; the empty view's button finishes the host
        // activity.
        mStatusLayout.setOnRetryListener(null);
        EmptyBusinessView emptyView = (EmptyBusinessView) mStatusLayout.getEmptyView();
        emptyView.setTitle("暂无公告");
        emptyView.setActionMsg("返回");
        emptyView.setOnActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        loadData(getInitPageIndex());
    }


    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because getAdapter creates an adapter typed to CommonInfo; position
        // indexes its data list directly.
        NoticeDetail.start(getContext(), (CommonInfo) mAdapter.getData().get(position));
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new NoticeListAdapter(new ArrayList<CommonInfo>());
    }

    @Override
    public void loadData(final int pageIndex) {
        // Only the category string goes into the request; pageIndex is used only when reporting
        // results, so every page index receives the same list.
        OtherModel.notices_list("system")
                .map(new Function<BaseResponse<List<NoticeBean>>, List<CommonInfo>>() {
                    @Override
                    public List<CommonInfo> apply(BaseResponse<List<NoticeBean>> listBaseResponse) throws Exception {
                        // Copies title, content and date field by field and keeps the order, so
                        // two NoticeBeans in give two CommonInfo objects in the same positions. An
                        // exception thrown here, such as from a null data list, is routed by
                        // RxJava to the error consumer.
                        ArrayList<CommonInfo> commonInfos = new ArrayList<>();
                        for (NoticeBean bean : listBaseResponse.data) {
                            CommonInfo commonInfo = new CommonInfo();
                            commonInfo.c_name = bean.n_title;
                            commonInfo.c_context = bean.n_context;
                            commonInfo.adddate = bean.adddate;
                            commonInfos.add(commonInfo);
                        }
                        return commonInfos;
                    }
                })
                .subscribe(new Consumer<List<CommonInfo>>() {
                    @Override
                    public void accept(List<CommonInfo> commonInfos) throws Exception {
                        onDataSuccessReceived(pageIndex, commonInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, shows the message derived by RequestFailUtil and does not
                        // call onDataSuccessReceived.
                        showError(RequestFailUtil.getErrMsg(throwable));
                    }
                });
    }


    public static class NoticeListAdapter extends BaseQuickAdapter<CommonInfo, BaseViewHolder> {

        public NoticeListAdapter(@Nullable List<CommonInfo> data) {
            super(R.layout.item_notice_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommonInfo item) {
            // Title and date come from the CommonInfo fields filled during the mapping in
            // loadData.
            helper.setText(R.id.tv_title,item.c_name);
            helper.setText(R.id.tv_time,item.adddate);
        }
    }
}
