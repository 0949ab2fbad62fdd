/*
 * Lists the sub-series under a parent key, which is given as the "first" argument, and shows each
 * one's big picture. Tapping a row opens SeriesDetailActivity for that ProductType. The whole list
 * arrives in one request, and hasMoreData reports false, so the base list fragment asks for no
 * further pages.
 */
package com.valdania.smallkai.business.series;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.product.ProductRepository;
import com.valdania.smallkai.business.data.product.bean.ProductType;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.AbListFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SeriesListFragment extends AbListFragment {
    /**
     * first goes in the arguments Bundle, which the system hands back to a recreated fragment.
     */
    public static SeriesListFragment newInstance(String first) {
        SeriesListFragment fragment = new SeriesListFragment();
        Bundle args = new Bundle();
        args.putString("first", first);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's data is cast to ProductType, which matches the InnerAdapter that getAdapter
        // supplies.
        ProductType productType = (ProductType) adapter.getData().get(position);
        SeriesDetailActivity.start(getContext(), productType);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new InnerAdapter(new ArrayList<>());
    }

    @Override
    public void loadData(final int pageIndex) {
        ProductRepository.getInstance()
                .getSencondFloor(getArguments().getString("first"))
                .subscribe(new Consumer<List<ProductType>>() {
                    @Override
                    public void accept(List<ProductType> productTypes) throws Exception {
                        onDataSuccessReceived(pageIndex, productTypes);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public boolean hasMoreData() {
        // Always false, because one request returns every sub-series.
        return false;
    }

    public static class InnerAdapter extends BaseQuickAdapter<ProductType, BaseViewHolder> {


        public InnerAdapter(@Nullable List<ProductType> data) {
            super(R.layout.item_series, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductType item) {
            ImageView imageView = helper.getView(R.id.image);
            // trim removes surrounding whitespace from the URL before loading.
            // DiskCacheStrategy.ALL keeps both the source image and the resized result on disk.
            Glide.with(imageView.getContext()).load(item.pt_bigpic.trim()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

}
