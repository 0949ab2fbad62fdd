// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter
// (com.chad.library.adapter.base), which no registry serves. Each item's getItemType() picks the
// layout registered with addItemType(); expandable items (AbstractExpandableItem) show or hide
// their sub items with expand/collapse. Written from the app's calls only.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /** Rows whose item reports this type are inflated from this layout. */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    int getLayoutId(int viewType) {
        // A type that was never added throws IllegalStateException here, while the real adapter
        // returns a not-found layout id and fails only later, when that id is inflated.
        int layout = layouts.get(viewType, 0);
        if (layout == 0) {
            throw new IllegalStateException("no layout added for item type " + viewType);
        }
        return layout;
    }

    /**
     * Inserts the sub items of the expandable item at this adapter position right after it.
     * Nothing happens if it is not expandable or already expanded.
     */
    @SuppressWarnings("unchecked")
    public void expand(int position) {
        AbstractExpandableItem<T> item = expandableAt(position);
        if (item == null || item.isExpanded()) {
            return;
        }
        item.setExpanded(true);
        List<T> subItems = item.getSubItems();
        notifyItemChanged(position);
        if (subItems != null && !subItems.isEmpty()) {
            mData.addAll(position - getHeaderLayoutCount() + 1, subItems);
            notifyItemRangeInserted(position + 1, subItems.size());
        }
    }

    /** Removes the shown sub items of the expanded item at this adapter position. */
    public void collapse(int position) {
        AbstractExpandableItem<T> item = expandableAt(position);
        if (item == null || !item.isExpanded()) {
            return;
        }
        item.setExpanded(false);
        notifyItemChanged(position);
        List<T> subItems = item.getSubItems();
        if (subItems != null && !subItems.isEmpty()) {
            int first = position - getHeaderLayoutCount() + 1;
            mData.subList(first, Math.min(first + subItems.size(), mData.size())).clear();
            notifyItemRangeRemoved(position + 1, subItems.size());
        }
    }

    /** Expands every expandable item, last first so earlier positions stay valid. */
    public void expandAll() {
        // Only one level opens here, because sub items inserted by expand() are not expanded in
        // turn, while the real expandAll also expands the sub items' own sub items.
        for (int i = mData.size() - 1; i >= 0; i--) {
            expand(i + getHeaderLayoutCount());
        }
    }

    @SuppressWarnings("unchecked")
    private AbstractExpandableItem<T> expandableAt(int position) {
        T item = getItem(position - getHeaderLayoutCount());
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem<T>) item : null;
    }
}
