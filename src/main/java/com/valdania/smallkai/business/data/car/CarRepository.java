/*
 * Keeps one shared in-memory copy of the cart and its two formatted totals. getShopCarData serves
 * the cached list until refreshShopCarData marks it dirty. The next fetch then replaces the list
 * and recomputes both totals inside its map step, so state changes only once that Observable is
 * subscribed. notifyShopCarDataChanged does both steps and posts CarOrderChangeEvent on EventBus
 * when the reload succeeds.
 */
package com.valdania.smallkai.business.data.car;

import com.valdania.smallkai.business.car.CarOrderChangeEvent;
import com.valdania.smallkai.business.data.CarModel;
import com.valdania.smallkai.business.order.OrderHelper;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.net.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarRepository {
    private static CarRepository instance = null;
    public List<ShopBean> shopBeans = new ArrayList<>();
    public String mTotalAmount = "";
    public String yuanJia = "";
    /**
     * Starts true, so the first read always goes to the server.
     */
    private boolean dataIsDirty = true;

    private CarRepository() {
    }

    /**
     * Lazily creates the single instance, taking the class lock on every call.
     */
    public static CarRepository getInstance() {
        synchronized (CarRepository.class) {
            if (null == instance)
                instance = new CarRepository();
        }
        return instance;
    }

    public Observable<List<ShopBean>> getShopCarData() {
        // An empty list counts as stale too, so an empty cart is fetched again on each read.
        if (shopBeans.isEmpty() || dataIsDirty == true) {
            return CarModel.shoplist_list(1).map(new Function<BaseResponse<List<ShopBean>>, List<ShopBean>>() {
                @Override
                public List<ShopBean> apply(BaseResponse<List<ShopBean>> listBaseResponse) throws Exception {
                    shopBeans = listBaseResponse.data;
                    dataIsDirty = false;
                    // Totals are prefixed with ¥, so a sum of 24 is stored as "¥24".
                    mTotalAmount = String.format("¥%s", getTolalAmount(shopBeans));
                    yuanJia = String.format("¥%s", getYuanJiaAmount(shopBeans));
                    return listBaseResponse.data;
                }
            });
        } else {
            // Returns the cached list itself, not a copy.
            return Observable.just(shopBeans);
        }
    }

    /**
     * 刷新 carRepository
     */
    public void notifyShopCarDataChanged() {
        refreshShopCarData();
        this.getShopCarData().subscribe(new Consumer<List<ShopBean>>() {
            @Override
            public void accept(List<ShopBean> shopBeans) throws Exception {
                EventBus.getDefault().post(new CarOrderChangeEvent());
            }
        }, throwable -> {
            // The cart stays dirty, so the next read asks the server again.
        });
    }

    /**
     * 强制刷新数据Repository
     */
    public void refreshShopCarData() {
        dataIsDirty = true;
    }

    public String getTotalAmount() {
        return mTotalAmount;
    }

    public String getYuanJia() {
        return yuanJia;
    }

    /**
     * Sums price times count per row. A business user pays p_proxyprices when it is set, otherwise
     * p_prices applies, and rows with neither price are skipped. Example: p_prices 10,
     * p_proxyprices 8 and sl_counts 3 give 24 for a business user and 30 otherwise.
     */
    public BigDecimal getTolalAmount(List<ShopBean> shopBeans) {
        BigDecimal tolalAmount = BigDecimal.ZERO;
        BigDecimal yuanJia = BigDecimal.ZERO;

        for (ShopBean shopBean : shopBeans) {
            if (shopBean.p_proxyprices != null && GlobalCache.getInstance().getUserData().isBusiness()) {
                tolalAmount = shopBean.p_proxyprices.multiply(new BigDecimal(shopBean.sl_counts)).add(tolalAmount);
            } else {
                if (shopBean.p_prices != null)
                    tolalAmount = shopBean.p_prices.multiply(new BigDecimal(shopBean.sl_counts)).add(tolalAmount);
                else
                    continue;
            }

            if (shopBean.p_prices != null)
                yuanJia = shopBean.p_prices.multiply(new BigDecimal(shopBean.sl_counts)).add(yuanJia);
        }

        return tolalAmount;
    }


    /**
     * Sums p_prices times sl_counts over rows with a non-null p_prices, ignoring the user type; 3
     * items at 10 add 30.
     */
    public BigDecimal getYuanJiaAmount(List<ShopBean> shopBeans) {
        BigDecimal yuanJia = BigDecimal.ZERO;
        for (ShopBean shopBean : shopBeans) {
            if (shopBean.p_prices != null)
                yuanJia = shopBean.p_prices.multiply(new BigDecimal(shopBean.sl_counts)).add(yuanJia);
        }

        return yuanJia;
    }


    /**
     * If OrderHelper finds a cart row for this product id, that row's count is raised instead: a
     * row holding 2 with 3 added sends 5. Otherwise a new row is added.
     */
    public Observable<BaseResponse> shoplist_add(String id, int sl_counts) {
        ShopBean shopBean = OrderHelper.findCartItem(id);
        if (shopBean != null) {
            return CarModel.shoplist_updatecounts(shopBean.id, shopBean.sl_counts + sl_counts);
        }

        return CarModel.shoplist_add("" + id, sl_counts);
    }

}
