/*
 * Shows the shopping cart: an outer fragment sets up the title bar and hosts one inner list
 * fragment, which loads cart rows from CarRepository and lets the user check rows, change counts,
 * delete rows and go to checkout. Loading always runs through onCarOrderChange, which is also an
 * EventBus subscriber, so a posted CarOrderChangeEvent reloads the list while the inner view
 * exists. Count changes and deletes are sent through CarModel requests and, on success, tell the
 * repository that cart data changed. The checked flags live on the ShopBean rows themselves, and
 * both the total price and the checkout list are built from them.
 */
package com.valdania.smallkai.business.car;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.DialogManager;
import com.valdania.smallkai.business.data.CarModel;
import com.valdania.smallkai.business.data.car.CarRepository;
import com.valdania.smallkai.business.data.car.ShopBean;
import com.valdania.smallkai.business.order.WriteOrderActivity;
import com.valdania.smallkai.business.series.ProductDetailActivity;
import com.valdania.smallkai.core.BaseFragment;
import com.valdania.smallkai.widget.EmptyBusinessView;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.AbListFragment;
import com.valdania.smallkai.widget.progress.DialogResponseListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Outer page that holds the title bar and a child container with one InnerFragment; the mode flag
 * below is read by that child through getParentFragment.
 */
public class ShopCarFragment extends BaseFragment {
    // "1" when opened as a standalone page, so the empty view action closes the activity
    private String state = "";

    public final static String TAG = ShopCarFragment.class.getSimpleName();

    /**
     * The key is stored under the argument name "1", and onViewCreated turns on standalone mode
     * only when it equals 1: newInstance(1) gets a back arrow that finishes the activity, while
     * any other value gives the plain tab cart.
     */
    public static ShopCarFragment newInstance(int key) {
        Bundle args = new Bundle();
        args.putInt("1", key);
        ShopCarFragment fragment = new ShopCarFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_car, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBar titleBar = view.findViewById(R.id.titleBar_shopCar);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("购物车", Gravity.CENTER);
        // commitAllowingStateLoss avoids an IllegalStateException when the host state is already
        // saved. The cost is that such an add is not kept on restore. A list restored with this
        // fragment (e.g. after rotation) is kept instead of adding a second one.
        if (getChildFragmentManager().findFragmentById(R.id.container_shopCar) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.container_shopCar, new InnerFragment()).commitAllowingStateLoss();
        }

        // getInt falls back to 0, so a fragment without arguments or without the key is treated as
        // the tab cart.
        if (getArguments() != null && getArguments().getInt("1", 0) == 1) {
            titleBar.setLeftImageResource(R.mipmap.ic_back);
            titleBar.setLeftClickListener(v -> getActivity().finish());
            // Each cart keeps its own mode, so a closed standalone cart leaves the tab cart alone.
            state = "1";
        }
    }

    /**
     * Lists the cart rows on top of AbListFragment, with a footer of select-all toggle, total
     * price and submit button bound by ButterKnife.
     */
    public static class InnerFragment extends AbListFragment {
        Unbinder unbinder;
        @BindView(R.id.checkbox_all)
        TextView mCheckboxAll;
        @BindView(R.id.btn_submit)
        Button mBtnSubmit;
        @BindView(R.id.tv_total_price)
        TextView mTvTotalPrice;
        @Override
        public void onAttach(Context context) {
            super.onAttach(context);

            controlLoadData(true, false, true);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            mContentView = inflater.inflate(R.layout.fragment_shop_car_list, container, false);

            // Registering here and unregistering in onDestroyView keeps one registration per view;
            // greenrobot EventBus throws when the same subscriber registers twice, so the two
            // calls must stay paired.
            EventBus.getDefault().register(this);
            // The footer fields stay null until this bind runs, and the listeners and subscribers
            // below dereference them.
            unbinder = ButterKnife.bind(this, mContentView);

            return mContentView;
        }

        @Override
        protected void customConfig() {
            // The empty view's action posts CarGoHomeEvent in both modes; in standalone mode it
            // first clears the parent's flag and finishes the activity.
            EmptyBusinessView emptyView = mStatusLayout.getEmptyView();
            emptyView.setIcon(R.mipmap.ic_tab_car);
            emptyView.setMsg("购物车空空如也，快来挑好货呗~");
            emptyView.setActionMsg("去逛逛");
            emptyView.setOnActionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                    ShopCarFragment parent = (ShopCarFragment) getParentFragment();
                    // The flag is read at click time, so only a cart that was opened with
                    // newInstance(1) closes its activity.
                    if ("1".equals(parent.state)) {
                        parent.state ="";
                        getActivity().finish();
                    }
                    EventBus.getDefault().post(new CarGoHomeEvent());
                }
            });
            // Checkout receives only the checked rows, in list order; with nothing checked, the
            // list handed over is empty.
            mBtnSubmit.setOnClickListener(v -> {

                WriteOrderActivity.start(getContext(), (ArrayList)getSelectShop());
            });
            mCheckboxAll.setOnClickListener(v -> {
                ((InnerAdapter) mAdapter).setAllItemSelect(!mCheckboxAll.isSelected());
                mCheckboxAll.setSelected(!mCheckboxAll.isSelected());
                mTvTotalPrice.setText("¥" + ((InnerAdapter) mAdapter).getTotalPrice().toString());
            });

            // Child clicks registered in InnerAdapter.convert arrive here, and the action is
            // chosen by the clicked view's id.
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                int id = view.getId();
                ShopBean item = ((InnerAdapter) adapter).getItem(position);
                if (id == R.id.menu_delete) {
                    // On success the row is removed where it is now: an earlier removal may have
                    // moved it, or a reload replaced it.
                    CarModel.shoplist_delete(item.id).compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                            .subscribe(response -> {
                                // indexOf matches through ShopBean.equals; a row that is no longer
                                // in the list gives -1 and is skipped.
                                int index = mAdapter.getData().indexOf(item);
                                if (index >= 0) mAdapter.remove(index);
                                CarRepository.getInstance().notifyShopCarDataChanged();
                            }, throwable -> {
                                ToastUtil.showToast(throwable.getMessage());
                            });
                } else if (id == R.id.cb_shop_order) {
                    // Toggling one row leaves the select-all toggle as it is; the whole list is
                    // redrawn and the total recomputed from the checked rows.
                    item.isChecked = !item.isChecked;

                    mAdapter.notifyDataSetChanged();
                    mTvTotalPrice.setText("¥" + ((InnerAdapter) mAdapter).getTotalPrice().toString());
                } else if (id == R.id.iv_add) {
                        // The request carries the count plus one, but item.sl_counts itself is not
                        // changed here; on success only the repository is told, and on failure the
                        // error message is shown as a toast.
                        CarModel.shoplist_updatecounts(item.id, item.sl_counts + 1)
                                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                                .subscribe(response -> {
                                    CarRepository.getInstance().notifyShopCarDataChanged();
                                }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                } else if (id == R.id.tv_p_count) {
                    DialogManager.showExecuteDialog(getActivityWithinHost(), "", new DialogResponseListener() {
                        @Override
                        public void response() {

                        }
                    });
                } else if (id == R.id.iv_sub) {
                    // Minus at a count of 1 deletes the row instead of sending 0, so 1 leads to a
                    // delete request and 3 to an update to 2; a count of 0 or below sends nothing.
                    if (item.sl_counts > 0) {
                        if (item.sl_counts == 1) {
                            CarModel.shoplist_delete(item.id).compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                                    .subscribe(response -> {
                                        int index = mAdapter.getData().indexOf(item);
                                        if (index >= 0) mAdapter.remove(index);
                                        CarRepository.getInstance().notifyShopCarDataChanged();
                                    }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                        } else {
                            CarModel.shoplist_updatecounts(item.id, item.sl_counts -1)
                                    .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                                    .subscribe(response -> {
                                        CarRepository.getInstance().notifyShopCarDataChanged();
                                    }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                        }
                    }
                }
            });
        }

        @Override
        protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Opens the product page with the row's sl_pid, not item.id, which the cart requests
            // use.
            ShopBean shopBean = (ShopBean) adapter.getData().get(position);
            ProductDetailActivity.start(getContextWithinHost(), shopBean.sl_pid);
        }

        @Override
        protected BaseQuickAdapter getAdapter() {
            // The adapter starts empty; rows arrive only through onDataSuccessReceived in
            // onCarOrderChange.
            return new InnerAdapter(new ArrayList());
        }

        @Override
        public void loadData(int pageIndex) {
            // pageIndex is ignored; every load fetches the whole cart through the same path as an
            // EventBus reload.
            onCarOrderChange(new CarOrderChangeEvent());
        }


        /**
         * This runs both from loadData and as an EventBus subscriber; the event's contents are
         * never read. After new data arrives, rows checked before stay checked, select-all checks
         * every row, and the total is recomputed.
         */
        @Subscribe
        public void onCarOrderChange(CarOrderChangeEvent event){
            CarRepository.getInstance().getShopCarData()
                    .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                    .subscribe(data->{
                        // Old rows are read here, before onDataSuccessReceived gets the new list,
                        // and checks carry over by id: old checked ids {a} and new ids {a, b}
                        // leave a checked and b unchecked. TextUtils.equals also treats two null
                        // ids as equal.
                        for (ShopBean before : (List<ShopBean>) mAdapter.getData()) {
                            for (ShopBean shopBean : data) {
                                if (before.isChecked && TextUtils.equals(before.id, shopBean.id)) shopBean.isChecked = true;
                            }
                        }
                        // The result is always passed as the first page, so the whole cart counts
                        // as one page.
                        onDataSuccessReceived(getInitPageIndex(), data);
                        if (mCheckboxAll.isSelected()) ((InnerAdapter)mAdapter).setAllItemSelect(true);
                        mTvTotalPrice.setText("¥" + ((InnerAdapter) mAdapter).getTotalPrice().toString());
                    }, throwable->{
                    });
        }

        @Subscribe
        public void onShowCarEvent(ShowTabEvent event){
            Log.i("dev", "shopcar show");
            // The log line runs for every ShowTabEvent, but only a tab id equal to R.id.tab_car
            // recomputes the total.
            if(event.tabId == R.id.tab_car)
                mTvTotalPrice.setText("¥" + ((InnerAdapter) mAdapter).getTotalPrice().toString());
        }

        @Override
        public void refreshData() {
            // The repository refresh is requested before the base class's refresh runs.
            CarRepository.getInstance().refreshShopCarData();
            super.refreshData();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();

            // After unbind the footer fields are null; unregistering stops EventBus from calling
            // onCarOrderChange and onShowCarEvent on this instance.
            unbinder.unbind();
            EventBus.getDefault().unregister(this);
        }

        @Override
        public void onResume() {
            super.onResume();

        }

        /**
         * Returns a new list of the checked rows in adapter order, the same rows getTotalPrice
         * counts; it is empty when none is checked.
         */
        private List<ShopBean> getSelectShop(){
            List<ShopBean> data = new ArrayList<>();
            for(ShopBean shopBean: (List<ShopBean>)mAdapter.getData()){
                if(shopBean.isChecked){
                    data.add(shopBean);
                }
            }
            return data;
        }

        public static class InnerAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {

            public InnerAdapter(@Nullable List<ShopBean> data) {
                // Every row uses the item_shop_car_swipe layout; the given list goes to the base
                // class as it is.
                super(R.layout.item_shop_car_swipe, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, ShopBean item) {
                helper.setText(R.id.tv_p_name, item.p_name);
                // Each id registered with addOnClickListener is reported to the fragment's
                // item-child listener.
                helper.addOnClickListener(R.id.menu_delete);
                if (item.p_prices != null) {
                    helper.setText(R.id.tv_p_price, "¥" + item.p_prices.toString());
                }
                ImageView cbItem = helper.getView(R.id.cb_shop_order);
                helper.addOnClickListener(R.id.cb_shop_order);
                // The check icon is an ImageView whose selected state mirrors isChecked, so each
                // redraw shows the row's current flag.
                cbItem.setSelected(item.isChecked);
                helper.addOnClickListener(R.id.iv_add);
                helper.addOnClickListener(R.id.iv_sub);
                helper.addOnClickListener(R.id.container_view_p_add);
                helper.setText(R.id.tv_p_count, "" + item.sl_counts);

                // Shows the count followed by "个" and a gray "/盒"; the next line does the same
                // with "/箱".
                helper.setText(R.id.tv_num1, new Spanny(item.p_boxcount + "个").append("/盒", new ForegroundColorSpan(Color.parseColor("#999999"))));
                helper.setText(R.id.tv_num2, new Spanny(item.p_trunkcount + "个").append("/箱", new ForegroundColorSpan(Color.parseColor("#999999"))));
                EditText count = helper.getView(R.id.tv_p_count);
                // The count field is not focusable until touched; the touch listener makes it
                // focusable in touch mode, and returning false leaves the touch to normal
                // handling.
                count.setFocusable(false);

                count.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        count.setFocusableInTouchMode(true);
                        return false;
                    }
                });
                count.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Send, Done or an Enter key-down commit the edit; matching only
                        // ACTION_DOWN keeps one key press from committing twice.
                        if (actionId == EditorInfo.IME_ACTION_SEND
                                || actionId == EditorInfo.IME_ACTION_DONE
                                || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                            if (!TextUtils.isEmpty(count.getText().toString())) {
                                // Empty text, or a count too large for an int, keeps the old
                                // count. Only the local value changes; no update request is sent.
                                try {
                                    item.sl_counts = Integer.valueOf(count.getText().toString());
                                } catch (NumberFormatException e) {
                                }
                            }

                            // After 500 ms the list is redrawn from the rows and the field becomes
                            // non-focusable again, back to its untouched state.
                            count.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                    count.setFocusable(false);
                                }
                            },500);

                        }
                        // Returning false leaves the editor action to its default handling as
                        // well.
                        return false;
                    }
                });
            }

            public void setAllItemSelect(boolean select) {
                // Sets every row to the same flag and redraws; it is used by the select-all toggle
                // and after a reload while select-all is on.
                for (ShopBean datum : mData) {
                    datum.isChecked = select;
                }
                notifyDataSetChanged();
            }

            /**
             * Sums price times count over checked rows that have a price. For example, checked
             * 2.50 × 3 and 1.20 × 2 plus an unchecked row give 9.90, and no rows give 0.
             * BigDecimal keeps the sum exact, and the result's scale follows the prices, so 2.50 ×
             * 3 prints as 7.50.
             */
            public BigDecimal getTotalPrice() {
                BigDecimal bigDecimal = BigDecimal.ZERO;
                for(ShopBean datum : mData) {
                    if(datum.isChecked && datum.p_prices != null) {
                        BigDecimal multiply = datum.p_prices.multiply(new BigDecimal(datum.sl_counts));
                        bigDecimal = bigDecimal.add(multiply);
                    }
                }
                return bigDecimal;
            }
        }
    }


}
