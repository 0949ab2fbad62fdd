/*
 * Carries one cell of the home grid for the adapter: getItemType picks the cell's layout and
 * getSpanSize its width.
 */
package com.valdania.smallkai.business.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valdania.smallkai.business.data.other.CommonInfo;
import com.valdania.smallkai.business.data.product.bean.Product;
import com.valdania.smallkai.business.data.product.bean.ProductType;

import java.util.List;

/**
 * One cell of the home grid. itemType: 0 banner, 1 category row, 2 notice, 3 product; spanSize is
 * 2 for the full-width cells and 1 for products. Only the field of its type is filled.
 */
public class HomeMultipleItem implements MultiItemEntity {
    private int itemType;
    private int spanSize;

    /**
     * Each data field stays null unless the caller fills it.
     */
    public List<CommonInfo> commonInfos;
    public List<ProductType> productTypes;
    public Product product;

    /**
     * Nothing checks that spanSize fits itemType; the caller sets both, for example new
     * HomeMultipleItem(3, 1) for a product, and then fills product.
     */
    public HomeMultipleItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }
}
