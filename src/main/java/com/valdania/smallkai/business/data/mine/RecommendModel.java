/*
 * Turns the recommendation reply from MineModel.recommendList into display-ready RecommendBean
 * items inside an RxJava map.
 */
package com.valdania.smallkai.business.data.mine;

import android.text.TextUtils;

import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.mine.bean.RecommendBean;
import com.valdania.smallkai.business.data.mine.bean.RecommendRemoteBean;
import com.valdania.smallkai.tool.net.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class RecommendModel {

    /**
     * Builds a new list per emission, one RecommendBean per remote entry, in the same order.
     */
    public Observable<List<RecommendBean>> getRecomends() {

        return MineModel.recommendList()
                .map(new Function<BaseResponse<List<RecommendRemoteBean>>, List<RecommendBean>>() {
                    @Override
                    public List<RecommendBean> apply(BaseResponse<List<RecommendRemoteBean>> listBaseResponse) throws Exception {

                        List<RecommendBean> listResult = new ArrayList<>();

                        // Iterates data directly. If data is null, map throws and RxJava delivers
                        // the exception as onError.
                        for (RecommendRemoteBean bean : listBaseResponse.data) {

                            RecommendBean recommendBean = new RecommendBean();

                            // A null or empty face becomes "", so pic is never null.
                            recommendBean.pic = TextUtils.isEmpty(bean.u_face) ? "" : bean.u_face;
                            // The double is turned into text by string concatenation, so 12.5
                            // becomes "12.5" and 3 becomes "3.0".
                            recommendBean.amount = bean.commissionmoney + "";
                            recommendBean.name = bean.u_nc;

                            listResult.add(recommendBean);
                        }

                        return listResult;
                    }
                });

    }
}
