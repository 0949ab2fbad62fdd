/*
 * Help-center screen. The outer fragment sets the title and hosts InnerFragment, a list that
 * fetches help entries through OtherModel.help() and shows each entry's name through InnerAdapter.
 * Tapping a row opens HelpDetailActivity with that entry. The request is tied to the fragment
 * lifecycle through lifecycleSubject, and a failure shows as a toast carrying the error message.
 */
package com.valdania.smallkai.business.me.help;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.other.CommonInfo;
import com.valdania.smallkai.business.data.other.OtherModel;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.AbListFragment;
import com.valdania.smallkai.widget.fragment.BaseTitleFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

//帮助中心
public class HelpListFragment extends BaseTitleFragment {
    public static final String TAG = HelpListFragment.class.getSimpleName();


    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle("帮助中心", Gravity.CENTER);
    }

    @Override
    protected void setUpContentView(ViewGroup container) {
        inflateContentView(R.layout.fragment_recommend_list, container);

        // The list lives in a child fragment inside container_recommend of the shared recommend
        // list layout; one restored after recreation is kept. commitAllowingStateLoss lets the add
        // go through even after state has been saved.
        if (getChildFragmentManager().findFragmentById(R.id.container_recommend) == null)
            getChildFragmentManager().beginTransaction().add(R.id.container_recommend, new InnerFragment()).commitAllowingStateLoss();

    }

    /**
     * Binds each CommonInfo to one item_help_list row, showing only its c_name; the full entry
     * stays in the adapter data for the click handler.
     */
    public static class InnerAdapter extends BaseQuickAdapter<CommonInfo, BaseViewHolder> {

        public InnerAdapter(@Nullable List<CommonInfo> data) {
            super(R.layout.item_help_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommonInfo item) {

            helper.setText(R.id.tv_help, item.c_name);

        }
    }




    public static class InnerFragment extends AbListFragment {
        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            controlLoadData(true, false, false);
        }

        @Override
        protected void customConfig() {
            // Requests the first page, using the base class's initial page index.
            loadData(getInitPageIndex());

        }


        @Override
        protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Rows map one-to-one onto the adapter's data list, so position indexes the tapped
            // CommonInfo directly; for example, tapping the third row passes the entry at index 2.
            CommonInfo commonInfo = (CommonInfo) adapter.getData().get(position);
            HelpDetailActivity.start(getContext(),commonInfo);
        }

        @Override
        protected BaseQuickAdapter getAdapter() {
            // Starts with an empty list, so rows appear only after loadData hands results to
            // onDataSuccessReceived.
            return new InnerAdapter(new ArrayList<CommonInfo>());
        }

        @Override
        public void loadData(final int pageIndex) {
            // help() takes no page argument, so the same list is requested for any pageIndex; the
            // index is only passed back to onDataSuccessReceived. bindFragment ends the stream at
            // the matching fragment lifecycle event, so a late response is not delivered after
            // teardown.
            OtherModel.help().compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                    .subscribe(new Consumer<BaseResponse<List<CommonInfo>>>() {
                        @Override
                        public void accept(BaseResponse<List<CommonInfo>> listBaseResponse) throws Exception {
                            // Passes on only the response's data payload, together with the page
                            // index that was requested.
                            onDataSuccessReceived(pageIndex, listBaseResponse.data);
                        }
                    }, throwable -> ToastUtil.showToast(throwable.getMessage()));


        }
    }
}
