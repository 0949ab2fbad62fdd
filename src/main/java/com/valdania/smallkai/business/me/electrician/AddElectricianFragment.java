/*
 * Searches stores or users by phone number and lets one of the results be added. The choice
 * depends on key. Pressing the search box's send, done or Enter action calls loadData. loadData
 * fetches either getStoresList or getUsersList and passes the rows to InnerFragment.loadDatas.
 * InnerFragment's own loadData is empty, so its list fills only from these search results. Tapping
 * a row's add button calls usersEliteAdd; on success the callback set in setUpContentView shows a
 * toast, posts a RefreshElectricianEvent carrying that row's bean, and closes this screen.
 */
package com.valdania.smallkai.business.me.electrician;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddElectricianFragment extends BaseFragment {

    public static final String TAG = AddElectricianFragment.class.getSimpleName();
    EditText etSearch;
    /**
     * Read from the arguments in onViewCreated. ROLE_STORE selects the store search and store
     * title; any other value selects the user search and the electrician title.
     */
    int key;
    private InnerFragment innerFragment;

    public static AddElectricianFragment newInstance(int key) {

        AddElectricianFragment fragment = new AddElectricianFragment();
        // The key is kept in the arguments Bundle, so a fragment the system recreates keeps it.
        Bundle args = new Bundle();
        args.putInt(SelectRoleFragment.KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // key must be read before setUpContentView and the title, because both the title text and
        // every later search depend on it.
        key = getArguments().getInt(SelectRoleFragment.KEY);
        etSearch = view.findViewById(R.id.et_search);
        // Runs after etSearch is found, because it attaches the editor listener to that field.
        setUpContentView();
        TitleBar titleBar = view.findViewById(R.id.titleBar);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle(key == SelectRoleFragment.ROLE_STORE ? "添加商家" : "添加水电工", Gravity.CENTER);
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmen_add_electrician, container, false);
    }

    protected void setUpContentView() {
        innerFragment = new InnerFragment();
        // Added through the child fragment manager into container_content, so the list is owned by
        // this fragment and goes away with it.
        FragmentController.addFragment(getChildFragmentManager(), innerFragment, InnerFragment.TAG, R.id.container_content, -1, -1);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft-keyboard send or done triggers a search, and so does a hardware Enter.
                // Enter is taken only on ACTION_DOWN, so one key press does not search twice (once
                // on down, once on up).
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event
                        .getAction())) {
                    // The emptiness check uses the trimmed text, so whitespace-only input sends no
                    // search.
                    if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        loadData(etSearch.getText().toString().trim());
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // of it still runs.
                return false;
            }
        });
        // Set right after the inner fragment is created. A successful add therefore both notifies
        // listeners of RefreshElectricianEvent and closes this screen.
        innerFragment.setCallback(new AddElectricianCallBack() {
            @Override
            public void succeed(ListSotreBean listSotreBean) {
                ToastUtil.showToast("添加成功");
                // The event carries the added bean, so a subscriber can use it directly instead of
                // searching again.
                EventBus.getDefault().post(new RefreshElectricianEvent(listSotreBean));
                dismissSelf();
            }
        });

    }


    /**
     * Each call replaces the inner list with the new result. For example, key ROLE_STORE and phone
     * "138" query getStoresList("138"), and any other key queries getUsersList("138").
     */
    public void loadData(String phone) {
        // Wrapping key in Observable.just and flatMap picks the request when the stream is
        // subscribed. The lifecycle binding ends the subscription with this fragment's lifecycle.
        Observable.just(key)
                .flatMap(new Function<Integer, ObservableSource<BaseResponse<List<ListSotreBean>>>>() {
                    @Override
                    public ObservableSource<BaseResponse<List<ListSotreBean>>> apply(Integer integer) throws Exception {
                        return integer == SelectRoleFragment.ROLE_STORE ? MineModel
                                .getStoresList(phone) : MineModel
                                .getUsersList(phone);
                    }
                })
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(new Consumer<BaseResponse<List<ListSotreBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<ListSotreBean>> listBaseResponse) throws Exception {

                        // The response's data list goes straight to the inner list, which reports
                        // it at page index 0.
                        innerFragment.loadDatas(listBaseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed search only shows the error message; the list keeps its
                        // previous rows.
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });

    }


    public interface AddElectricianCallBack {
        void succeed(ListSotreBean listSotreBean);
    }

    public static class InnerFragment extends AbListFragment {
        /**
         * Null until setCallback is called, and the add handler checks for null before using it.
         */
        AddElectricianCallBack callBack;


        public void setCallback(AddElectricianCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            controlLoadData(true, false, false);

        }

        @Override
        protected void customConfig() {
            // loadData is empty here, so this initial call shows nothing until a search result
            // arrives.
            loadData(getInitPageIndex());
            // Only child views registered in convert reach this listener; tv_add is the only case
            // handled.
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                final ListSotreBean item = (ListSotreBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_add:

                        // The same add request is sent with the row's id whichever key the screen
                        // was opened with.
                        MineModel.usersEliteAdd(item.id)
                                .subscribe(new Consumer<BaseResponse>() {
                                    @Override
                                    public void accept(BaseResponse baseResponse) throws Exception {
                                        if (callBack != null)
                                            callBack.succeed(item);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        ToastUtil.showToast(throwable.getMessage());
                                    }
                                });
                        break;
                }
            });
        }

        /**
         * Tapping the row itself does nothing; only the add button acts.
         */
        @Override
        protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {


        }


        @Override
        public void loadData(int pageIndex) {

        }

        /**
         * Page index 0 is passed for every search result.
         */
        public void loadDatas(List<ListSotreBean> results) {
            onDataSuccessReceived(0, results);
        }


        @Override
        protected BaseQuickAdapter getAdapter() {
            return new InnerAdapter(new ArrayList<ListSotreBean>());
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
                helper.setText(R.id.tv_name, item.u_name);
                helper.setText(R.id.tv_phone, item.u_phone);
                // This adapter shows and registers tv_add in the shared item_electrician_list
                // layout; the other two adapters in this package leave it untouched.
                helper.getView(R.id.tv_add).setVisibility(View.VISIBLE);
                // Routes taps on tv_add to the item-child listener set in customConfig.
                helper.addOnClickListener(R.id.tv_add);
            }
        }
    }


}
