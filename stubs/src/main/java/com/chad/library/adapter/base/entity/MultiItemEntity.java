// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity
// (com.chad.library.adapter.base.entity), which no registry serves: an item of a
// BaseMultiItemQuickAdapter tells its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
