/*
 * Wraps one cart entry as a multi-type list item. Every instance reports
 * WriteOrderActivity.InnerAdapter's product row type, so the adapter chooses the product layout
 * for it.
 */
package com.valdania.smallkai.business.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valdania.smallkai.business.data.car.ShopBean;

public class ShopBeanEntity implements MultiItemEntity{
    public ShopBeanEntity(ShopBean shopBean) {
        this.shopBean = shopBean;
    }

    public ShopBean shopBean;

    @Override
    public int getItemType() {
        return WriteOrderActivity.InnerAdapter.TYPE_PRODUCT;
    }
}
