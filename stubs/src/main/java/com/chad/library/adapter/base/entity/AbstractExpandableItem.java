// Stand-in for BaseRecyclerViewAdapterHelper's AbstractExpandableItem
// (com.chad.library.adapter.base.entity), which no registry serves: an item with sub items that
// BaseMultiItemQuickAdapter.expand/collapse show below it or hide. Starts collapsed.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {

    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    /** Nesting depth of this item, 0 for a top-level group. */
    public abstract int getLevel();
}
