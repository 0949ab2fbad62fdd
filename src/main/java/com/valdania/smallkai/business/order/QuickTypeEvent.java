/*
 * An EventBus event sent when a second-level category is tapped or chosen at start. It carries the
 * ProductType whose pt_floor moves the highlight and whose id selects the product list.
 */
package com.valdania.smallkai.business.order;

import com.valdania.smallkai.business.data.BusinessBean;
import com.valdania.smallkai.business.data.product.bean.ProductType;

public class QuickTypeEvent extends BusinessBean{

    public ProductType productType;

    public QuickTypeEvent(ProductType productType) {
        this.productType = productType;
    }
}
