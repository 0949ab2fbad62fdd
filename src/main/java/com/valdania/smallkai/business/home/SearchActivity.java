/*
 * Screen for searching products by name, showing either a stored search history or the result
 * list. onCreate binds the views, then initView wires the list adapter, the add-to-cart button and
 * the keyboard search action. initData loads the saved history from SPUtils into the flow layout.
 * search records each new non-empty term in historyList, rewrites the whole list as JSON under
 * key_history_log, and requests matching products, switching between the history panel and the
 * results. The delete button empties both the stored value and the in-memory list, so the next
 * initData finds nothing to load.
 */
package com.valdania.smallkai.business.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.CarModel;
import com.valdania.smallkai.business.data.car.CarRepository;
import com.valdania.smallkai.business.data.product.ProductModel;
import com.valdania.smallkai.business.data.product.bean.Product;
import com.valdania.smallkai.business.series.ProductDetailActivity;
import com.valdania.smallkai.business.series.SeriesProductListAdapter;
import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.tool.RequestFailUtil;
import com.valdania.smallkai.tool.SPUtils;
import com.valdania.smallkai.tool.SoftInputUtil;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.progress.Progress;
import com.valdania.smallkai.widget.progress.ProgressManager;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.ll_history)
    LinearLayout ll_history;

    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;

    @BindView(R.id.afl_cotent)
    AutoFlowLayout afl_cotent;

    /**
     * Created in initView; both click listeners and every search result go through this adapter,
     * and it exists before the editor action that triggers a search is wired.
     */
    private SeriesProductListAdapter productListAdapter;

    Unbinder unbinder;

    /**
     * In-memory copy of the search history: initData replaces it with the list parsed from
     * storage, and search appends to it before saving it back as JSON.
     */
    private List<String> historyList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        unbinder = ButterKnife.bind(this);

        // Both steps use the fields ButterKnife injected on the previous line, so they must come
        // after the bind.
        initView();
        initData();
    }

    public void initView() {

        recyclerView1.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        productListAdapter = new SeriesProductListAdapter(R.layout.item_search_p_item);
        recyclerView1.setAdapter(productListAdapter);

        productListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes the adapter's current data, which is the latest
                // search result; the product id goes through Integer.valueOf before the detail
                // screen is opened.
                Product product = productListAdapter.getData().get(position);
                ProductDetailActivity.start(getContextWithinHost(), Integer.valueOf(product.id));
            }
        });
        productListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tv_add child is handled; clicks on other child views fall through the
                // switch with no effect.
                int i = view.getId();
                Product product = (Product) adapter.getData().get(position);
                switch (i) {
                    case R.id.tv_add:
                        // The progress dialog is dismissed in onError or onComplete, whichever of
                        // the two ends the request.
                        Progress progress = ProgressManager.showProgress(getActivityWithinHost());
                        CarModel.shoplist_add(String.valueOf(product.id), 1).subscribe(new DisposableObserver<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                ToastUtil.showToast("加入购物车成功");
                                // After a successful add, the shared CarRepository instance is
                                // told that the shopping-cart data changed.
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

        // All three callbacks are empty, so typing alone never triggers a search; only the editor
        // action below does.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Search on the keyboard's send/done action or an Enter key press
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // The text is trimmed first, so input of only spaces becomes empty and search
                    // ignores it.
                    search(etSearch.getText().toString().trim());
                }
                // Returning false leaves the event unconsumed, so the default handling of the
                // editor action still runs.
                return false;
            }
        });
    }

    private void search(String s) {
        // Empty terms are ignored entirely: nothing is saved and no request is sent.
        if (!TextUtils.isEmpty(s)) {

            // The contains check keeps each term only once; searching the same term twice leaves a
            // single entry and does not move it.
            if (!historyList.contains(s)) {
                historyList.add(s);
                // The whole list is serialized again on each new term, so the stored JSON matches
                // historyList, e.g. ["a","b"] after searching a and then b.
                SPUtils.getInstance().put("key_history_log", new Gson().toJson(historyList));
            }

            // Closing the screen ends the search before onDestroy unbinds the views.
            ProductModel.product_p_name(s).compose(RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY))
                    .subscribe(new DisposableObserver<BaseResponse<List<Product>>>() {
                @Override
                public void onNext(BaseResponse<List<Product>> listBaseResponse) {
                    // An empty result shows the history panel and hides the list; the previous
                    // results stay in the adapter but are not visible.
                    if (listBaseResponse.data.isEmpty()) {
                        ToastUtil.showToast("无相关产品");
                        findViewById(R.id.ll_history).setVisibility(View.VISIBLE);
                        recyclerView1.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.ll_history).setVisibility(View.GONE);
                        recyclerView1.setVisibility(View.VISIBLE);
                        // setNewData replaces the data rather than appending to it, so each search
                        // shows only its own results.
                        productListAdapter.setNewData(listBaseResponse.data);
                    }

                    // Focus returns to the search field after each response, so the term can be
                    // edited straight away.
                    etSearch.setFocusable(true);
                    etSearch.setFocusableInTouchMode(true);
                    etSearch.requestFocus();
                }

                @Override
                public void onError(Throwable e) {
                    // Errors whose mapped message is empty produce no toast.
                    String err = RequestFailUtil.getErrMsg(e);
                    if (!TextUtils.isEmpty(err)) {
                        ToastUtil.showToast(err);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    public void initData() {
        // Reads the JSON saved by search; an empty value, as written by the delete button, skips
        // loading and leaves historyList as the empty list from its initializer.
        String json = SPUtils.getInstance().getString("key_history_log");
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken subclass carries the generic type List<String>, which Gson needs
            // because a plain List class would lose the element type.
            historyList = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());

            // The adapter is built on the same list object that getView reads from, and each
            // history term becomes one inflated item_search_history view.
            afl_cotent.setAdapter(new FlowAdapter(historyList) {
                @Override
                public View getView(int position) {
                    View view = LayoutInflater.from(getActivityWithinHost()).inflate(R.layout.item_search_history, null);
                    TextView tvAttrTag = view.findViewById(R.id.tv_name);
                    tvAttrTag.setText(historyList.get(position));
                    return view;
                }
            });

            afl_cotent.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // Tapping a history item only fills the search field; the search runs when the
                    // keyboard action is confirmed.
                    etSearch.setText(historyList.get(position));
                }
            });
        }
    }

    @OnClick({R.id.delect, R.id.tv_cancel, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The keyboard is closed before finishing on the back icon; the cancel path below
                // finishes without closing it.
                SoftInputUtil.closeSoftInput(getBaseContext(), getCurrentFocus());
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.delect:
                // Storing an empty string makes initData skip loading next time; the in-memory
                // list and the displayed views are cleared to match.
                SPUtils.getInstance().put("key_history_log", "");
                historyList.clear();
                afl_cotent.clearViews();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate once the base class has handled
        // destruction.
        unbinder.unbind();
    }
}
