/*
 * Acts as a top-level group row in an expandable multi-type list. It holds a group name, a count
 * and a subtotal, owns ShopBeanEntity children through AbstractExpandableItem, and reports level 0
 * and WriteOrderActivity's level-0 item type.
 */
package com.valdania.smallkai.business.order;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

public class HeadProductEntity extends AbstractExpandableItem<ShopBeanEntity> implements MultiItemEntity {


    public String pt_name;
    public int p_count;
    public BigDecimal xiao_ji;

    public HeadProductEntity(String pt_name, int p_count,BigDecimal xiao_ji) {
        this.pt_name = pt_name;
        this.p_count = p_count;
        this.xiao_ji = xiao_ji;
    }


    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return WriteOrderActivity.InnerAdapter.TYPE_LEVEL_0;
    }
}
