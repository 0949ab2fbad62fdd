/*
 * Quick-order screen with three parts: a list of product categories (QuickHeadAdapter), a child
 * InnerFragment listing the products of the chosen category with quantity controls, and a bottom
 * bar with a cart badge and a total price. Category choice flows through EventBus. A
 * QuickTypeEvent moves the header highlight and makes the child reload for the new type, and a
 * CarOrderChangeEvent refreshes the badge and the total from CarRepository. The fragment registers
 * on EventBus in onCreateView and unregisters in onDestroyView, so both handlers run only while
 * its view exists. After start, a delayed task chooses the first second-level type of the first
 * first-level type.
 */
package com.valdania.smallkai.business.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.car.CarOrderChangeEvent;
import com.valdania.smallkai.business.car.ShopCarDialogFragment;
import com.valdania.smallkai.business.data.CarModel;
import com.valdania.smallkai.business.data.car.CarRepository;
import com.valdania.smallkai.business.data.car.ShopBean;
import com.valdania.smallkai.business.data.product.ProductModel;
import com.valdania.smallkai.business.data.product.ProductRepository;
import com.valdania.smallkai.business.data.product.bean.Product;
import com.valdania.smallkai.business.data.product.bean.ProductType;
import com.valdania.smallkai.business.series.SeriesDetailActivity;
import com.valdania.smallkai.core.BaseFragment;
import com.valdania.smallkai.tool.PictureUtils;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.AbListFragment;
import com.valdania.smallkai.widget.progress.ProgressManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * -快速下单
 */
public class QuickOrderFragment extends BaseFragment {

    /**
     * Both bound views are filled by ButterKnife.bind in onCreateView and released by unbinder in
     * onDestroyView.
     */
    @BindView(R.id.iv_car)
    ImageView mIvCar;
    @BindView(R.id.btn_submit_order)
    Button mBtnSubmitOrder;

    /**
     * -下单总价金额
     */
    protected TextView mTvTotalPrice;

    /**
     * Attached to the cart icon in setUpBottomBar and shows the number of cart entries.
     */
    protected Badge mQBadgeView;

    /**
     * Created in setUpTabLayout; onQuickTypeEvent calls setSelect on it to move the highlight.
     */
    private QuickHeadAdapter adapter;

    protected ProductRepository mProductRepository;

    Unbinder unbinder;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Kept in rootView so that getBottomIcon can find the cart icon later.
        rootView = inflater.inflate(R.layout.fragment_quick_order, container, false);
        mProductRepository = ProductRepository.getInstance();
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView; both @Subscribe methods receive events only
        // between these two calls.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView(view);
        setUpTabLayout(view);
        // The child starts with no floor. It gets one only through onQuickTypeEvent, which calls
        // setPtFloor. Replace drops a child restored with a recreated view, so only one list loads.
        getChildFragmentManager().beginTransaction().replace(R.id.container_quick_order, new InnerFragment()).commitAllowingStateLoss();
        // Called after the child is replaced. It calls onCarOrderChange at once, so the badge and
        // total are filled without waiting for an event.
        setUpBottomBar(view);
        // The replace above is committed asynchronously, and setPtFloor touches header views
        // built in the child's customConfig. The first selection is therefore deferred by 500 ms
        // instead of being run here.
        mIvCar.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped once the view is gone: the fragment may be destroyed by then.
                if (getView() != null) {
                    onFirstFloorTabSelect();
                }
            }
        }, 500);
    }

    private void setUpBottomBar(View view) {
        View ivCar = view.findViewById(R.id.iv_car);
        mTvTotalPrice = view.findViewById(R.id.tv_total_price);
        // The badge draws over the cart icon at its top end corner, with sizes given in dp (the
        // true flags).
        mQBadgeView = new QBadgeView(getContext()).bindTarget(ivCar)
                .setShowShadow(false)
                .setBadgePadding(2, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeTextSize(10, true)
                .setBadgeBackgroundColor(getResources().getColor(R.color.color_ff6600));
        // A direct call with an empty event loads the initial badge count and total.
        onCarOrderChange(new CarOrderChangeEvent());
    }


    private void setUpTabLayout(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.fuRecyclerView);
        LinearLayoutManager ms = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(ms);
        adapter = new QuickHeadAdapter(new ArrayList<ProductType>());
        recyclerView.setAdapter(adapter);
        // The first-level types fill the header list; an error shows as a toast.
        ProductRepository.getInstance().getFirstFloors()
                .subscribe(new Consumer<List<ProductType>>() {
                    @Override
                    public void accept(List<ProductType> productTypes) throws Exception {
                        adapter.setNewData(productTypes);
                    }
                }, throwable -> ToastUtil.showToast(throwable.getMessage()));
    }

    @Subscribe
    public void onCarOrderChange(CarOrderChangeEvent event) {

        // bindFragment ends the subscription at the matching lifecycle event of lifecycleSubject.
        // The badge shows the list size, which counts entries rather than quantities.
        CarRepository.getInstance().
                getShopCarData().compose(RxLifecycleAndroid.bindFragment(lifecycleSubject)).
                subscribe(data -> {
                    mQBadgeView.setBadgeNumber(data.size());
                    mTvTotalPrice.setText(CarRepository.getInstance().getYuanJia());
                }, throwable -> ToastUtil.showToast(throwable.getMessage()));
    }

    @Subscribe
    public void onQuickTypeEvent(QuickTypeEvent event) {
        // The header is highlighted by pt_floor, while the child list is reloaded from the whole
        // type, where it uses the id.
        adapter.setSelect(event.productType.pt_floor);
        InnerFragment fragmentById = (InnerFragment) getChildFragmentManager().findFragmentById(R.id.container_quick_order);
        // The child is null while the replace from onViewCreated has not yet been committed.
        if (fragmentById != null) {
            fragmentById.setPtFloor(event.productType);
        }
    }

    private void onFirstFloorTabSelect() {
        // Chains the first-level type at position 0 to its second-level list, then sends the first
        // of those through onQuickTypeEvent directly, not through EventBus. It expects a non-empty
        // second-level list.
        mProductRepository.getFristFloorWithPosition(0)
                .flatMap(productType -> {
                    return mProductRepository.getSencondFloor(productType.pt_floor);
                }).subscribe(new Consumer<List<ProductType>>() {
            @Override
            public void accept(List<ProductType> productTypes) throws Exception {
                onQuickTypeEvent(new QuickTypeEvent(productTypes.get(0)));
            }
        }, throwable -> ToastUtil.showToast(throwable.getMessage()));
    }

    private void initView(View view) {
        TitleBar titleBar = view.findViewById(R.id.titleBar_quickOrder);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("下单", Gravity.CENTER);
        // This label is set in code, so it replaces any text given in the layout.
        mBtnSubmitOrder.setText("结算");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_car, R.id.btn_submit_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_car:
                // The cart panel is a child fragment in container_dialog_car. A tap adds it with a
                // back-stack entry when it is not added, or pops the top back-stack entry when it
                // is.
                ShopCarDialogFragment shopCarDialogFragment = (ShopCarDialogFragment) getChildFragmentManager().findFragmentById(R.id.container_dialog_car);
                if (shopCarDialogFragment == null) {
                    shopCarDialogFragment = ShopCarDialogFragment.newInstance();
                }
                if (!shopCarDialogFragment.isAdded()) {
                    getChildFragmentManager().beginTransaction().add(R.id.container_dialog_car, shopCarDialogFragment).addToBackStack(ShopCarDialogFragment.TAG).commit();
                } else {
                    getChildFragmentManager().popBackStackImmediate();
                }
                break;
            case R.id.btn_submit_order:
                // The current cart is read and passed to WriteOrderActivity. The raw cast requires
                // the repository to deliver an ArrayList.
                CarRepository.getInstance().getShopCarData()
                        .subscribe(new Consumer<List<ShopBean>>() {
                            @Override
                            public void accept(List<ShopBean> shopBeans) throws Exception {
                                WriteOrderActivity.start(getContext(), (ArrayList) shopBeans);
                            }
                        }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                break;
        }
    }

    /**
     * 购物车图标 view，加入购物车动画会使用到
     */
    public View getBottomIcon() {
        // Looked up on each call; it serves as the end point of the add-to-cart animation.
        return rootView.findViewById(R.id.iv_car);
    }

    /**
     * Child product list built on AbListFragment. Its header holds select-all, a bulk add button
     * and an image of the category.
     */
    public static class InnerFragment extends AbListFragment {

        /**
         * Holds the chosen ProductType's id as text, set in setPtFloor, and is sent to
         * product_pfloor. It is null until setPtFloor first runs.
         */
        protected String pt_floor;

        protected View mBtnAllAddCar;

        protected TextView mCheckAll;


        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            controlLoadData(true, false, false);
        }

        public static InnerFragment newInstance(String pt_floor) {
            Bundle args = new Bundle();
            args.putString("pt_floor", pt_floor);
            InnerFragment fragment = new InnerFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        }

        private ImageView image;

        @Override
        protected void customConfig() {
            // The header views must exist before setPtFloor runs, since it touches mCheckAll and
            // image.
            View header = LayoutInflater.from(getContext()).inflate(R.layout.header_quick_order_list, null);
            mCheckAll = header.findViewById(R.id.cb_all);
            mBtnAllAddCar = header.findViewById(R.id.btn_addCar);
            image = header.findViewById(R.id.select_image);
            // Toggles its own selected state and copies that state to every item.
            mCheckAll.setOnClickListener(view -> {
                        mCheckAll.setSelected(!mCheckAll.isSelected());
                        ((InnerAdapter) mAdapter).setAllItemSelect(mCheckAll.isSelected());
                    }
            );
            mBtnAllAddCar.setOnClickListener(v -> {
                // Only checked items with a positive quantity are sent, as JSON of (id, count).
                // Example: A checked with 3, B unchecked with 2, C checked with 0 sends only A.
                List<Product> data = mAdapter.getData();
                ArrayList<AddOrderCarBean> carBeans = new ArrayList<>();
                for (Product product : data) {
                    if (product.isChecked && product.productNum > 0) {
                        carBeans.add(new AddOrderCarBean(product.id, product.productNum));
                    }
                }
                if (!carBeans.isEmpty()) {
                    // Progress is shown on subscribe and closed after the call ends either way. On
                    // success every item's quantity goes back to 1 and the cart repository is
                    // notified.
                    CarModel.shoplist_addall(new Gson().toJson(carBeans))
                            .doOnSubscribe(disposable -> ProgressManager.showProgress(this))
                            .doAfterTerminate(() -> ProgressManager.closeProgress(this))
                            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                            .subscribe(response -> {
                                ((InnerAdapter) mAdapter).resetProductNum();
                                CarRepository.getInstance().notifyShopCarDataChanged();
                                ToastUtil.showToast("成功加入购物车");
                            }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                } else {
                    ToastUtil.showToast("请添加商品数量");
                }
            });
            mAdapter.addHeaderView(header);
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                Product item = ((InnerAdapter) adapter).getItem(position);
                switch (view.getId()) {
                    case R.id.btn_addCar:
                        // A quantity of zero is rejected before any request.
                        if (item.productNum == 0) {
                            ToastUtil.showToast("请添加商品数量");
                            return;
                        }
                        // For an item already in the cart the new count is the sum. Example:
                        // sl_counts 4 plus productNum 6 updates the entry to 10. Otherwise the
                        // item is added with productNum.
                        ShopBean shopBean = OrderHelper.findCartItem(item);
                        if (shopBean != null) {
                            //包含
                            CarModel.shoplist_updatecounts(shopBean.id, item.productNum + shopBean.sl_counts)
                                    .doOnSubscribe(disposable -> ProgressManager.showProgress(this))
                                    .doAfterTerminate(() -> ProgressManager.closeProgress(this))
                                    .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                                    .subscribe(response -> {
                                        // After success the row's quantity goes back to 1 and the
                                        // list rebinds.
                                        item.productNum = 1;
                                        mAdapter.notifyDataSetChanged();
                                        CarRepository.getInstance().notifyShopCarDataChanged();
                                    }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                        } else {
                            CarModel.shoplist_add(item.id, item.productNum)
                                    .doOnSubscribe(disposable -> ProgressManager.showProgress(this))
                                    .doAfterTerminate(() -> ProgressManager.closeProgress(this))
                                    .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                                    .subscribe(response -> {
                                        item.productNum = 1;
                                        mAdapter.notifyDataSetChanged();
                                        CarRepository.getInstance().notifyShopCarDataChanged();
                                    }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                        }
                        break;
                    default:
                        break;
                }
            });
            // pt_floor is still null here unless setPtFloor has already run.
            loadData(getInitPageIndex());
        }

        @Override
        protected BaseQuickAdapter getAdapter() {
            return new InnerAdapter(new ArrayList<Product>());
        }

        @Override
        public void loadData(int pageIndex) {
            // The request is not paged; pageIndex is only passed through to onDataSuccessReceived.
            // Every product received starts with a quantity of 1.
            ProductModel.product_pfloor(pt_floor).compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                    .map(listBaseResponse -> {
                        for (Product product : listBaseResponse.data) {
                            product.productNum = 1;
                        }
                        return listBaseResponse.data;
                    })
                    .subscribe((products) -> onDataSuccessReceived(pageIndex, products),
                            throwable -> showError(throwable.getMessage()));
        }


        public void setPtFloor(ProductType ptFloor) {
            // Clears select-all and reloads the list for the new id. pt_bigpic must be non-null
            // because it is trimmed.
            this.pt_floor = ptFloor.id + "";
            mCheckAll.setSelected(false);
            loadData(getInitPageIndex());
            selectFloorImage(ptFloor.pt_bigpic.trim(),ptFloor);
        }

        private void selectFloorImage(String pt_bigpic, ProductType ptFloor) {
            // The listener is replaced on each call, so a tap opens the detail page of the latest
            // type.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SeriesDetailActivity.start(getContext(),ptFloor);
                }
            });
            Glide.with(getContext())
                    .load(pt_bigpic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image);
        }

        public void starGoodAddAnimation(View startView) {
            ViewGroup parentView = (ViewGroup) getView();
            // The parent must be a QuickOrderFragment, since its cart icon is the end point of the
            // animation.
            View endView = ((QuickOrderFragment) getParentFragment()).getBottomIcon();
            ShopCarDialogFragment.startAnimation(parentView, startView, endView);
        }

        public void starGoodAddAnimation(int position) {
            // Returns null when the row is not laid out, for example when it is off screen; then
            // no animation runs.
            View viewByPosition = recyclerView.getLayoutManager().findViewByPosition(position);
            if (viewByPosition != null) {
                View startView = viewByPosition.findViewById(R.id.btn_addCar);
                starGoodAddAnimation(startView);
            }
        }
    }

    /**
     * Binds one product row: prices, pack sizes, image, check mark, quantity stepper and an
     * editable quantity field.
     */
    public static class InnerAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
        public InnerAdapter(@Nullable List<Product> data) {
            super(R.layout.item_quick_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Product item) {
            helper.setText(R.id.tv_pname, item.p_name);
            // Prices are shown through toString. The market price is hidden when it is zero or
            // below.
            helper.setText(R.id.tv_pprice, String.format("¥%s", item.p_prices.toString()));
            TextView tvMarkPrice = helper.getView(R.id.tv_pmarkprice);
            tvMarkPrice.setText(String.format("¥%s", item.p_marketprices.toString()));
            tvMarkPrice.setVisibility(item.p_marketprices.doubleValue() > 0 ? View.VISIBLE : View.GONE);
            // Adds strike-through to the existing paint flags, anti-aliasing included.
            tvMarkPrice.getPaint().setFlags(tvMarkPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Show how many pieces one box and one trunk hold.
            helper.setText(R.id.cb_pbox, String.format("盒（%s个）", item.p_boxcount));
            helper.setText(R.id.cb_ptrunk, String.format("箱（%s个）", item.p_trunkcount));

            ImageView ivPic = helper.getView(R.id.iv_ppic);
            //设置商品图片
            Glide.with(mContext)
                    .load(PictureUtils.getPicUrl(item.p_piclist))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivPic);


            //得到控件（checkbox）
            ImageView checkBoxOrder = helper.getView(R.id.checkbox_order);
            // The check mark mirrors item.isChecked; a tap flips it and rebinds the whole list.
            checkBoxOrder.setSelected(item.isChecked);
            checkBoxOrder.setOnClickListener(v -> {
                item.isChecked = !item.isChecked;
                notifyDataSetChanged();
            });

            TextView tvPCount = helper.getView(R.id.tv_p_count);
            // The same view is read back as an EditText further down.
            tvPCount.setText(item.productNum + "");

            View ivAdd = helper.getView(R.id.iv_add);
            View ivSub = helper.getView(R.id.iv_sub);

            // Steps by the unit size. Example: with the box unit checked and p_boxcount 12, a
            // quantity of 1 becomes 13.
            ivAdd.setOnClickListener(v -> {
                int productCountByUnit = getProductCountByUnit(item);
                item.productNum += productCountByUnit;
                notifyDataSetChanged();
            });

            ivSub.setOnClickListener(v -> {
                int countByUnit = getProductCountByUnit(item);
                // Subtracts only when the quantity is at least one unit, so the button never makes
                // it negative. Example: 5 with a unit of 12 stays 5, while 12 becomes 0.
                if (item.productNum >= countByUnit) {
                    item.productNum -= countByUnit;
                    notifyDataSetChanged();
                }
            });
            // Routes add-to-cart taps to the fragment's item child click listener.
            helper.addOnClickListener(R.id.btn_addCar);
            EditText countEt = helper.getView(R.id.tv_p_count);
            countEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // A typed quantity is stored only on send, done or enter key-down. Empty text,
                    // or text that is no int, keeps the old value, and text left uncommitted is
                    // overwritten on the next rebind.
                    if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        if (!TextUtils.isEmpty(countEt.getText().toString())) {
                            try {
                                item.productNum = Integer.valueOf(countEt.getText().toString());
                            } catch (NumberFormatException e) {
                                // keeps the old quantity
                            }
                        }
                    }
                    // Returning false leaves the default handling of the action in place.
                    return false;
                }
            });
        }

        /**
         * The trunk unit wins when both units are checked. Example: box 6, trunk 24, both checked
         * gives a step of 24; with neither checked the step is 1.
         */
        private int getProductCountByUnit(Product item) {
            int count = 1;
            if (item.boxChecked) {
                count = Integer.valueOf(item.p_boxcount);
            }
            if (item.trunkChecked) {
                count = Integer.valueOf(item.p_trunkcount);
            }
            return count;
        }

        public void setAllItemSelect(boolean select) {
            for (Product datum : mData) {
                datum.isChecked = select;
            }
            notifyDataSetChanged();
        }

        public void resetProductNum() {
            for (Product datum : mData) {
                datum.productNum = 1;
            }
            notifyDataSetChanged();
        }

    }
}
