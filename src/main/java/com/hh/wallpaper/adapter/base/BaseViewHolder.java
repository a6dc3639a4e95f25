/*
 * Wraps one item view as the holder type that BaseRecyclerAdapter's subclasses create and bind.
 */
package com.hh.wallpaper.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义的RecyclerView的ViewHolder的基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * @param itemView 该条目的View
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
