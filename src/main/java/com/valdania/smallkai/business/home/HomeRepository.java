/*
 * Builds the home feed's item lists from network observables. loadData resets paging and zips four
 * requests (banners, categories, notices and page 1 of products) into one list: three full-width
 * header rows followed by half-width product items. loadDataMore fetches a later product page and
 * turns it into product items only. Both clear hasmore when a page returns fewer than 20 products,
 * and callers read that flag before asking for more.
 */
package com.valdania.smallkai.business.home;

import com.valdania.smallkai.business.data.other.CommonInfo;
import com.valdania.smallkai.business.data.other.NoticeBean;
import com.valdania.smallkai.business.data.other.OtherModel;
import com.valdania.smallkai.business.data.product.ProductModel;
import com.valdania.smallkai.business.data.product.ProductRepository;
import com.valdania.smallkai.business.data.product.bean.Product;
import com.valdania.smallkai.business.data.product.bean.ProductType;

import io.reactivex.Observable;
import io.reactivex.functions.Function4;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton, so page, hasmore and noticeList outlive the fragment and are shared by
 * every caller.
 */
public class HomeRepository {
    private static HomeRepository instance = null;

    private HomeRepository() {
    }

    public static HomeRepository getInstance() {
        // Because creation happens under the class lock, two threads calling at once still get one
        // instance. The lock is taken on every call, not only the first.
        synchronized (HomeRepository.class) {
            if (instance == null)
                instance = new HomeRepository();
        }
        return instance;
    }

    /**
     * loadData appends each batch of mapped notices here.
     */
    public List<CommonInfo> noticeList = new ArrayList<>();
    public boolean hasmore = true;

    /**
     * Last product page requested. HomeMainFragment's loadMore raises it before each request and
     * lowers it again on failure.
     */
    public int page = 1;

    public Observable<List<HomeMultipleItem>> loadDataMore(int page) {
        return ProductModel.productHome(page)
                .map(listBaseResponse -> {
                    // A page shorter than 20 counts as the last: 12 items sets hasmore false, 20
                    // leaves it true. loadData sets it back to true.
                    if (listBaseResponse.data.size() < 20) {
                        hasmore = false;
                    }
                    return listBaseResponse.data;
                })
                .flatMap(products -> Observable.fromIterable(products))
                .flatMap(product -> {
                    HomeMultipleItem newItem = new HomeMultipleItem(3, 1);
                    newItem.product = product;
                    return Observable.just(newItem);
                })
                .toList()
                .toObservable();
    }

    public Observable<List<HomeMultipleItem>> loadData() {
        // A fresh feed starts again at page 1.
        page = 1;
        hasmore = true;
        // Each source emits only the data part of its response, so the zip below receives plain
        // lists.
        Observable<List<CommonInfo>> homeWheelPicture = OtherModel.homeWheelPicture().map(listBaseResponse -> listBaseResponse.data);

        Observable<List<ProductType>> productType = ProductRepository.getInstance().getFirstFloors();

        // Notices are copied into CommonInfo, title to c_name and text to c_context, because the
        // notice row reads those two fields.
        Observable<List<CommonInfo>> notice = OtherModel.notice().map(listBaseResponse -> {
            List<CommonInfo> commonInfos = new ArrayList<>();
            for (NoticeBean noticeBean : listBaseResponse.data) {
                CommonInfo commonInfo = new CommonInfo();
                commonInfo.c_name = noticeBean.n_title;
                commonInfo.c_context = noticeBean.n_context;
                commonInfos.add(commonInfo);
            }
            noticeList.addAll(commonInfos);
            return commonInfos;
        });

        // Always page 1, which matches the page reset above.
        Observable<List<Product>> product_list = ProductModel.productHome(1).map(listBaseResponse -> {
            return listBaseResponse.data;
        });

        // zip waits for one emission from all four sources and combines them. If any one of them
        // fails, the whole load errors and no partial list is emitted.
        return Observable.zip(homeWheelPicture, productType, notice, product_list, new Function4<List<CommonInfo>, List<ProductType>, List<CommonInfo>,
                List<Product>, List<HomeMultipleItem>>() {
            @Override
            public List<HomeMultipleItem> apply(List<CommonInfo> banners, List<ProductType> productTypes, List<CommonInfo> notices,
                                                List<Product> products) throws Exception {
                int pagesize = 20; // 默认每页20个数据
                // The same 20-item rule as loadDataMore: 15 products here clear hasmore, so
                // loadMore never asks for page 2.
                if (products.size() < pagesize) {
                    hasmore = false;
                }
                List<HomeMultipleItem> list = new ArrayList<>();

                // The header rows are added first, in the order banner, notice, category. Products
                // therefore start at position 3, and the adapter's left and right margin rule
                // depends on that.
                HomeMultipleItem bannerItem = new HomeMultipleItem(0, 2);
                bannerItem.commonInfos = banners;
                list.add(bannerItem);

                HomeMultipleItem noticeItem = new HomeMultipleItem(2, 2);
                noticeItem.commonInfos = notices;
                list.add(noticeItem);

                HomeMultipleItem categoryItem = new HomeMultipleItem(1, 2);
                categoryItem.productTypes = productTypes;
                list.add(categoryItem);

                for (Product product : products){
                    HomeMultipleItem newItem = new HomeMultipleItem(3, 1);
                    newItem.product = product;
                    list.add(newItem);
                }

                return list;
            }
        });
    }

}
