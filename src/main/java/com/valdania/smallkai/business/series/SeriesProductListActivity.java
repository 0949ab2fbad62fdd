/*
 * Shows the products of one product type, passed in by intent, and loads them page by page from
 * ProductModel into a RecyclerView adapter. The shared field order holds the current sort clause.
 * Each sort control rewrites it, restyles the controls through setTextColor and reloads page 1,
 * which replaces the rows. Load-more asks for the next page while hasmore is true, and each
 * response resets hasmore. A list/grid switch builds a new adapter over the same data list and
 * binds the listeners again, since they belong to the adapter.
 */
package com.valdania.smallkai.business.series;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.CarModel;
import com.valdania.smallkai.business.data.car.CarRepository;
import com.valdania.smallkai.business.data.product.ProductModel;
import com.valdania.smallkai.business.data.product.bean.Product;
import com.valdania.smallkai.business.data.product.bean.ProductType;
import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.tool.DisplayUtil;
import com.valdania.smallkai.tool.RequestFailUtil;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.progress.Progress;
import com.valdania.smallkai.widget.progress.ProgressManager;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * Lists the products of a product type, with sorting and a list/grid switch.
 */
public class SeriesProductListActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.textView)
    TextView tvSort;
    @BindView(R.id.iv_tex)
    ImageView ivSortArrow;
    @BindView(R.id.sort)
    LinearLayout sort;
    @BindView(R.id.sort_sale)
    TextView sortSale;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_price_top)
    ImageView ivPriceTop;
    @BindView(R.id.iv_price_bottom)
    ImageView ivPriceBottom;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.showTypeImg)
    ImageView showTypeImg;


    /**
     * LIST and GRID are the two values showType takes; the showTypeImg click flips between them.
     */
    private static final int LIST = 0;
    private static final int GRID = 1;
    private int showType = LIST;
    /**
     * Set from the size of each response and read by the load-more listener; it starts true so the
     * first load-more may fetch.
     */
    public boolean hasmore = true;
    /**
     * The popup and its two text views are created in initPopWindow, so any later setTextColor
     * call can style them.
     */
    private PopupWindow popupWindow;
    private TextView tv_synthesis;
    private TextView tv_popularity;

    /**
     * Replaced on every layout switch; the current instance is always the one attached to
     * recyclerView.
     */
    private SeriesProductListAdapter productListAdapter;
    private ProductType productType;


    /**
     * Sort clause sent with each request; the empty string is the default order, which the
     * tv_synthesis item restores.
     */
    private String order = "";

    /**
     * The extra key is the class's simple name, the same key onCreate reads back.
     */
    public static void start(Context context, ProductType productType) {
        Intent intent = new Intent(context, SeriesProductListActivity.class);
        intent.putExtra(ProductType.class.getSimpleName(), productType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_product_list);
        ButterKnife.bind(this);
        // Must be read before initView and loaddata, which use its pt_name and id.
        productType = (ProductType) getIntent().getSerializableExtra(ProductType.class.getSimpleName());
        initView();
        loaddata(1);
    }

    private void loaddata(final int page) {

        // One progress per request, closed in onError or onComplete.
        final Progress progress = ProgressManager.showProgress(getActivityWithinHost());

        ProductModel.product_ptid("" + productType.id, order, page)
                .subscribe(new DisposableObserver<BaseResponse<List<Product>>>() {
                    @Override
                    public void onNext(BaseResponse<List<Product>> listBaseResponse) {
                        // A page shorter than 20 items is taken as the last one. Load-more then
                        // ends instead of waiting; a full page (page 1 of a new sort too) lets it on.
                        hasmore = listBaseResponse.data.size() >= 20;
                        // Page 1 clears the rows first, so a new sort replaces the list instead of
                        // adding to it.
                        if (page == 1) {
                            productListAdapter.getData().clear();
                        }
                        productListAdapter.getData().addAll(listBaseResponse.data);
                        productListAdapter.notifyDataSetChanged();
                        productListAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The progress is dismissed on both error and completion, so it closes
                        // whichever way the stream ends. A failed later page can be asked again.
                        progress.dismiss();
                        ToastUtil.showToast(RequestFailUtil.getErrMsg(e));
                        // Only later pages report loadMoreFail; a failed first page leaves the
                        // current rows in place.
                        if (page > 1) {
                            productListAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        progress.dismiss();
                    }
                });
    }

    private void initView() {
        // The popup is built first so its text views exist before any click reaches setTextColor.
        initPopWindow();
        initListView();


        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle(productType.pt_name, Gravity.CENTER);
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initListView() {
        //创建默认的线性LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // Starts in the linear layout, which matches the initial showType of LIST.
        productListAdapter = new SeriesProductListAdapter(R.layout.item_series_linear_item);
        recyclerView.setAdapter(productListAdapter);
        setUpdateListener(productListAdapter);

    }


    /**
     * One handler for four views; ll_price has no bound field and is matched by id only.
     */
    @OnClick({
            R.id.sort,
            R.id.sort_sale,
            R.id.ll_price,
            R.id.showTypeImg
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sort:
                showPopWindow(sort);

                break;
            case R.id.sort_sale:
                // Sales descending, then a reload from page 1.
                order = "t4.p_salecounts desc";
                setTextColor(2);
                loaddata(1);
                break;
            case R.id.ll_price:
                // setTextColor clears both price arrows, so it has to run before one arrow is
                // selected below; otherwise the reset would undo the arrow.
                setTextColor(3);
                // The price order toggles. From any other order, for example "" or sales, the
                // first tap gives descending, the next ascending, the next descending again.
                if (order.equals("t4.p_prices desc")) {
                    order = "t4.p_prices";
                    ivPriceTop.setSelected(true);
                } else {
                    order = "t4.p_prices desc";
                    ivPriceBottom.setSelected(true);
                }
                loaddata(1);
                break;

            case R.id.showTypeImg:
                if (showType == LIST) {
                    showType = GRID;
                    showTypeImg.setImageResource(R.mipmap.ic_list_style1);
                    // The row layout is fixed when an adapter is built, so a new one is made on
                    // the old adapter's data list; the rows stay without a reload.
                    productListAdapter = new SeriesProductListAdapter(R.layout.item_series_grid_item, productListAdapter.getData());
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                } else {
                    showType = LIST;
                    showTypeImg.setImageResource(R.mipmap.ic_list_style2);
                    productListAdapter = new SeriesProductListAdapter(R.layout.item_series_linear_item, productListAdapter.getData());
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContextWithinHost()));
                }
                recyclerView.setAdapter(productListAdapter);
                // Load-more and click listeners are held by the adapter, so the new one needs them
                // registered again.
                setUpdateListener(productListAdapter);
                break;
        }
    }


    /**
     * The listeners are registered on the productListAdapter field; every caller passes that same
     * instance.
     */
    private void setUpdateListener(final SeriesProductListAdapter adapter) {
        productListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loadMoreEnd is posted so it runs after this load-more callback has returned, not
                // inside it.
                if (!hasmore) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            productListAdapter.loadMoreEnd();
                        }
                    });
                } else {
                    // Every page but the last holds 20, so the list's size gives the next page.
                    loaddata(productListAdapter.getData().size() / 20 + 1);
                }

            }
        }, recyclerView);

        productListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                final Product product = productListAdapter.getData().get(position);
                ProductDetailActivity.start(getContextWithinHost(), Integer.valueOf(product.id));

            }
        });


        productListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final Product product = (Product) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_add:

                        // Adds one unit of the tapped product to the cart.
                        final Progress progress = ProgressManager.showProgress(getActivityWithinHost());

                        CarModel.shoplist_add(String.valueOf(product.id), 1)
                                .subscribe(new DisposableObserver<BaseResponse>() {
                                    @Override
                                    public void onNext(BaseResponse baseResponse) {
                                        ToastUtil.showToast("加入购物车成功");
                                        // Lets cart listeners elsewhere refresh after a successful
                                        // add.
                                        CarRepository.getInstance().notifyShopCarDataChanged();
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


                        break;
                }
            }
        });


    }

    /**
     * The popup spans the screen width. A background drawable is set along with outside touch, so
     * a tap outside closes it.
     */
    private void initPopWindow() {
        popupWindow = new PopupWindow(SeriesProductListActivity.this);
        View view = LayoutInflater.from(SeriesProductListActivity.this).inflate(R.layout.popup_sort, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(DisplayUtil.getScreenWidth(getBaseContext()));
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //添加pop窗口关闭事件
        popupWindow.setAnimationStyle(android.R.style.Animation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Found in the inflated popup content, not in the activity layout.
        tv_synthesis = view.findViewById(R.id.tv_synthesis);
        tv_popularity = view.findViewById(R.id.tv_popularity);
        tv_synthesis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order = "";
                tvSort.setText("综合");
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_series_select);
                // The tick drawable moves to the chosen item and is cleared from the other.
                tv_synthesis.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                tv_popularity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                setTextColor(0);
                popupWindow.dismiss();
                loaddata(1);

            }
        });
        tv_popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order = "t4.p_hits desc";
                tvSort.setText("人气");
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_series_select);
                tv_synthesis.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_popularity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                setTextColor(1);
                popupWindow.dismiss();
                loaddata(1);
            }
        });

        // A tap on the popup's root, outside the two items, closes it without changing the sort.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    private void showPopWindow(View view) {
        // From API 24 the popup is placed by hand just below the anchor, and its height is the
        // rest of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            //设置弹窗高度为全屏高度-使用showAtLocation设置弹窗应该在的位置(左上角)-锚点的高度;所以Raw为0,即左上角，X轴为0
            popupWindow.setHeight(DisplayUtil.getScreenHeight(getBaseContext()) - location[1] - view.getHeight());
            popupWindow.showAtLocation(
                    getWindow().getDecorView(),
                    Gravity.NO_GRAVITY,
                    0,
                    location[1] + view.getHeight());
        } else {
            //7.0以下直接使用showAsDropDown
            popupWindow.showAsDropDown(view);
        }
        // Applies the height set above to a popup that is already showing.
        popupWindow.update();
    }

    /**
     * Resets every sort control to normal, then highlights one. Values 0 and 1 mark the popup
     * item, the sort label and its arrow; 2 marks sales; 3 marks only the price text, and the
     * caller picks the arrow. Any other value leaves all unselected.
     */
    private void setTextColor(int i) {
        int selectColor = Color.parseColor("#039FEA");
        int norColor = Color.parseColor("#000000");
        tvSort.setTextColor(norColor);
        sortSale.setTextColor(norColor);
        tv_price.setTextColor(norColor);
        tv_synthesis.setTextColor(norColor);
        tv_popularity.setTextColor(norColor);
        ivSortArrow.setSelected(false);
        ivPriceTop.setSelected(false);
        ivPriceBottom.setSelected(false);

        switch (i) {
            case 0:
                tv_synthesis.setTextColor(selectColor);
                tvSort.setTextColor(selectColor);
                ivSortArrow.setSelected(true);
                break;
            case 1:
                tv_popularity.setTextColor(selectColor);
                tvSort.setTextColor(selectColor);
                ivSortArrow.setSelected(true);
                break;
            case 2:
                sortSale.setTextColor(selectColor);
                break;
            case 3:
                tv_price.setTextColor(selectColor);
                break;

        }
    }
}
