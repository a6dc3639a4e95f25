package com.hh.wallpaper.base.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hh.wallpaper.base.loadmore.LoadMoreView;
import com.hh.wallpaper.base.loadmore.QuickLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T, one layout per row filled by convert. With an empty list
 * the empty view (if set) is the only row; with a load more listener and load more enabled, a
 * footer row follows a non-empty list and asks for more when it is bound, or when the user drags the
 * list at its end while no load runs.
 */
public abstract class BaseItemAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOAD_MORE = 1;
    private static final int TYPE_EMPTY = 2;

    protected Context mContext;
    private int layoutResId;
    private List<T> data;

    private View emptyView;
    private OnItemClickListener onItemClickListener;

    private LoadMoreView loadMoreView = new QuickLoadMoreView();
    private OnLoadMoreListener onLoadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnabled = true;
    private boolean loading = false;
    private K loadMoreHolder;

    public interface OnItemClickListener {
        void onItemClick(BaseItemAdapter adapter, View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * The given list itself is kept, so changes the caller makes to it show after a notify.
     */
    public BaseItemAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /**
     * A null list is taken as an empty one.
     */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        int oldSize = data.size();
        data.addAll(newData);
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, newData.size());
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener, RecyclerView recyclerView) {
        this.onLoadMoreListener = onLoadMoreListener;
        this.recyclerView = recyclerView;
        // A footer that stays on screen is not bound again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && showLoadMore() && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        notifyDataSetChanged();
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        loading = false;
        loadMoreView.setState(1);
        notifyDataSetChanged();
    }

    /**
     * Ends the running load; the footer asks again the next time it is bound or the list is dragged
     * at its end.
     */
    public void finishLoading() {
        loading = false;
        loadMoreView.setState(1);
        if (loadMoreHolder != null) {
            loadMoreView.applyToViews(loadMoreHolder);
        }
    }

    private boolean showLoadMore() {
        return loadMoreEnabled && onLoadMoreListener != null && data.size() > 0;
    }

    private void loadMore() {
        if (!loading) {
            loading = true;
            loadMoreView.setState(2);
            // Posted, since the listener may change the data while the list is laid out.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
        loadMoreView.applyToViews(loadMoreHolder);
    }

    @Override
    public int getItemCount() {
        if (data.size() == 0) {
            return emptyView != null ? 1 : 0;
        }
        return data.size() + (showLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (data.size() == 0) {
            return TYPE_EMPTY;
        }
        return position < data.size() ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_EMPTY) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            if (emptyView.getLayoutParams() == null) {
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return (K) new BaseViewHolder(emptyView);
        }
        if (viewType == TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(mContext).inflate(loadMoreView.getLayoutId(), parent, false);
            return (K) new BaseViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseItemAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                convert(holder, data.get(position));
                break;
            case TYPE_LOAD_MORE:
                loadMoreHolder = holder;
                loadMore();
                break;
            default:
                break;
        }
    }

    /**
     * In a grid the footer and the empty view take the whole row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_ITEM ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }
}
