/*
 * Hosts InnerFragment in container_content and wraps the caller's callBack, so a row tap both
 * reports the bean and closes this picker. The add button stacks AddElectricianFragment on the
 * same fragment manager. InnerFragment stays registered with EventBus from onAttach to onDestroy.
 * When it receives a RefreshElectricianEvent, a business user's list reloads; otherwise the added
 * bean gets its first address and is appended. What each row shows also depends on isBusiness:
 * nickname and phone for business users, address name and phone otherwise.
 */
package com.valdania.smallkai.business.me.electrician;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.address.bean.AddressB;
import com.valdania.smallkai.business.data.mine.bean.ListSotreBean;
import com.valdania.smallkai.core.BaseFragment;
import com.valdania.smallkai.core.FragmentController;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.GPS;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.AbListFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Picker list. With key ROLE_STORE it shows nearby stores, otherwise the user's electricians.
 * Choosing a row passes its bean to the callback and closes this screen.
 */
public class SelectRoleFragment extends BaseFragment {
    public static final String KEY = "key";
    public static final String TAG = SelectRoleFragment.class.getSimpleName();
    /**
     * Only ROLE_STORE is tested; any other key takes the electrician branch for title, button text
     * and data source.
     */
    public static final int ROLE_STORE = 1, ROLE_ELECTRICIAN = 2;
    // 1商家 2水电工
    int key;
    private Location mLocation;
    /**
     * Bound by ButterKnife in onCreateView and released in onDestroyView.
     */
    @BindView(R.id.tv_add)
    TextView tvAdd;
    private SelectRoleCallBack callBack;
    Unbinder unbinder;

    /**
     * key and callBack are plain fields. callBack must be non-null: a picker without one, as the
     * system recreates it, closes itself in onViewCreated.
     */
    public static SelectRoleFragment newInstance(int key, SelectRoleCallBack callBack) {

        SelectRoleFragment fragment = new SelectRoleFragment();
        fragment.callBack = callBack;
        fragment.key = key;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated by the system (rotation, process death), the picker has lost the caller's
        // callBack and its key, so a choice could reach no one: it closes instead.
        if (callBack == null) {
            dismissSelf();
            return;
        }
        // Reached only when callBack is set, so the wrapper built in setUpContentView always has a
        // callBack to call.
        setUpContentView();
        TitleBar titleBar = view.findViewById(R.id.titleBar);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle(key == ROLE_STORE ? "附近商家" : "我的水电工", Gravity.CENTER);
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });
        tvAdd.setText(key == ROLE_STORE ? "添加商家" : "添加水电工");
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getFragmentManager, the manager holding this picker, so the add screen is
                // stacked over the picker rather than placed inside container_content. The
                // picker's inner list is still registered and receives the refresh event.
                FragmentController.addFragment(getFragmentManager(), AddElectricianFragment.newInstance(key), AddElectricianFragment.TAG);
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_select_role, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected void setUpContentView() {
        InnerFragment innerFragment = new InnerFragment();
        // key must be set before the fragment is added, because loadData reads it when the list
        // first loads.
        innerFragment.setKey(key);
        innerFragment.setCallBack(new SelectRoleCallBack() {
            @Override
            public void succeed(ListSotreBean bean) {
                callBack.succeed(bean);
                dismissSelf();
            }
        });
        FragmentController.addFragment(getChildFragmentManager(), innerFragment, InnerFragment.TAG, R.id.container_content, -1, -1);

    }

    public interface SelectRoleCallBack {
        void succeed(ListSotreBean bean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public static class InnerFragment extends AbListFragment {


        /**
         * Plain field set through setKey; nothing restores it if the system recreates the
         * fragment.
         */
        int key;
        private SelectRoleCallBack callBack;

        public void setKey(int key) {
            this.key = key;
        }

        public void setCallBack(SelectRoleCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            controlLoadData(true, false, false);
            // Registering here lets the list receive a RefreshElectricianEvent while the add
            // screen is on top; it is paired with unregister in onDestroy.
            EventBus.getDefault().register(this);

        }

        @Override
        protected void customConfig() {
            loadData(getInitPageIndex());

        }

        @Override
        protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Reads the row from the adapter's own data list, so rows appended by addressList can
            // be chosen too.
            ListSotreBean bean = (ListSotreBean) mAdapter.getData().get(position);
            if (callBack != null)
                callBack.succeed(bean);
        }

        @Override
        protected BaseQuickAdapter getAdapter() {
            return new InnerAdapter(new ArrayList<>());
        }


        @Override
        public void loadData(final int pageIndex) {
            // For ROLE_STORE, the current GPS location is turned into string coordinates: latitude
            // 31.2 becomes "31.2". Those strings go to getNearstorelist. Any other key loads
            // usersListSotre.
            Observable.just(key)
                    .<BaseResponse<List<ListSotreBean>>>flatMap(integer -> {
                                Observable request;
                                if (integer == ROLE_STORE) {
                                    Location location = GPS.newInstance().getLocation();
                                    request = MineModel
                                            .getNearstorelist("" + location.getLatitude(), "" + location.getLongitude());
                                } else {
                                    request = MineModel
                                            .usersListSotre();
                                }
                                return request;
                            }
                    )
                    .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                    .subscribe(new Consumer<BaseResponse<List<ListSotreBean>>>() {
                        @Override
                        public void accept(BaseResponse<List<ListSotreBean>> listBaseResponse) throws Exception {
                            // The lifecycle binding above ends this subscription with the
                            // fragment, so no rows are delivered after it is gone.
                            onDataSuccessReceived(pageIndex, listBaseResponse.data);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.showToast(throwable.getMessage());
                        }
                    });


        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        @Subscribe
        public void onRefreshElectrician(RefreshElectricianEvent event) {
            // A business user reloads the whole list with page index 1. Anyone else appends the
            // single added bean after looking up its address.
            if (GlobalCache.getInstance().getUserData().isBusiness()) {
                loadData(1);

            } else {
                addressList(event.listSotreBean);
            }
        }

        private void addressList(ListSotreBean listSotreBean) {
            // Only the first address is used. If two addresses come back, index 0 fills aid,
            // a_name, a_phone and a_address. Those address fields are what convert shows for
            // non-business users.
            MineModel.addressList(listSotreBean.id)
                    .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                    .subscribe(new Consumer<BaseResponse<List<AddressB>>>() {
                        @Override
                        public void accept(BaseResponse<List<AddressB>> listBaseResponse) throws Exception {
                            if (listBaseResponse.data.size() > 0) {
                                AddressB addressB = listBaseResponse.data.get(0);
                                listSotreBean.aid = addressB.id;
                                listSotreBean.a_name = addressB.a_name;
                                listSotreBean.a_phone = addressB.a_phone;
                                listSotreBean.a_address = addressB.a_address;
                                // The row is added to the adapter's data list directly, so
                                // notifyDataSetChanged is needed for it to appear.
                                mAdapter.getData().add(listSotreBean);
                                notifyDataSetChanged();
                            } else {
                                // With no address the bean is not appended; only a toast is shown.
                                ToastUtil.showToast("该商家还未添加地址");
                            }

                        }
                    }, throwable -> ToastUtil.showToast(throwable.getMessage()));
        }


        public static class InnerAdapter extends BaseQuickAdapter<ListSotreBean, BaseViewHolder> {

            public InnerAdapter(@Nullable List<ListSotreBean> data) {
                super(R.layout.item_electrician_list, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, ListSotreBean item) {
                ImageView ivAvater = helper.getView(R.id.iv_avater);
                Glide.with(mContext)
                        .load(item.u_face == null ? "" : item.u_face
                                .trim())
                        .error(R.mipmap.ic_user_avater)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivAvater);
                // Checked for every row on each bind, so business users see nickname and phone
                // while others see the address name and phone copied in addressList.
                if (GlobalCache.getInstance().getUserData().isBusiness()) {
                    helper.setText(R.id.tv_name, item.u_nc);
                    helper.setText(R.id.tv_phone, item.u_phone);
                } else {
                    helper.setText(R.id.tv_name, item.a_name);
                    helper.setText(R.id.tv_phone, item.a_phone);
                }


            }
        }
    }

}
