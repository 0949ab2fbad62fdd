/*
 * Pairs a ProductType with a view type, so a multi-item BaseQuickAdapter can pick a row layout
 * through getItemType. TYPE_0 and TYPE_1 are the two type values defined here.
 */
package com.valdania.smallkai.business.series;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valdania.smallkai.business.data.product.bean.ProductType;

public class SeriesMultipleItem implements MultiItemEntity {
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    private int itemType;
    public ProductType productType;

    /**
     * The package-private constructor limits creating items to classes in this package.
     */
    SeriesMultipleItem(int type,ProductType productType){
        itemType = type;
        this.productType = productType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
