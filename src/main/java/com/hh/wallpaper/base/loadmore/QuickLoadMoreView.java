/*
 * Concrete load-more footer that binds LoadMoreView to the quick_view_load_more layout and to its
 * loading, failure and end child ids. Because the end id is a real resource id, the end view is
 * toggled.
 */
package com.hh.wallpaper.base.loadmore;

import com.hh.wallpaper.R;

/**
 * 这是一个加载更多视图
 */
public final class QuickLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
