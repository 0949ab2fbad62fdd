/*
 * Process-wide cache of the product category list, with views chosen by pt_floor length and prefix
 * or by pt_viewxl. getProductFloors fetches the full list on first use or while marked dirty and
 * afterwards serves it from memory; every other method filters its output.
 */
package com.valdania.smallkai.business.data.product;

import com.valdania.smallkai.business.data.product.bean.Product;
import com.valdania.smallkai.business.data.product.bean.ProductType;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ProductRepository {
    private static ProductRepository instance = null;
    private List<ProductType> floors = new ArrayList<>();
    private List<Product> products =new ArrayList<>();
    /**
     * Stays true until a fetch returns a non-empty category list.
     */
    private boolean dataIsDirty = true;
    private boolean productsIsDirty = true;

    private ProductRepository() {

    }

    public static ProductRepository getInstance() {

        synchronized (ProductRepository.class) {
            if (instance == null) {
                instance = new ProductRepository();
            }
        }
        return instance;
    }

    public Observable<List<ProductType>> getProductFloors() {
        // While dirty, each call starts its own request, so calls made before the first reply
        // arrives each fetch.
        if (floors.isEmpty() || dataIsDirty) {
            return ProductModel.producttype_list(-1, -1, -1)
                    .map(listBaseResponse -> {
                        floors = listBaseResponse.data;
                        // An empty reply keeps the cache dirty so the next call fetches again;
                        // this map runs on the main thread, after the observeOn in ProductModel.
                        dataIsDirty = floors.isEmpty();
                        return listBaseResponse.data;
                    });
        }
        return Observable.just(floors);
    }

    public Observable<List<ProductType>> getFirstFloors() {
        // First-level categories have a two-character pt_floor, such as 01; second-level ones have
        // four characters and begin with their parent's code, such as 0103 under 01.
        return getProductFloors().flatMap((List<ProductType> productTypes) -> {
            return Observable.fromIterable(productTypes);
        }).filter(productType -> productType.pt_floor.length() == 2)
                .toList()
                .toObservable();
    }

    public Observable<ProductType> getFristFloorWithPosition(int position) {
        // An out-of-range position makes get throw, which reaches the subscriber as an error.
        return getFirstFloors().map(productTypes -> productTypes.get(position));
    }

    public Observable<List<ProductType>> getSencondFloor(String first) {
        return getProductFloors().flatMap((List<ProductType> productTypes) -> {
            return Observable.fromIterable(productTypes);
        }).filter(productType -> productType.pt_floor.length() == 4 && productType.pt_floor.startsWith(first))
                .toList()
                .toObservable();
    }

    /**
     * pt_viewxl is a nullable Boolean; the null check keeps unboxing from throwing.
     */
    public Observable<List<ProductType>> getSeries() {
        return getProductFloors().flatMap(productTypes -> Observable.fromIterable(productTypes))
                .filter(productType -> productType.pt_viewxl != null && productType.pt_viewxl)
                .toList()
                .toObservable();
    }

    public Observable<List<ProductType>> getSencondFloor() {
        return getProductFloors().flatMap((List<ProductType> productTypes) -> {
            return Observable.fromIterable(productTypes);
        }).filter(productType -> productType.pt_floor.length() == 4)
                .toList()
                .toObservable();
    }


}
