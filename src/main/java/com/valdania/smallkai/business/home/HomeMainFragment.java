/*
 * Shows the home feed as a two-column grid: the banner, notice and category rows each span both
 * columns, and product cards take one. loadData asks the shared HomeRepository for the whole first
 * page and replaces the adapter's list; pull-to-refresh runs it again. Scrolling to the end calls
 * loadMore, which appends further product pages while the repository's hasmore flag is true.
 * initRecyclerView must run before loadData, because loadData's callbacks write into homeAdapter.
 * The header buttons open search or messages, or post a CarGoHomeEvent on the default EventBus.
 */
package com.valdania.smallkai.business.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.car.CarGoHomeEvent;
import com.valdania.smallkai.business.message.MessageActivity;
import com.valdania.smallkai.business.series.ProductDetailActivity;
import com.valdania.smallkai.core.BaseFragment;
import com.valdania.smallkai.tool.RequestFailUtil;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.progress.Progress;
import com.valdania.smallkai.widget.progress.ProgressManager;

import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeMainFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.home_swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.iv_people)
    ImageView ivPeople;
    @BindView(R.id.recycle)
    RecyclerView recycle;

    private HomeMultipleAdapter homeAdapter;
    private HomeRepository repository;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views; every @BindView field
        // stays null until this call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created before loadData, whose onNext hands its list to homeAdapter. The
        // repository must be set before loadData runs, because loadData and loadMore both read it.
        initRecyclerView();
        repository = HomeRepository.getInstance();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views must not be touched, which is why loadData ends its
        // subscription at DESTROY_VIEW.
        unbinder.unbind();
    }

    protected void initRecyclerView() {
        homeAdapter = new HomeMultipleAdapter(getActivity(),new ArrayList<>());
        recycle.setAdapter(homeAdapter);
        GridLayoutManager layout = new GridLayoutManager(getActivity(), 2);
        recycle.setLayoutManager(layout);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions past the data list, such as the load-more footer, get both spans.
                // Otherwise the item's own span decides: a product item with span 1 fills half a
                // row, and a header row with span 2 fills the whole width.
                return position < homeAdapter.getData().size() ? homeAdapter.getData().get(position).getSpanSize() : 2;
            }
        });
        homeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only type 3 reacts to a tap. Its product id is a String, parsed with
            // Integer.valueOf, which throws NumberFormatException if the id is not a whole number.
            HomeMultipleItem item = homeAdapter.getData().get(position);
            switch (item.getItemType()) {
                case 3: // 商品
                    ProductDetailActivity.start(getContext(), Integer.valueOf(item.product.id));
                    break;
                default:
                    break;
            }
        });
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },recycle);

        // A refresh reruns loadData, which resets the repository to page 1 and replaces the whole
        // list instead of appending to it.
        swipe.setOnRefreshListener(() -> loadData());
    }

    @OnClick({R.id.et_search, R.id.iv_message, R.id.iv_people})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_people:
                // The person icon starts no activity itself; it only posts CarGoHomeEvent(4) for
                // whichever EventBus subscriber handles it.
                EventBus.getDefault().post(new CarGoHomeEvent(4));
                break;
            case R.id.iv_message:
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            case R.id.et_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
        }
    }

    /**
     * page is incremented before the request, so the first load-more asks for page 2 after
     * loadData fetched page 1. A failed page is taken back, and the last row offers to ask again.
     */
    public void loadMore() {
        // hasmore is checked before any request. A page shorter than 20 items clears it inside
        // loadDataMore, so the next call takes the else branch.
        if (repository.hasmore){
            repository.loadDataMore(++repository.page).subscribe(new Consumer<List<HomeMultipleItem>>() {
                @Override
                public void accept(List<HomeMultipleItem> homeMultipleItems) throws Exception {
                    // Appends to the adapter's own list and redraws it; loadMoreComplete then lets
                    // the footer trigger again on the next scroll to the end.
                    homeAdapter.getData().addAll(homeMultipleItems);
                    homeAdapter.notifyDataSetChanged();
                    homeAdapter.loadMoreComplete();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    repository.page--;
                    homeAdapter.loadMoreFail();
                    ToastUtil.showToast(throwable.getMessage());
                }
            });
        }else{
            // loadMoreEnd is posted to the RecyclerView's queue, so it runs after this callback
            // returns. It marks the list as finished so no further load-more is requested.
            recycle.post(new Runnable() {
                @Override
                public void run() {
                    homeAdapter.loadMoreEnd();
                }
            });
        }
    }
    
    protected void loadData() {
        // Both onError and onComplete dismiss this dialog and stop the refresh spinner, so neither
        // stays up on either outcome. Leaving the view ends the load before its views are unbound.
        Progress progress = ProgressManager.showProgress(getActivityWithinHost());
        repository.loadData().compose(RxLifecycle.bindUntilEvent(lifecycleSubject, FragmentEvent.DESTROY_VIEW))
                .subscribe(new DisposableObserver<List<HomeMultipleItem>>() {
            @Override
            public void onNext(List<HomeMultipleItem> homeMultipleItems) {
                // zip emits one combined list, so onNext runs once per load, and setNewData drops
                // any pages loadMore had appended.
                homeAdapter.setNewData(homeMultipleItems);
            }

            @Override
            public void onError(Throwable e) {
                progress.dismiss();
                swipe.setRefreshing(false);
                ToastUtil.showToast(RequestFailUtil.getErrMsg(e));
            }

            @Override
            public void onComplete() {
                progress.dismiss();
                swipe.setRefreshing(false);
            }
        });
    }
}
