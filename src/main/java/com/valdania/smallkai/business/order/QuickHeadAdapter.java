/*
 * Renders a vertical list of first-level product types, each row showing the type's name and a
 * horizontal strip of its second-level types, which are fetched from ProductRepository each time
 * the row is bound. The selected second-level floor is held in one field and passed to every
 * strip, which highlights the entry whose pt_floor matches it. Tapping any strip entry posts a
 * QuickTypeEvent on the default EventBus. QuickOrderFragment receives it and calls setSelect,
 * which rebinds every row so the highlight follows the tap.
 */
package com.valdania.smallkai.business.order;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.product.ProductRepository;
import com.valdania.smallkai.business.data.product.bean.ProductType;
import com.valdania.smallkai.widget.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuickHeadAdapter extends BaseQuickAdapter<ProductType, BaseViewHolder> {

    /**
     * Initial selection until setSelect runs; each inner entry's pt_floor is compared with it as
     * text.
     */
    private String select = "1010";

    public QuickHeadAdapter(@Nullable List<ProductType> data) {
        super(R.layout.item_quick_head, data);
    }

    /**
     * notifyDataSetChanged rebinds every row, and each rebind builds a new strip adapter and
     * fetches its second-level types again, so a selection change reloads all strips.
     */
    public void setSelect(String select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ProductType item) {
        helper.setText(R.id.tv_type, item.pt_name + "：");
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager ms = new LinearLayoutManager(mContext);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(ms);
        // Each bind gets a fresh, empty inner adapter. The floor is set before any data arrives,
        // so the first render of the fetched items is already highlighted correctly.
        final InnerAdapter adapter = new InnerAdapter(new ArrayList<>());
        adapter.setPtFloor(select);
        recyclerView.setAdapter(adapter);
        // The fetch runs on every bind, recycled rows included, and its result replaces the
        // strip's data. A failure shows the throwable's message as a toast.
        ProductRepository.getInstance().getSencondFloor(item.pt_floor)
                .subscribe(new Consumer<List<ProductType>>() {
                    @Override
                    public void accept(List<ProductType> productTypes) throws Exception {
                        adapter.setNewData(productTypes);
                    }
                }, throwable -> ToastUtil.showToast(throwable.getMessage()));
    }

    public static class InnerAdapter extends BaseQuickAdapter<ProductType, BaseViewHolder> {

        /**
         * Only items whose pt_floor is equal to this text are drawn as selected.
         */
        String pt_floor = "";

        public InnerAdapter(@Nullable List<ProductType> data) {
            super(R.layout.item_quick_head_item, data);
        }

        public void setPtFloor(String pt_floor){
            this.pt_floor = pt_floor;
        }

        @Override
        protected void convert(BaseViewHolder helper, final ProductType item) {
            TextView name = helper.getView(R.id.tv_Zname);
            name.setText(item.pt_name);
            // Both branches set the selected state and the color, because a recycled view may
            // still carry the other state. TextUtils.equals also treats two nulls as equal.
            if (TextUtils.equals(item.pt_floor, pt_floor)){
                name.setSelected(true);
                name.setTextColor(Color.WHITE);
            } else {
                name.setSelected(false);
                name.setTextColor(Color.BLACK);
            }

            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole ProductType is sent. The receiver uses its pt_floor for the
                    // highlight and its id to load products.
                    EventBus.getDefault().post(new QuickTypeEvent(item));
                }
            });

        }
    }
}
