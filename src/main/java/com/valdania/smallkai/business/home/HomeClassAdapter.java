/*
 * Binds each ProductType into one cell of the horizontal category strip that HomeMultipleAdapter
 * builds, setting the name text and loading the icon with Glide.
 */
package com.valdania.smallkai.business.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.product.bean.ProductType;

import java.util.List;

public class HomeClassAdapter extends BaseQuickAdapter<ProductType, BaseViewHolder> {
    /**
     * Passed to Glide.with, which ties each image request to this context.
     */
    private Context context;

    public HomeClassAdapter(Context context,int layoutResId, @Nullable List<ProductType> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductType item) {
        helper.setText(R.id.tv_type, item.pt_name);
        ImageView imageView = helper.getView(R.id.image);
        // pt_icon is trimmed before loading, so a null icon throws here. DiskCacheStrategy.ALL
        // keeps both the source and the resized image on disk.
        Glide.with(context).load(item.pt_icon.trim()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
