/*
 * Shows the shop car's items as a list with plus, minus and editable count controls, plus a
 * delete-all action. Each edit sends a CarModel request and, on success, calls CarRepository's
 * notifyShopCarDataChanged; the list itself is only replaced in onCarOrderChange, which runs once
 * at setup and again on each CarOrderChangeEvent from EventBus. Registration in onCreateView is
 * paired with unregistering in onDestroyView. The fragment expects to be a child fragment, and
 * starGoodAddAnimation also needs the parent to be a QuickOrderFragment. The static helpers fly a
 * small dot from a row's add button to a target view.
 */
package com.valdania.smallkai.business.car;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.CarModel;
import com.valdania.smallkai.business.data.car.CarRepository;
import com.valdania.smallkai.business.data.car.ShopBean;
import com.valdania.smallkai.business.order.QuickOrderFragment;
import com.valdania.smallkai.core.BaseFragment;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.DisplayUtil;
import com.valdania.smallkai.widget.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopCarDialogFragment extends BaseFragment {
    public static final String TAG = ShopCarDialogFragment.class.getSimpleName();
    /**
     * Created in initView and replaced wholesale by onCarOrderChange.
     */
    protected InnerAdapter mInnerAdaper;

    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.rec_shop_order)
    RecyclerView mRecShopOrder;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    public static ShopCarDialogFragment newInstance() {
        Bundle args = new Bundle();

        ShopCarDialogFragment fragment = new ShopCarDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_shop_car, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered once per view lifetime and unregistered in onDestroyView; EventBus throws if
        // the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {

        // A tap on the root view, outside the rows, closes this fragment by popping the parent's
        // child back stack, so it must be shown as a child fragment.
        view.setOnClickListener(v -> getParentFragment().getChildFragmentManager().popBackStackImmediate());

        mRecShopOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        mInnerAdaper = new InnerAdapter(new ArrayList<>());
        mRecShopOrder.setAdapter(mInnerAdaper);
        // Only iv_add and iv_sub are registered as child click targets in convert, so only those
        // two ids reach this switch.
        mInnerAdaper.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShopBean item = ((InnerAdapter) adapter).getItem(position);
                switch (view.getId()) {
                    case R.id.iv_add:

                        // Sends the count plus one; the local item is not changed here, so the row
                        // shows the new count only after the list is reloaded.
                        CarModel.shoplist_updatecounts(item.id, item.sl_counts + 1)
                                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                                .subscribe(response -> {
                                    CarRepository.getInstance().notifyShopCarDataChanged();
                                }, throwable -> {
                                    ToastUtil.showToast(throwable.getMessage());
                                });

                        break;
                    case R.id.iv_sub:
                        // A count of 0 or less has nothing to decrement.
                        if (item.sl_counts <= 0) break;
                        // Decrementing from 1 deletes the row instead of storing a count of 0. The
                        // row is removed where it is now, as an earlier removal may have moved it.
                        if (item.sl_counts == 1) {

                            CarModel.shoplist_delete(item.id)
                                    .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                                    .subscribe(response -> {
                                        int index = mInnerAdaper.getData().indexOf(item);
                                        if (index >= 0) mInnerAdaper.remove(index);
                                        CarRepository.getInstance().notifyShopCarDataChanged();
                                    }, throwable -> {
                                        ToastUtil.showToast(throwable.getMessage());
                                    });
                        } else {
                            // Counts above 1 drop by one; for example, 3 is sent as 2.
                            CarModel.shoplist_updatecounts(item.id, item.sl_counts - 1)
                                    .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                                    .subscribe(response -> {
                                        CarRepository.getInstance().notifyShopCarDataChanged();
                                    }, throwable -> {
                                        ToastUtil.showToast(throwable.getMessage());
                                    });
                        }
                        break;
                }
            }
        });
        // Loads the list once at setup by calling the event handler directly with a fresh event.
        onCarOrderChange(new CarOrderChangeEvent());
    }

    /**
     * Replaces the adapter's whole list with the repository's data. Errors are ignored, so the
     * previous list stays on screen, and the subscription is bound to the fragment lifecycle
     * through lifecycleSubject.
     */
    @Subscribe
    public void onCarOrderChange(CarOrderChangeEvent event) {
        CarRepository.getInstance().getShopCarData()
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(data -> mInnerAdaper.setNewData(data), throwable -> {

                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * rec_shop_order is bound here but has no case, so clicks on it do nothing.
     */
    @OnClick({R.id.tv_delete, R.id.rec_shop_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                List<ShopBean> data = mInnerAdaper.getData();
                // An empty list sends no request.
                if (!data.isEmpty()) {
                    ArrayList<Integer> integers = new ArrayList<>();
                    for (ShopBean shopBean : data) {
                        integers.add(Integer.valueOf(shopBean.id));
                    }
                    // strip the brackets of the JSON array to get a comma separated id list
                    String json = new Gson().toJson(integers);
                    // For example, ids 3, 7 and 9 give the JSON [3,7,9], which is sent as 3,7,9 in
                    // a single delete request.
                    CarModel.shoplist_delete(json.substring(1, json.length() - 1))
                            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                            .subscribe(response -> {
                                CarRepository.getInstance().notifyShopCarDataChanged();
                            }, throwable -> {
                                ToastUtil.showToast(throwable.getMessage());
                            });
                }
                break;
        }
    }

    /**
     * If the row at position is scrolled off screen, findViewByPosition returns null and no
     * animation plays. The target view comes from the parent, and the cast throws if the parent is
     * not a QuickOrderFragment.
     */
    public void starGoodAddAnimation(int position) {
        ViewGroup parentView = (ViewGroup) getView();
        View viewByPosition = mRecShopOrder.getLayoutManager().findViewByPosition(position);
        if (viewByPosition != null) {
            View startView = viewByPosition.findViewById(R.id.iv_add);
            View endView = ((QuickOrderFragment) getParentFragment()).getBottomIcon();
            startAnimation(parentView, startView, endView);
        }
    }

    /**
     * Adds a 15dp dot to parentView at the start view, moves it to the end view over 600 ms and
     * then removes it.
     */
    public static void startAnimation(ViewGroup parentView, View startView, View endView) {
        final ImageView img = getClickDot(startView, DisplayUtil.dp2px(GlobalCache.getContext(), 15));


        parentView.addView(img);


        int[] endLoc = new int[2];
        endView.getLocationOnScreen(endLoc);

        // Targets the end view's horizontal centre plus 10dp, and its top edge.
        // x and y are relative to parentView, so its place on screen is taken off both ends.
        int[] parentLoc = new int[2];
        parentView.getLocationOnScreen(parentLoc);
        img.setX(img.getX() - parentLoc[0]);
        img.setY(img.getY() - parentLoc[1]);
        // For example, with the parent at screen x 0, the end view at x 500 and width 80, and the
        // 10dp offset equal to 30px, targetX is 500 + 40 + 30 = 570.
        int targetX = endLoc[0] - parentLoc[0] + endView.getWidth() / 2 + DisplayUtil.dp2px(GlobalCache.getContext(), 10);
        int targetY = endLoc[1] - parentLoc[1];

        ObjectAnimator aniX = ObjectAnimator.ofFloat(img, "x", targetX);
        ObjectAnimator aniY = ObjectAnimator.ofFloat(img, "y", targetY);
        // Only y uses AnticipateInterpolator, so the dot first pulls back vertically and then
        // overshoots toward the target, while x keeps the default interpolator; this makes the
        // path curve.
        aniY.setInterpolator(new AnticipateInterpolator(1.5f));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.playTogether(aniX, aniY); //聚在一起

        animatorSet.start();

        // Adding the listener after start() still works because the end is reported on a later
        // frame. Removing the dot there keeps parentView from building up dots after repeated
        // taps.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parentView.removeView(img);
            }
        });
    }

    /**
     * Places the dot at v's screen position, 20dp above it. These are screen coordinates, so
     * startAnimation subtracts parentView's screen position before animating.
     */
    public static ImageView getClickDot(View v, int size) {
        ImageView dotIv = new ImageView(GlobalCache.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);

        dotIv.setLayoutParams(params);

        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        int x = loc[0];
        int y = loc[1];

        dotIv.setX(x);
        dotIv.setY(y - DisplayUtil.dp2px(GlobalCache.getContext(), 20));

        dotIv.setImageResource(R.drawable.shape_blue_circle);
        return dotIv;
    }

    public class InnerAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {

        public InnerAdapter(@Nullable List<ShopBean> data) {
            super(R.layout.item_dialog_shop_car, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopBean item) {
            // A missing price is set to zero on the item itself, so the row shows ¥0 instead of
            // failing in multiply.
            if (item.p_prices == null) {
                item.p_prices = BigDecimal.ZERO;
            }
            // Registers iv_add, and below iv_sub, so their clicks reach onItemChildClick with this
            // row's position.
            helper.addOnClickListener(R.id.iv_add);

            helper.setText(R.id.tv_p_name, item.p_name);
            // For example, a price of 2.50 with a count of 3 shows ¥7.50, since BigDecimal keeps
            // the price's two decimal places.
            helper.setText(R.id.tv_p_price, "¥" + item.p_prices.multiply(new BigDecimal(item.sl_counts)).toString());

            EditText tv_p_count = helper.getView(R.id.tv_p_count);
            tv_p_count.setText(item.sl_counts + "");
            helper.getView(R.id.iv_sub);

            helper.getView(R.id.iv_add);
            helper.addOnClickListener(R.id.iv_sub);



            // Setting the listener replaces the one from a previous bind, so a recycled row sends
            // counts only for its current item. Pressing Done sends the typed value, and an empty
            // field is sent as 1. Returning false leaves the IME's default Done handling in place.
            tv_p_count.setOnEditorActionListener((textView, i, keyEvent) -> {
                    switch (i){
                        case EditorInfo.IME_ACTION_DONE:
                            String counts = tv_p_count.getText().toString();
                            if (TextUtils.isEmpty(counts)) {
                                counts = "1";
                            }
                            int count;
                            try {
                                count = Integer.parseInt(counts);
                            } catch (NumberFormatException e) {
                                // A count too large for an int is not sent; the row shows its
                                // count again.
                                tv_p_count.setText(item.sl_counts + "");
                                break;
                            }
                            CarModel.shoplist_updatecounts(item.id, count)
                                    .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                                    .subscribe(response -> {
                                        CarRepository.getInstance().notifyShopCarDataChanged();
                                    }, throwable -> {
                                        ToastUtil.showToast(throwable.getMessage());
                                    });
                            break;
                    }
                return false;
            });
        }

    }

}
