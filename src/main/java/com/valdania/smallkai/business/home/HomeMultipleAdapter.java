/*
 * Renders the home feed's mixed rows, choosing a layout by the item type of each HomeMultipleItem:
 * a timed banner, a notice line, a horizontal category strip built with HomeClassAdapter, or a
 * product card. Each type reads only its own field of the item (commonInfos, productTypes or
 * product), so an item must carry the field its type uses.
 */
package com.valdania.smallkai.business.home;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.WebViewActivity;
import com.valdania.smallkai.business.car.CarGoHomeEvent;
import com.valdania.smallkai.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeMultipleAdapter extends BaseMultiItemQuickAdapter<HomeMultipleItem, BaseViewHolder> {
    private Context context;

    public HomeMultipleAdapter(Context context,List data) {
        super(data);
        this.context = context;
        // 0: 轮播图, 1: 分类, 2: 公告, 3: 商品
        addItemType(0, R.layout.item_home_banner);
        addItemType(2, R.layout.item_home_notice);
        addItemType(1, R.layout.item_home_class);
        addItemType(3, R.layout.item_home_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultipleItem item) {
        switch (helper.getItemViewType()) {
            case 0:
                BannerView banner = helper.getView(R.id.item_banner);
                banner.delayTime(5).buildData(item.commonInfos);
                break;
            case 2:
                // The notice row shows only the first entry of commonInfos, so an empty notices
                // list throws IndexOutOfBoundsException here.
                helper.setText(R.id.tv_titlee,item.commonInfos.get(0).c_name);
                helper.setText(R.id.tv_notice_detail,item.commonInfos.get(0).c_context);
                // Tapping opens a fixed page in WebViewActivity, titled with the first notice's
                // name; the notice text itself is not passed.
                helper.getView(R.id.rl_notice).setOnClickListener(v -> WebViewActivity.start(context,"http://www.shop.example/ucenter/users/prise_inf.aspx",item.commonInfos.get(0).c_name));
                break;
            case 1:
                // The strip gets a new layout manager and a new HomeClassAdapter on every bind, so
                // a recycled holder never keeps the previous item's categories.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setNestedScrollingEnabled(false);
                HomeClassAdapter homeClassAdapter = new HomeClassAdapter(context,R.layout.item_home_type, new ArrayList<>());
                recyclerView.setAdapter(homeClassAdapter);
                homeClassAdapter.setNewData(item.productTypes);
                homeClassAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
                    // Every category tap posts the same CarGoHomeEvent(1); the tapped position is
                    // not sent.
                    EventBus.getDefault().post(new CarGoHomeEvent(1));
                });
                break;
            case 3:
                helper.setText(R.id.tv_name, item.product.p_name);
                // Both prices get a ¥ prefix through BigDecimal.toString, so a null price throws
                // here.
                helper.setText(R.id.tv_price, "¥"+ item.product.p_prices.toString());
                TextView tvMarkPrice = helper.getView(R.id.tv_price2);
                tvMarkPrice.setText("¥"+item.product.p_marketprices.toString());
                // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags and draws a line
                // through the market price.
                tvMarkPrice.getPaint().setFlags(tvMarkPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ImageView imageView = helper.getView(R.id.img);
                View cardview = helper.getView(R.id.cardview);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
                // The header rows take positions 0 to 2, so the first product sits at 3 (odd) in
                // the left column and gets margins of 30 left and 15 right. The product at 4 sits
                // on the right and gets 15 left and 30 right. The two inner margins add up to 30,
                // the same as each outer edge. The values are pixels.
                if (helper.getLayoutPosition()%2 != 0){
                    layoutParams.setMargins(30,0,15,30);
                }else{
                    layoutParams.setMargins(15,0,30,30);
                }
                cardview.setLayoutParams(layoutParams);
                String imgUrl = item.product.p_piclist.trim();
                // Only the first URL of a comma-separated p_piclist is loaded: "a.jpg,b.jpg"
                // becomes "a.jpg". Because the test is indexOf > 0, a string that starts with a
                // comma is loaded whole.
                if(!TextUtils.isEmpty(imgUrl) && imgUrl.indexOf(",") > 0){
                    imgUrl = imgUrl.substring(0,imgUrl.indexOf(","));
                }
                Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                break;
            default:
                break;
        }
    }
}
