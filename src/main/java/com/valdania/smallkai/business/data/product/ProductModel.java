/*
 * Builds product and category requests on ProductApi, each lifted through ApiErrorOperator, run on
 * a new thread and observed on the Android main thread. The map-based variants add a form field
 * only when its argument is set, which lets one endpoint serve home, search, category and sorted
 * listings. ShopBeanToMultiItemEntitys groups cart items into expandable category headers, with
 * names refined from the category list cached in ProductRepository. mock emits a fixed two-product
 * list without any request.
 */
package com.valdania.smallkai.business.data.product;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valdania.smallkai.business.data.car.ShopBean;
import com.valdania.smallkai.business.data.product.bean.Product;
import com.valdania.smallkai.business.data.product.bean.ProductDetail;
import com.valdania.smallkai.business.data.product.bean.ProductType;
import com.valdania.smallkai.business.order.HeadProductEntity;
import com.valdania.smallkai.business.order.ShopBeanEntity;
import com.valdania.smallkai.tool.net.ApiErrorOperator;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.tool.net.RetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductModel {
    private static void getType(int p_ptid) {
    }

    public static Observable<BaseResponse<List<Product>>> product_list(String p_ptid, String p_name, int p_home, int p_elite, int page) {
        return RetrofitHelper.getInstance()
                .getApiService(ProductApi.class)
                .product_list("", "", p_home, p_elite, page, 20)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Home listing: p_home is fixed to 1 with 20 per page; page is sent as text, so page 3 goes
     * out as page=3.
     */
    public static Observable<BaseResponse<List<Product>>> productHome(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("p_home", "1");
        map.put("pagesize", "20");
        map.put("page", page + "");

        return RetrofitHelper.getInstance()
                .getApiService(ProductApi.class)
                .product_listMap(map)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse<List<Product>>> product_p_name(String p_name) {
        Map<String, String> map = new HashMap<>();
        // With an empty or null name the map stays empty and the request carries no fields at all;
        // no page or pagesize is sent in either case.
        if (!TextUtils.isEmpty(p_name)) {
            map.put("p_name", p_name);
        }
        return RetrofitHelper.getInstance()
                .getApiService(ProductApi.class)
                .product_listMap(map)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse<List<Product>>> product_pfloor(String p_ptid) {
        Map<String, String> map = new HashMap<>();
        // Same rule as the name search: the category filter is sent only when p_ptid is non-empty,
        // and no paging fields go out.
        if (!TextUtils.isEmpty(p_ptid)) {
            map.put("p_ptid", p_ptid);
        }
        return RetrofitHelper.getInstance()
                .getApiService(ProductApi.class)
                .product_listMap(map)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 按类别、排序和页码查询商品列表，每页20条
     */

    public static Observable<BaseResponse<List<Product>>> product_ptid(String p_ptid, String order, int page) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(p_ptid)) {
            map.put("p_ptid", p_ptid);
        }
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        }
        // A page of 0 or less leaves page out, while pagesize is always 20. For example
        // product_ptid(null, null, 2) sends only page=2 and pagesize=20.
        if (page > 0) {
            map.put("page", page + "");
        }
        map.put("pagesize", "20");
        return RetrofitHelper.getInstance()
                .getApiService(ProductApi.class)
                .product_listMap(map)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse<List<ProductDetail>>> product_model(int id) {
        return RetrofitHelper.getInstance()
                .getApiService(ProductApi.class)
                .product_model(id)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 商品分类列表，参数不大于0时不传
     */

    public static Observable<BaseResponse<List<ProductType>>> producttype_list(int pt_floor, int page, int pagesize) {
        Map<String, String> map = new HashMap<>();
        // Each argument of 0 or less is left out; ProductRepository passes -1 for all three, so
        // the map stays empty and the request carries no fields.
        if (pt_floor > 0) {
            map.put("pt_floor", pt_floor + "");
        }
        if (pagesize > 0) {
            map.put("pagesize", pagesize + "");
        }
        if (page > 0) {
            map.put("page", page + "");
        }
        return RetrofitHelper.getInstance()
                .getApiService(ProductApi.class)
                .producttype_list(map)
                .lift(new ApiErrorOperator<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Groups cart items by p_ptid into one HeadProductEntity per category, holding the items as
     * ShopBeanEntity sub-items, their count in p_count and the sum of price times sl_counts in
     * xiao_ji. For example two items of one category at 10.00 × 3 and 2.50 × 4 give one header
     * with p_count 2 and xiao_ji 40.00. The result is built from HashMap values, so header order
     * follows hashing, not input order; an empty input gives an empty list.
     */
    public static List<MultiItemEntity> ShopBeanToMultiItemEntitys(List<ShopBean> products) {
        final Map<Integer, MultiItemEntity> map = new HashMap<>();
        for (final ShopBean p : products) {
            // The header of an earlier item of this category is found here. The cast assumes
            // every map value is a HeadProductEntity.
            if (map.keySet().contains(p.p_ptid)) {
                HeadProductEntity tempP = (HeadProductEntity) map.get(p.p_ptid);
                tempP.addSubItem(new ShopBeanEntity(p));
                tempP.p_count = tempP.p_count + 1;
                // BigDecimal is immutable, so add returns the new subtotal and it must be stored
                // back in the header.
                tempP.xiao_ji = tempP.xiao_ji.add(p.p_prices.multiply(new BigDecimal(p.sl_counts)));
                continue;
            }
            // The header enters the map at once under the item's own pt_name, so the returned list
            // holds every group even while the category list is still loading. The category
            // list's name for this id replaces it when found.
            HeadProductEntity productEntity =
                    new HeadProductEntity(p.pt_name,
                            1,
                            p.p_prices.multiply(new BigDecimal(p.sl_counts)));
            productEntity.addSubItem(new ShopBeanEntity(p));
            map.put(p.p_ptid, productEntity);
            // One category lookup is subscribed for each new category. With the category list
            // cached it emits at once, so the name is replaced before this method returns;
            // otherwise the request runs on a new thread and the name changes later, on the main
            // thread, after the list has been returned.
            ProductRepository.getInstance()
                    .getProductFloors()
                    .flatMap(productTypes -> Observable.fromIterable(productTypes))
                    .filter(productType -> p.p_ptid == productType.id)
                    .toList()
                    .toObservable()
                    .subscribe(new Consumer<List<ProductType>>() {
                        @Override
                        public void accept(List<ProductType> productTypes) throws Exception {
                            // Only the first matching category is used; with no match the item's
                            // own pt_name stays.
                            if (!productTypes.isEmpty()) {
                                productEntity.pt_name = productTypes.get(0).pt_name;
                            }
                        }
                    }, throwable -> {
                        // Without the category list the item's own pt_name stays.
                    });
        }
        return new ArrayList<>(map.values());
    }


    /**
     * Emits one list holding two identically filled Product objects with fixed name, picture,
     * counts and prices, without any network request.
     */
    public static Observable<List<Product>> mock() {
        return Observable.range(0, 2).map(new Function<Integer, Product>() {
            @Override
            public Product apply(Integer integer) throws Exception {
                Product product = new Product();
                product.p_name = "插座正品插排插线板接...";
                product.p_piclist = "http://b.hiphotos.baidu.com/image/pic/item/63d9f2d3572c11df6098d9256f2762d0f703c26f.jpg";
                product.p_boxcount = "48";
                product.p_trunkcount = "48";
                product.p_prices = new BigDecimal(888.0);
                product.p_marketprices = new BigDecimal(1288.0);
                return product;
            }
        }).toList().toObservable();
    }
}
