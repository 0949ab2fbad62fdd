/*
 * Binds each Product to a row of whichever layout the adapter is built with, so one class serves
 * both the list and the grid. A row shows the name, box and case counts with a grey unit suffix,
 * the price and an image loaded by Glide. The add button is routed to the activity's child-click
 * listener.
 */
package com.valdania.smallkai.business.series;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.binaryfork.spanny.Spanny;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.product.bean.Product;
import com.valdania.smallkai.tool.PictureUtils;

import java.util.ArrayList;
import java.util.List;

public class SeriesProductListAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {


    /**
     * Starts with a new empty list that the activity fills.
     */
    public SeriesProductListAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<Product>());

    }

    /**
     * Uses the given list, so rows carry over when the activity switches layout.
     */
    public SeriesProductListAdapter(int layoutResId, List<Product> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        helper.setText(R.id.tv_name, item.p_name);
        // The count is followed by its unit suffix in grey.
        helper.setText(R.id.tv_num1, new Spanny(item.p_boxcount+"个").append("/盒",new ForegroundColorSpan(Color.parseColor("#999999"))));
        helper.setText(R.id.tv_num2, new Spanny(item.p_trunkcount+"个").append("/箱",new ForegroundColorSpan(Color.parseColor("#999999"))));
        helper.addOnClickListener(R.id.tv_add);
        // When p_prices is null, the price view is cleared, so a recycled row shows no old price.
        if (item.p_prices != null) {
            helper.setText(R.id.tv_price, "¥" + item.p_prices.toString());
        } else {
            helper.setText(R.id.tv_price, "");
        }

       ImageView imageView = helper.getView(R.id.img);
        // The image is loaded from the first URL PictureUtils derives and cached on disk.
        Glide.with(helper.itemView.getContext()).load(PictureUtils.getPicUrl(item.p_piclist)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
