// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library.adapter.base),
// which no registry serves. A RecyclerView adapter over a List<T> and one item layout, binding each
// row through convert(); rows are: one header row, the data, one footer row, one load-more row.
// Written from the app's calls only.
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** View types of the extra rows; item types of multi-type adapters are small numbers. */
    static final int HEADER_VIEW = 0x10000111;
    static final int FOOTER_VIEW = 0x10000333;
    static final int LOADING_VIEW = 0x10000222;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;
    private static final int LOAD_FAIL = 3;

    protected List<T> mData;
    protected Context mContext;
    private final int mLayoutResId;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private int loadMoreStatus = LOAD_IDLE;
    private boolean loadMoreGone;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    /**
     * This constructor is package-private here, so only classes in this package can call it, while
     * the real BaseQuickAdapter(List) constructor is public.
     */
    BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one data row. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    /** The live list: changes made to it show after a notify call. */
    public List<T> getData() {
        return mData;
    }

    /** The item at this data position, or null outside the data. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the list (null means empty) and lets load-more fire again. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadMoreStatus = LOAD_IDLE;
        loadMoreGone = false;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1 + getHeaderLayoutCount());
    }

    /** Removes the item at this data position. */
    public void remove(int position) {
        mData.remove(position);
        int adapterPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(adapterPosition);
        notifyItemRangeChanged(adapterPosition, getItemCount() - adapterPosition);
    }

    // ---- header and footer: each a vertical LinearLayout row holding the added views ----

    public void addHeaderView(View header) {
        boolean isNew = headerLayout == null;
        if (isNew) {
            headerLayout = newExtraLayout(header.getContext());
        }
        addToExtraLayout(headerLayout, header);
        if (isNew) {
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View footer) {
        boolean isNew = footerLayout == null;
        if (isNew) {
            footerLayout = newExtraLayout(footer.getContext());
        }
        addToExtraLayout(footerLayout, footer);
        if (isNew) {
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
    }

    int getHeaderLayoutCount() {
        return headerLayout == null ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return footerLayout == null ? 0 : 1;
    }

    private static LinearLayout newExtraLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void addToExtraLayout(LinearLayout layout, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
    }

    // ---- load more: a last row that asks for the next page when it is bound ----

    /**
     * Turns load-more on: once the list has data, a last row shows, and binding it (it scrolled
     * into view) calls the listener once, until loadMoreComplete() or loadMoreEnd(). The call is
     * posted to the given RecyclerView.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        this.loadMoreStatus = LOAD_IDLE;
        notifyDataSetChanged();
    }

    /** The page arrived: the last row may ask again. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_IDLE);
    }

    /** The page failed: the last row says so, and a tap on it asks again. */
    public void loadMoreFail() {
        setLoadMoreStatus(LOAD_FAIL);
    }

    /** No more pages: the last row says so and asks no more (until setNewData). */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** As loadMoreEnd(), but with gone the last row goes instead (until setNewData). */
    public void loadMoreEnd(boolean gone) {
        boolean shown = getLoadMoreViewCount() > 0;
        loadMoreGone = gone;
        setLoadMoreStatus(LOAD_END);
        if (shown && gone) {
            notifyItemRemoved(getItemCount());
        }
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        if (getLoadMoreViewCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private int getLoadMoreViewCount() {
        return loadMoreListener != null && !loadMoreGone && !mData.isEmpty() ? 1 : 0;
    }

    private void bindLoadMore(TextView view) {
        if (loadMoreStatus == LOAD_IDLE) {
            loadMoreStatus = LOAD_LOADING;
            // Posted: the listener may change the data, which is not allowed during a bind.
            View poster = recyclerView != null ? recyclerView : view;
            // Without a RecyclerView this stub posts to the load-more row itself, while the real
            // adapter then calls onLoadMoreRequested() at once, without posting.
            poster.post(() -> {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
        view.setText(loadMoreStatus == LOAD_END ? "没有更多了" : loadMoreStatus == LOAD_FAIL ? "加载失败，请点我重试" : "正在加载...");
        view.setOnClickListener(loadMoreStatus == LOAD_FAIL ? v -> setLoadMoreStatus(LOAD_IDLE) : null);
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /** Row taps go to the OnItemClickListener with the data position at tap time. */
    private void setItemClick(final BaseViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition() - getHeaderLayoutCount();
            if (onItemClickListener != null && position >= 0 && position < mData.size()) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
    }

    void dispatchChildClick(BaseViewHolder holder, View child) {
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (onItemChildClickListener != null && position >= 0 && position < mData.size()) {
            onItemChildClickListener.onItemChildClick(this, child, position);
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int dataPosition = position - headers;
        if (dataPosition < mData.size()) {
            return getDefItemViewType(dataPosition);
        }
        return dataPosition - mData.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    /** View type of a data row; multi-type adapters answer per item. */
    int getDefItemViewType(int position) {
        return 0;
    }

    /** Layout of a data row of this view type. */
    int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(detach(headerLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detach(footerLayout));
                break;
            case LOADING_VIEW:
                // Here the load-more row is a single centred TextView that shows the status text,
                // while the real adapter inflates its LoadMoreView layout, with a progress bar and
                // separate loading, fail and end views.
                TextView loading = new TextView(mContext);
                loading.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                loading.setGravity(Gravity.CENTER);
                int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
                loading.setPadding(pad, pad, pad, pad);
                loading.setTextColor(Color.parseColor("#999999"));
                holder = createBaseViewHolder(loading);
                break;
            default:
                holder = createBaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
                setItemClick(holder);
                break;
        }
        holder.adapter = this;
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMore((TextView) holder.itemView);
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    /**
     * A holder of the adapter's own K: an instance of the K the subclass declares (constructor
     * taking the row View), or a plain BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                // Only a constructor taking a View is looked up, so a non-static inner holder
                // class fails here, and any failure throws IllegalStateException. The real adapter
                // also passes the enclosing adapter to inner classes, and when creation fails it
                // falls back to a plain BaseViewHolder.
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + holderClass.getName(), e);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
        }
        return null;
    }
}
