/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base, 2.x API), which the
 * registry does not serve. Written from the app's callers: rows from one layout filled by convert,
 * an empty-view row while there is no data, a load-more footer row that asks the listener for the
 * next page when it is shown, and item and child clicks reported by data position.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_LOAD_MORE = -2;

    /** Load-more footer states: ready to ask, asked and waiting, no more pages, or the ask failed. */
    private static final int LOAD_MORE_READY = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_END = 2;
    private static final int LOAD_MORE_FAIL = 3;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private final List<T> data;
    private int emptyLayoutResId;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loadMoreEndClickEnabled;
    private int loadMoreState = LOAD_MORE_READY;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    /** The layout shown as the only row while there is no data. */
    public void setEmptyView(int layoutResId) {
        emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    /** Whether a tap on the "no more" footer asks for the next page again. */
    public void enableLoadMoreEndClick(boolean enable) {
        loadMoreEndClickEnabled = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        loadMoreState = LOAD_MORE_READY;
    }

    /** Turning load-more on also lifts an earlier loadMoreEnd, so the footer asks again. */
    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        if (enable && loadMoreState == LOAD_MORE_END) {
            loadMoreState = LOAD_MORE_READY;
        }
        notifyDataSetChanged();
    }

    /** The page asked for has arrived: the footer may ask for the next one when shown again. */
    public void loadMoreComplete() {
        if (loadMoreState == LOAD_MORE_LOADING) {
            loadMoreState = LOAD_MORE_READY;
        }
        // The caller may have added rows to the shared list without telling the view.
        notifyDataSetChanged();
    }

    /** The page asked for did not come: the footer says so and asks again when tapped. */
    public void loadMoreFail() {
        if (loadMoreState == LOAD_MORE_LOADING) {
            loadMoreState = LOAD_MORE_FAIL;
        }
        notifyDataSetChanged();
    }

    /** There are no more pages: the footer says so and asks no more. */
    public void loadMoreEnd() {
        loadMoreState = LOAD_MORE_END;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    void onChildClick(View view, int position) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    private boolean showsEmptyView() {
        return data.isEmpty() && emptyLayoutResId != 0;
    }

    private boolean showsLoadMore() {
        return loadMoreEnabled && loadMoreListener != null && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return 1;
        }
        return data.size() + (showsLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return TYPE_EMPTY;
        }
        return position < data.size() ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // The empty view and the footer take a whole line of a grid.
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup rowLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) != TYPE_ITEM) {
                        return gridManager.getSpanCount();
                    }
                    return rowLookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        final K holder;
        if (viewType == TYPE_EMPTY) {
            holder = createHolder(LayoutInflater.from(parent.getContext()).inflate(emptyLayoutResId, parent, false));
        } else if (viewType == TYPE_LOAD_MORE) {
            TextView footer = new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (loadMoreState == LOAD_MORE_FAIL || loadMoreState == LOAD_MORE_END && loadMoreEndClickEnabled) {
                        loadMoreState = LOAD_MORE_READY;
                        requestLoadMore((TextView) view);
                    }
                }
            });
            holder = createHolder(footer);
        } else {
            holder = createHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter position is the data position because this stub has no header
                    // views, whereas the library subtracts its header count.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, view, position);
                    }
                }
            });
        }
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                convert(holder, data.get(position));
                break;
            case TYPE_LOAD_MORE:
                // The footer is bound when the list is scrolled to its end: that asks for a page.
                requestLoadMore((TextView) holder.itemView);
                break;
            default:
                break;
        }
    }

    private void requestLoadMore(TextView footer) {
        if (loadMoreState == LOAD_MORE_END) {
            footer.setText("没有更多数据了");
            return;
        }
        if (loadMoreState == LOAD_MORE_FAIL) {
            footer.setText("加载失败，请点我重试");
            return;
        }
        footer.setText("正在加载...");
        if (loadMoreState == LOAD_MORE_LOADING) {
            return;
        }
        loadMoreState = LOAD_MORE_LOADING;
        // Posted, so the listener does not change the data while the view is laying out.
        footer.post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreState == LOAD_MORE_LOADING && loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    /** Makes the subclass's own holder type when it names one, else a BaseViewHolder. */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor;
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    // An inner class's constructor takes the enclosing adapter first.
                    constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(this, view);
                }
                constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                throw new IllegalStateException("cannot create " + holderClass.getName(), e);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        for (Class<?> type = getClass(); type != BaseQuickAdapter.class && type != null; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                Type raw = argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument;
                if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                    return (Class<?>) raw;
                }
            }
        }
        return null;
    }
}
