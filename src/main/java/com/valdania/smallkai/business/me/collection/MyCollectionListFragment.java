/*
 * Lists the user's favourited products in a two-column grid, where each cell can be removed from
 * favourites or bought directly. The AbListFragment hooks supply the adapter and grid layout, and
 * customConfig starts the first load and wires the two cell buttons. loadData fetches one page
 * with MineModel.favorite_list and hands it to onDataSuccessReceived. A delete reloads from the
 * initial page, and a buy passes the single item to WriteOrderActivity and closes this screen.
 */
package com.valdania.smallkai.business.me.collection;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.orders.OrdersModel;
import com.valdania.smallkai.business.data.product.bean.CollectPro;
import com.valdania.smallkai.business.order.WriteOrderActivity;
import com.valdania.smallkai.tool.PictureUtils;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.AbListFragment;
import com.valdania.smallkai.widget.progress.Progress;
import com.valdania.smallkai.widget.progress.ProgressManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionListFragment extends AbListFragment {

    /**
     * The simple class name, used by MyCollectionActivity as the tag when adding this fragment.
     */
    public final static String TAG = MyCollectionListFragment.class.getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        controlLoadData(true, false, false);
    }

    /**
     * Left empty, so taps on a cell body do nothing; only the buttons registered in the adapter
     * react.
     */
    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void customConfig() {
        // The first request uses getInitPageIndex, so paging starts from whatever index the base
        // class counts from.
        loadData(getInitPageIndex());

        // Child clicks arrive only for the view ids the adapter registered with addOnClickListener
        // in convert, which is why the switch covers just btn_cancel and btn_buy.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CollectPro item = (CollectPro) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.btn_cancel:
                    // A progress dialog covers the screen while the delete is in flight. Each
                    // callback, success and failure, dismisses it.
                    Progress progress = ProgressManager.showProgress(getActivityWithinHost());
                    MineModel.favorite_delete(item.f_pid)
                            .subscribe(new Consumer<BaseResponse>() {
                                @Override
                                public void accept(BaseResponse listBaseResponse) throws Exception {
                                    progress.dismiss();
                                    // After a successful delete the whole list is reloaded from
                                    // the initial page instead of removing one row locally, so the
                                    // grid matches the server's list.
                                    loadData(getInitPageIndex());
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    progress.dismiss();
                                    // On failure the list is left as it was and the exception's
                                    // message is shown as a toast.
                                    ToastUtil.showToast(throwable.getMessage());
                                }
                            });
                    break;
                case R.id.btn_buy:
                    // The order screen takes a list, so the tapped item is wrapped in a
                    // one-element list and converted with OrdersModel.CollectPro2ShopBeans.
                    ArrayList<CollectPro> collectPros = new ArrayList();
                    collectPros.add(item);
                    WriteOrderActivity.start(getContextWithinHost(), OrdersModel.CollectPro2ShopBeans(collectPros));
                    // The host activity is finished, so backing out of the order screen does not
                    // return to this list.
                    getActivityWithinHost().finish();
                    break;
            }
        });
    }

    @Override
    protected void setUpLayout(RecyclerView recyclerView) {
        // Two columns, so each product cell gets half the width.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Override
    protected String getEmptyMsg() {
        return "暂无数据";
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter starts empty; rows arrive through onDataSuccessReceived after loadData.
        return new InnerAdapter(new ArrayList<>());
    }

    @Override
    public void loadData(final int pageIndex) {
        // bindFragment ties the request to lifecycleSubject, so the subscription ends with the
        // fragment's lifecycle and a late response does not reach a destroyed view.
        MineModel.favorite_list(pageIndex)
                .compose(RxLifecycleAndroid.<BaseResponse<List<CollectPro>>>bindFragment(lifecycleSubject))
                .subscribe(new Consumer<BaseResponse<List<CollectPro>>>() {
                    @Override
                    public void accept(BaseResponse<List<CollectPro>> listBaseResponse) throws Exception {
                        // pageIndex is captured as final, so the base class receives the page
                        // number this response belongs to.
                        onDataSuccessReceived(pageIndex, listBaseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error onDataSuccessReceived is not called; only a toast with the
                        // message appears.
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Binds one CollectPro to the item_my_collection cell. Being a static nested class, it holds
     * no reference to the fragment.
     */
    public static class InnerAdapter extends BaseQuickAdapter<CollectPro, BaseViewHolder> {

        public InnerAdapter(@Nullable List<CollectPro> data) {
            super(R.layout.item_my_collection, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, CollectPro item) {
            ImageView ivProduct = helper.getView(R.id.iv_product);
            // The image URL is built by PictureUtils from p_piclist. DiskCacheStrategy.ALL keeps
            // the fetched image on disk, so scrolling back to a cell does not download it again.
            Glide.with(mContext)
                    .load(PictureUtils.getPicUrl(item.p_piclist))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivProduct);
            helper.setText(R.id.tv_p_name, item.p_name);
            // Counts render as, e.g., p_boxcount 12 giving "12个/盒". Spanny appends the unit suffix
            // with a grey #999999 span, so only the suffix is grey.
            helper.setText(R.id.tv_p_boxcount, new Spanny(item.p_boxcount + "个")
                    .append("/盒", new ForegroundColorSpan(Color.parseColor("#999999"))));
            helper.setText(R.id.tv_p_trunkcount, new Spanny(item.p_trunkcount + "个")
                    .append("/箱", new ForegroundColorSpan(Color.parseColor("#999999"))));
            // The price gets a ¥ prefix; the market price below it has no prefix and is drawn
            // struck through.
            helper.setText(R.id.tv_p_price, "¥" + item.p_prices.toString());
            helper.setText(R.id.tv_p_markprice, item.p_marketprices.toString());
            TextView tvPMarkPrice = helper.getView(R.id.tv_p_markprice);
            // The strike-through flag is OR-ed into the existing paint flags so other flags stay
            // set. Setting it again on a recycled cell changes nothing.
            tvPMarkPrice.getPaint().setFlags(tvPMarkPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Registering these two ids is what makes the fragment's OnItemChildClickListener fire
            // for the buttons.
            helper.addOnClickListener(R.id.btn_cancel);
            helper.addOnClickListener(R.id.btn_buy);
        }
    }
}
