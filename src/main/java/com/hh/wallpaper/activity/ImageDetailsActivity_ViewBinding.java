/*
 * Connects an ImageDetailsActivity to its layout: the constructor finds the required rv_page2
 * RecyclerView in the source view and stores it on the activity, and unbind clears that field and
 * the held target.
 */
package com.hh.wallpaper.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hh.wallpaper.R;

public class ImageDetailsActivity_ViewBinding<T extends ImageDetailsActivity> implements Unbinder {
    protected T target;

    public ImageDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rvPage2 = Utils.findRequiredViewAsType(source, R.id.rv_page2, "field 'rvPage2'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvPage2 = null;

        this.target = null;
    }
}
