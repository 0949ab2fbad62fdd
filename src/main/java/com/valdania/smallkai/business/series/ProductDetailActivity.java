/*
 * Shows one product, found by the integer id in its launch Intent, and lets the user favorite or
 * unfavorite it, add it to the cart, buy it directly, dial the site phone number or open the cart.
 * At startup initData sends two requests: one loads the product detail, and the other reads the
 * favorite status. The loaded detail fills the views and is kept in productDetail. The cart and
 * buy buttons hand productDetail to a ProDetailDialogFragment, which reports the chosen quantity
 * through a callback. isCollect holds the favorite state that the startup query, the toggle button
 * and setCollectText all share.
 */
package com.valdania.smallkai.business.series;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.car.ShopCarActivity;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.car.CarRepository;
import com.valdania.smallkai.business.data.mine.bean.SiteInfoBean;
import com.valdania.smallkai.business.data.orders.OrdersModel;
import com.valdania.smallkai.business.data.product.ProductModel;
import com.valdania.smallkai.business.data.product.bean.ProductDetail;
import com.valdania.smallkai.business.order.WriteOrderActivity;
import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.RequestFailUtil;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.banner.BannerView;
import com.valdania.smallkai.widget.progress.Progress;
import com.valdania.smallkai.widget.progress.ProgressManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.banner)
    BannerView banner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.tv_num2)
    TextView tvTrunkCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price2)
    TextView tvMarketPrice;
    @BindView(R.id.tv_num1)
    TextView tvBoxCount;
    /**
     * Read from the "id" extra in initData, where -1 means the extra was absent. It is then sent
     * as the key to every product, favorite and cart request.
     */
    private int productId;
    /**
     * Stays null until the detail request's onNext runs. The cart and buy buttons pass whatever it
     * holds at tap time to the dialog.
     */
    private ProductDetail productDetail;
    /**
     * Stays false until favorite_exists answers. The toggle chooses delete or add from it and
     * flips it only after a successful response.
     */
    private boolean isCollect;

    public static void start(Context context, int id) {
        Intent starter = new Intent(context, ProductDetailActivity.class);
        // The key must match the one initData reads with getIntExtra.
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Binding must come before initView and initData, because both write to the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        titleBar.setTitle("详情", Gravity.CENTER);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_collect, R.id.tv_addCar, R.id.tv_service, R.id.tv_car, R.id.tv_paying})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_collect:
                // The progress is dismissed in both the success and the error consumer, so it
                // closes whichever way the request ends.
                final Progress progress = ProgressManager.showProgress(getActivityWithinHost());
                // The state at tap time picks the call. For example, with isCollect false,
                // favorite_add runs, the "收藏成功" toast shows, isCollect becomes true and the label
                // reads "已收藏".
                Observable.just(isCollect)
                        .flatMap(new Function<Boolean, ObservableSource<BaseResponse>>() {
                            @Override
                            public ObservableSource<BaseResponse> apply(Boolean aBoolean) throws Exception {
                                return aBoolean ? MineModel.favorite_delete(productId) : MineModel.favorite_add(productId);
                            }
                        })
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse listBaseResponse) throws Exception {
                                progress.dismiss();
                                if (isCollect) {
                                    ToastUtil.showToast("取消收藏成功");
                                } else {
                                    ToastUtil.showToast("收藏成功");
                                }
                                // The flip happens only here, so a failed request leaves both the
                                // flag and the label unchanged.
                                isCollect = !isCollect;
                                setCollectText();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                progress.dismiss();
                                ToastUtil.showToast(throwable.getMessage());
                            }
                        });
                break;
            case R.id.tv_addCar:
                // An existing dialog in R.id.container is reused. Only a newly built one gets the
                // cart callback, so a reused fragment keeps whatever callback it was given.
                ProDetailDialogFragment fragment = (ProDetailDialogFragment) getFragmentManagerWithinHost().findFragmentById(R.id.container);
                if (fragment == null) {
                    fragment = ProDetailDialogFragment.newInstance(productDetail);
                    fragment.setCallBack(new ProDetailDialogFragment.CallBack() {
                        @Override
                        public void selectNum(int num) {
                            shoplist_add(num);
                        }
                    });
                }

                // The button works as a toggle. The first tap adds the dialog to the container on
                // the back stack, and a tap while it is shown pops that entry to close it.
                if (!fragment.isAdded()) {
                    getFragmentManagerWithinHost().beginTransaction().add(R.id.container, fragment).addToBackStack(ProDetailDialogFragment.TAG).commit();
                } else {
                    getFragmentManagerWithinHost().popBackStackImmediate();
                }
                break;
            case R.id.tv_service:
                // Looks up the phone number under the "tel" key in the cached site info. If that
                // entry is missing, the tap does nothing.
                SiteInfoBean tel = GlobalCache.getInstance().getSiteInfo().get("tel");
                if (tel != null) {
                    callPhone(tel.value);
                }
                break;
            case R.id.tv_car:
                ShopCarActivity.start(getApplicationContext());
                break;
            case R.id.tv_paying:
                // Uses the same reuse and toggle pattern as the cart button, but the callback goes
                // on to ordering.
                ProDetailDialogFragment fragment2 = (ProDetailDialogFragment) getFragmentManagerWithinHost().findFragmentById(R.id.container);
                if (fragment2 == null) {
                    fragment2 = ProDetailDialogFragment.newInstance(productDetail);
                    fragment2.setCallBack(new ProDetailDialogFragment.CallBack() {
                        @Override
                        public void selectNum(int num) {
                            // The chosen quantity is written onto the shared productDetail. It is
                            // then wrapped in a one-item list and converted by
                            // OrdersModel.ProductDetail2ShopBeans for WriteOrderActivity, and this
                            // activity closes.
                            productDetail.selectcount = num;
                            ArrayList<ProductDetail> productDetails = new ArrayList<>();
                            productDetails.add(productDetail);
                            WriteOrderActivity.start(getContextWithinHost(), OrdersModel.ProductDetail2ShopBeans(productDetails));
                            finish();
                        }
                    });
                }
                if (!fragment2.isAdded()) {
                    getFragmentManagerWithinHost().beginTransaction().add(R.id.container, fragment2).addToBackStack(ProDetailDialogFragment.TAG).commit();
                } else {
                    getFragmentManagerWithinHost().popBackStackImmediate();
                }
                break;
        }
    }

    private void initData() {
        // The -1 default turns a missing extra into an early finish, before any request is sent.
        productId = getIntent().getIntExtra("id", -1);
        if (productId == -1) {
            finish();
            return;
        }

        // This progress is dismissed in onError or onComplete, not in onNext.
        final Progress progress = ProgressManager.showProgress(getActivityWithinHost());
        ProductModel.product_model(productId).subscribe(new DisposableObserver<BaseResponse<List<ProductDetail>>>() {
            @Override
            public void onNext(BaseResponse<List<ProductDetail>> listBaseResponse) {
                // Only the first element of the returned list is used.
                productDetail = listBaseResponse.data.get(0);
                titleBar.setTitle(productDetail.p_name, Gravity.CENTER);
                banner.buildDataFromPicList(productDetail.p_piclist);
                tvName.setText(productDetail.p_name);
                // The count is followed by a "/盒" unit suffix in grey #999999, added through a
                // Spanny span. The trunk count below gets "/箱" the same way.
                tvBoxCount.setText(new Spanny(productDetail.p_boxcount + "个").append("/盒", new ForegroundColorSpan(Color.parseColor("#999999"))));
                tvTrunkCount.setText(new Spanny(productDetail.p_trunkcount + "个").append("/箱", new ForegroundColorSpan(Color.parseColor("#999999"))));
                tvPrice.setText("¥" + productDetail.p_prices);
                tvMarketPrice.setText("¥" + productDetail.p_marketprices);
                // OR-ing keeps the paint's existing flags and adds strike-through, so the market
                // price appears crossed out next to the real price.
                tvMarketPrice.getPaint().setFlags(tvMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            @Override
            public void onError(Throwable e) {
                progress.dismiss();
                ToastUtil.showToast(RequestFailUtil.getErrMsg(e));
            }

            @Override
            public void onComplete() {
                progress.dismiss();
            }
        });

        // Runs alongside the detail request. A data value of 1 means favorited, and any other
        // value means not. On error the empty consumer leaves isCollect false and does not set the
        // label.
        MineModel.favorite_exists(productId).subscribe(new Consumer<BaseResponse<Integer>>() {
            @Override
            public void accept(BaseResponse<Integer> baseResponse) throws Exception {
                if (baseResponse.data == 1) {
                    isCollect = true;
                } else {
                    isCollect = false;
                }
                setCollectText();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in. It does not place the call.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    /**
     * Sends productId as a string together with the quantity from the dialog. On success it shows
     * a toast, tells cart observers through notifyShopCarDataChanged and closes the activity.
     */
    private void shoplist_add(int count) {
        final Progress progress = ProgressManager.showProgress(getActivityWithinHost());
        CarRepository.getInstance().shoplist_add(String.valueOf(productId), count).subscribe(new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                ToastUtil.showToast("加入购物车成功");
                CarRepository.getInstance().notifyShopCarDataChanged();
                finish();
            }

            @Override
            public void onError(Throwable e) {
                progress.dismiss();
                ToastUtil.showToast(RequestFailUtil.getErrMsg(e));
            }

            @Override
            public void onComplete() {
                progress.dismiss();
            }
        });
    }

    /**
     * Keeps the label in step with isCollect. It is called after the startup query and after each
     * successful toggle.
     */
    private void setCollectText() {
        if (isCollect) {
            tv_collect.setText("已收藏");
        } else {
            tv_collect.setText("收藏");
        }
    }
}
