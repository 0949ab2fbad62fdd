/*
 * Shows the electrician list from usersListSotre with a count line and each row's order amount.
 * onViewCreated adds InnerFragment first, then sets up the title, then calls usersListSotre.
 * usersListSotre writes the count into tv_num and passes the rows to
 * InnerFragment.dataSuccessReceived. InnerFragment also calls the same endpoint from customConfig
 * through its own loadData. Both requests report at the initial page index.
 */
package com.valdania.smallkai.business.me.electrician;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.mine.bean.ListSotreBean;
import com.valdania.smallkai.core.BaseFragment;
import com.valdania.smallkai.core.FragmentController;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.AbListFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ElectricianListFragment extends BaseFragment {
    public static final String TAG = ElectricianListFragment.class.getSimpleName();
    /**
     * Assigned in setUpContentView, which must run before usersListSotre's result arrives, since
     * that result is handed to it.
     */
    InnerFragment innerFragment;

    public static ElectricianListFragment newInstance() {

        return new ElectricianListFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before usersListSotre, so innerFragment exists when the response is delivered.
        setUpContentView();
        TitleBar titleBar = view.findViewById(R.id.titleBar);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("我的水电工", Gravity.CENTER);
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        usersListSotre();
    }

    /**
     * Fetches the list once for the header as well: three rows make tv_num read "水电工：3". The same
     * rows are then passed to the inner list.
     */
    private void usersListSotre() {
        MineModel.usersListSotre()
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(listBaseResponse -> {
                    ((TextView) rootView.findViewById(R.id.tv_num)).setText("水电工：" + listBaseResponse.data.size());
                    innerFragment.dataSuccessReceived(listBaseResponse.data);
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_electrician, container, false);
    }

    protected void setUpContentView() {
        innerFragment = new InnerFragment();
        // Added through the child fragment manager into container_content, so the list lives
        // inside this fragment.
        FragmentController.addFragment(getChildFragmentManager(), innerFragment, InnerFragment.TAG, R.id.container_content, -1, -1);
    }

    public static class InnerFragment extends AbListFragment {
        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            controlLoadData(true, false, false);
        }

        @Override
        protected void customConfig() {
            // Starts the inner fragment's own fetch at the initial page index.
            loadData(getInitPageIndex());

        }

        @Override
        protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        }

        /**
         * Lets the outer fragment push rows fetched for the header into this list at the initial
         * page index.
         */
        public void dataSuccessReceived(List<ListSotreBean> listSotreBeans) {
            onDataSuccessReceived(getInitPageIndex(), listSotreBeans);
        }

        @Override
        protected BaseQuickAdapter getAdapter() {
            return new InnerAdapter(new ArrayList<ListSotreBean>());
        }

        @Override
        public void loadData(final int pageIndex) {
            // The request itself ignores pageIndex. The index is only passed back with the result,
            // so every page gets the same full list.
            MineModel.usersListSotre()
                    .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                    .subscribe(new Consumer<BaseResponse<List<ListSotreBean>>>() {
                        @Override
                        public void accept(BaseResponse<List<ListSotreBean>> listBaseResponse) throws Exception {
                            onDataSuccessReceived(pageIndex, listBaseResponse.data);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.showToast(throwable.getMessage());
                        }
                    });


        }


        public static class InnerAdapter extends BaseQuickAdapter<ListSotreBean, BaseViewHolder> {

            public InnerAdapter(@Nullable List<ListSotreBean> data) {
                super(R.layout.item_electrician_list, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, ListSotreBean item) {
                ImageView ivAvater = helper.getView(R.id.iv_avater);
                // asBitmap makes the target receive a Bitmap. It is center-cropped and wrapped in
                // a circular RoundedBitmapDrawable, so avatars show as circles. A null URL is
                // replaced with an empty string instead of calling trim on null, and a failed load
                // shows ic_user_avater.
                Glide.with(mContext)
                        .load(item.u_face == null ? "" : item.u_face
                                .trim())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .error(R.mipmap.ic_user_avater)
                        .into(new BitmapImageViewTarget(ivAvater) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivAvater.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                // A null nickname leaves the label empty.
                helper.setText(R.id.tv_name, item.u_nc);
                // A null commission prints as zero. For example, commissionmoney 12.5 shows
                // "订单金额12.5元", and null shows "订单金额0元".
                helper.setText(R.id.tv_phone, "订单金额" + (item.commissionmoney == null ? "0" : item.commissionmoney) + "元");
            }
        }
    }
}
