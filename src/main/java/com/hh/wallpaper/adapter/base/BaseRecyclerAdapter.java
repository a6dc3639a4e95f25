/*
 * Holds a list of items and adapts it to a RecyclerView, leaving subclasses to create the holder
 * and bind each item. onCreateViewHolder passes to createItemViewHolder, which records the
 * parent's Context, asks newViewHolder for a holder, and then gives its item view full-width
 * layout params and any registered click handlers. onBindViewHolder casts the holder to K and
 * hands bindItem the item at that position. The list is kept by reference, not copied, and a null
 * list counts as empty.
 */
package com.hh.wallpaper.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 自定义的RecyclerView的Adapter基类
 *
 * @param <T> 要处理的数据类型
 */
public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter {

    /**
     * Stays null until the first holder is created, so inflate only works from newViewHolder
     * onward.
     */
    public Context context;
    private List<T> items;

    public BaseRecyclerAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The unchecked cast holds because every holder comes from createItemViewHolder, which
        // returns a K.
        bindViewHolder((K) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    /**
     * 创建该ViewHolder
     */
    public K createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Assigned before newViewHolder so that subclasses can call inflate inside it.
        context = viewGroup.getContext();
        K viewHolder = newViewHolder();
        initItemView(viewHolder);
        return viewHolder;
    }

    /**
     * 数据到ViewHolder的绑定
     */
    public void bindViewHolder(K viewHolder, int position) {
        // The list must have more than position elements; with a null list getItemCount is 0, so
        // this is never reached.
        bindItem(viewHolder, items.get(position), position);
    }

    /**
     * 新建ViewHolder的实例
     */
    public abstract K newViewHolder();

    /**
     * 数据和View绑定
     *
     * @param item       某个item的数据
     * @param position   位置
     */
    public abstract void bindItem(K viewHolder, T item, int position);

    /**
     * 获取数据的数量
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 根据资源ID填充View
     */
    public View inflate(int res) {
        // A null root drops the layout's own root layout params; initItemView then sets its own.
        return LayoutInflater.from(context).inflate(res, null);
    }

    /**
     * 为该ViewHolder生成的View绑定事件等
     */
    private void initItemView(final K viewHolder) {
        if (viewHolder == null) {
            return;
        }
        View view = viewHolder.itemView;
        if (view == null) {
            return;
        }

        // This replaces whatever params the view had: the width fills the parent and the height
        // wraps the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        // Listeners are checked only when a holder is created, so one set afterwards is not
        // attached to holders that already exist.
        if (getClickListener() != null) {
            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // getLayoutPosition gives the row's position as the layout currently shows it,
                    // read at click time, not at bind time.
                    getClickListener().onItemClick(BaseRecyclerAdapter.this, v, viewHolder.getLayoutPosition());
                }
            });
        }
        if (getLongClickListener() != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {

                public boolean onLongClick(View v) {
                    // Returning the listener's result lets it decide whether the long press is
                    // consumed.
                    return getLongClickListener().onItemLongClick(BaseRecyclerAdapter.this, v, viewHolder.getLayoutPosition());
                }

            });
        }
    }

    /**
     * 该Adapter中生成的View被点击的时候的回调
     */
    public static interface OnItemClickListener {

        public void onItemClick(BaseRecyclerAdapter adapter, View v, int position);
    }


    /**
     * 该Adapter中生成的View被长按的时候的回调
     */
    public static interface OnItemLongClickListener {

        boolean onItemLongClick(BaseRecyclerAdapter adapter, View v, int position);
    }

    private OnItemLongClickListener longClickListener;

    private OnItemClickListener clickListener;

    public OnItemLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
