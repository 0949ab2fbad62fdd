/*
 * Shows the product series as tabbed pages. Once the view exists, the fragment asks
 * ProductRepository for the first-level product types. Each type becomes one pager page, a
 * SeriesListFragment built from its pt_floor and titled by its pt_name, and the TabLayout mirrors
 * the pager. The request is tied to the fragment's lifecycle events, so it ends with the view. A
 * failure only shows a toast and leaves the pager without an adapter. ButterKnife binds the views
 * in onCreateView and unbinds them in onDestroyView.
 */
package com.valdania.smallkai.business.series;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.product.ProductRepository;
import com.valdania.smallkai.business.data.product.bean.ProductType;
import com.valdania.smallkai.core.BaseFragment;
import com.valdania.smallkai.tool.RequestFailUtil;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;

import java.util.List;

/**
 * "系列" tab: one page per first-level product type, each a SeriesListFragment of its second-level
 * types.
 */
public class SeriesFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tab_orders_type)
    TabLayout tabOrdersType;
    @BindView(R.id.vp_orders)
    ViewPager vpOrders;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_series, container, false);
        // The unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("系列", Gravity.CENTER);
        // The request is subscribed after super.onViewCreated has already emitted CREATE_VIEW, so
        // bindFragment ends it at DESTROY_VIEW, before the views it fills are unbound.
        ProductRepository.getInstance().getFirstFloors()
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(this::showTypes, throwable -> ToastUtil.showToast(RequestFailUtil.getErrMsg(throwable)));
    }

    private void showTypes(List<ProductType> types) {
        // The child fragment manager is used so that the pages belong to this fragment and go away
        // with it.
        vpOrders.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter calls getItem only when a page's fragment does not already exist, so
                // types must keep its order for as long as the adapter lives.
                return SeriesListFragment.newInstance(types.get(position).pt_floor);
            }

            @Override
            public int getCount() {
                // An empty list gives a pager with no pages and no tabs.
                return types.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return types.get(position).pt_name;
            }
        });
        // This runs after setAdapter, so the tabs are built from the adapter's page titles.
        tabOrdersType.setupWithViewPager(vpOrders);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding comes after super, which emits DESTROY_VIEW and so ends the type request
        // before the views are released.
        unbinder.unbind();
    }
}
