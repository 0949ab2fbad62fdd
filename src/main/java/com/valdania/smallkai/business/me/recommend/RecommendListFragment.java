/*
 * Lists the people the current user has recommended, each row showing a round avatar, a name and
 * an amount written as "+ value". The outer fragment sets the title and hosts InnerFragment.
 * InnerFragment loads the list from RecommendModel, feeds it to InnerAdapter through the
 * AbListFragment base, and shows a toast when the request fails. The click handler has an empty
 * body, so tapping a row does nothing.
 */
package com.valdania.smallkai.business.me.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.mine.RecommendModel;
import com.valdania.smallkai.business.data.mine.bean.RecommendBean;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.AbListFragment;
import com.valdania.smallkai.widget.fragment.BaseTitleFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的推荐列表
 */

public class RecommendListFragment extends BaseTitleFragment {


    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle("我的推荐", Gravity.CENTER);
    }

    @Override
    protected void setUpContentView(ViewGroup container) {
        inflateContentView(R.layout.fragment_recommend_list, container);

        // The list lives in a child fragment inside container_recommend; one restored after
        // recreation is kept. commitAllowingStateLoss lets the add go through even after state has
        // been saved.
        if (getChildFragmentManager().findFragmentById(R.id.container_recommend) == null)
            getChildFragmentManager().beginTransaction().add(R.id.container_recommend, new InnerFragment()).commitAllowingStateLoss();

    }


    /**
     * Binds one RecommendBean to an item_recommend_list row, showing its avatar, name and amount.
     */
    public static class InnerAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {

        public InnerAdapter(@Nullable List<RecommendBean> data) {
            super(R.layout.item_recommend_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final RecommendBean item) {
            final ImageView ivAvater = helper.getView(R.id.iv_avater);
            // pic is trimmed before loading, so whitespace around the URL is not sent in the
            // request. Glide decodes the image as a bitmap, caches it on disk with the ALL
            // strategy, center-crops it and shows the default avatar on error.
            Glide.with(mContext).load(item.pic.trim()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().error(R.mipmap.ic_user_avater).into(new BitmapImageViewTarget(ivAvater) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Overriding setResource swaps Glide's plain bitmap for a circular drawable,
                    // so the loaded avatar appears round; the anonymous target reaches the view
                    // through the final ivAvater.
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    ivAvater.setImageDrawable(circularBitmapDrawable);
                }
            });

            helper.setText(R.id.tv_name, item.name);
            // The positional format puts a plus sign and a space in front of the amount, so an
            // amount of 20 displays as "+ 20".
            helper.setText(R.id.tv_amount, String.format("+ %1$s", item.amount));
        }
    }


    public static class InnerFragment extends AbListFragment {
        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            controlLoadData(true, false, false);
        }

        @Override
        protected void customConfig() {
            // Starts the first load, using the base class's initial page index.
            loadData(getInitPageIndex());
        }


        @Override
        protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        }

        @Override
        protected BaseQuickAdapter getAdapter() {
            // The adapter starts with an empty list and fills only when loadData delivers the
            // recommendations.
            return new InnerAdapter(new ArrayList<RecommendBean>());
        }

        @Override
        public void loadData(final int pageIndex) {
            // getRecomends takes no page argument, so the same list is requested for any
            // pageIndex; the index is only echoed to onDataSuccessReceived. Unlike the help list,
            // this stream emits the list directly rather than a response wrapper. bindFragment
            // ends the stream at the matching fragment lifecycle event.
            new RecommendModel().getRecomends().compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                    .subscribe(new Consumer<List<RecommendBean>>() {
                        @Override
                        public void accept(List<RecommendBean> recommendBeans) throws Exception {
                            onDataSuccessReceived(pageIndex, recommendBeans);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Shows the throwable's message as a toast; no retry follows, so the
                            // list stays as it was.
                            ToastUtil.showToast(throwable.getMessage());
                        }
                    });
        }
    }
}
