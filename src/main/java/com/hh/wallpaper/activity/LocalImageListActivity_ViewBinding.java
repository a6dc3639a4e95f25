/*
 * Builds on the base binding by also looking up the required recyclerView for
 * LocalImageListActivity and setting it back to null in unbind.
 */
package com.hh.wallpaper.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class LocalImageListActivity_ViewBinding<T extends LocalImageListActivity> extends BaseActivity_ViewBinding<T> {
    public LocalImageListActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before super.unbind, so the field can still be cleared after the base
        // class has run.
        T target = this.target;

        super.unbind();

        target.recyclerView = null;
    }
}
