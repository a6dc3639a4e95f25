/*
 * Footer for load-more lists: an integer state decides which of three child views (loading,
 * failed, end) is visible, and subclasses supply the layout and those view ids. Callers set the
 * state, then applyToViews writes the matching visibility into a BaseViewHolder. An end-view id of
 * 0 means there is no end view, so it is never toggled and isLoadEndAllowed returns true.
 */
package com.hh.wallpaper.base.loadmore;

import com.hh.wallpaper.base.adapter.BaseViewHolder;

/**
 * 这是一个加载更多的基类
 */
public abstract class LoadMoreView {

    /**
     * State codes: 1 hides all three views, 2 shows loading, 3 shows failure, 4 shows the end
     * view. Any other value leaves visibility as it was.
     */
    private int state = 1;
    /**
     * No member of this class assigns it, so it stays false. It is read only when an end view
     * exists.
     */
    private boolean loadEndAllowed = false;

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 得到状态的id.
     */
    public int getState() {
        return state;
    }

    /**
     * load more layout resId
     *
     * @return layout id
     */
    public abstract int getLayoutId();

    /**
     * loading view id
     *
     * @return loadingId id
     */
    protected abstract int getLoadingViewId();

    /**
     * load failed view id
     *
     * @return load failed view id
     */
    protected abstract int getFailViewId();

    /**
     * load end view id, you can return 0
     *
     * @return load end view id
     */
    protected abstract int getEndViewId();

    /**
     * @param holder viewHolder.
     */
    public void applyToViews(BaseViewHolder holder) {
        switch (state) {
            //默认布局
            case 1:
                setLoadingViewVisible(holder, false);
                setFailViewVisible(holder, false);
                setEndViewVisible(holder, false);
                break;
            //正在加载中。。。
            case 2:
                setLoadingViewVisible(holder, true);
                setFailViewVisible(holder, false);
                setEndViewVisible(holder, false);
                break;
            //加载失败视图
            case 3:
                setLoadingViewVisible(holder, false);
                setFailViewVisible(holder, true);
                setEndViewVisible(holder, false);
                break;
            //没有更多数据
            case 4:
                setLoadingViewVisible(holder, false);
                setFailViewVisible(holder, false);
                setEndViewVisible(holder, true);
                break;
            default:
                break;
        }
    }

    private void setLoadingViewVisible(BaseViewHolder holder, boolean visible) {
        holder.setViewVisible(getLoadingViewId(), visible);
    }

    private void setFailViewVisible(BaseViewHolder holder, boolean visible) {
        holder.setViewVisible(getFailViewId(), visible);

    }

    /**
     * An end id of 0 stands for no end view, so the holder is never asked to toggle view id 0.
     */
    private void setEndViewVisible(BaseViewHolder holder, boolean visible) {
        int endViewId = getEndViewId();
        if (endViewId != 0) {
            holder.setViewVisible(endViewId, visible);
        }
    }

    /**
     * Example: an end id of 0 returns true; any other id returns loadEndAllowed.
     */
    public final boolean isLoadEndAllowed() {
        int endViewId = getEndViewId();
        if (endViewId == 0) {
            return true;
        } else {
            return loadEndAllowed;
        }
    }
}
