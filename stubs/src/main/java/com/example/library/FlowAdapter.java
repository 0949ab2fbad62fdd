// Stand-in for AutoFlowLayout's FlowAdapter (com.example.library), which no registry serves:
// gives AutoFlowLayout one view per item of a list. Written from the app's calls only.
package com.example.library;

import android.view.View;

import java.util.List;

public abstract class FlowAdapter {

    private final List<?> items;

    public FlowAdapter(List<?> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /** A new view showing the item at this position. */
    public abstract View getView(int position);
}
